/*
 * Backs the sign-in screen. Each load method sends one request through the base Presenter helpers
 * and passes the result, or the failure, to the SignView. The treasure-box, active-box and special
 * lists sit in public fields. Each successful response replaces its field, and the failure
 * callbacks hand the view whatever list was last kept. Loaded active boxes then go to
 * syncCalendarEvents. Once calendar permission is granted, it works on a background executor: it
 * reconciles the box ids stored locally with the new ones, deletes calendar events for ids that
 * are gone, syncs the events and reports the ids to the server.
 */
package app.integral.sign.presenter;

import android.Manifest;
import android.content.Context;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.integral.bean.IntegralSignSpecialBean;
import com.zalberex.fibp.integral.bean.TreasureBoxsBean;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.calendar.CalendarHelper;
import app.base.Presenter;
import app.search.StringUtils2;
import app.cachedb.KeyValueStore;
import app.util2.DateUtils;
import app.image.ShortUrlHelper;
import app.integral.sign.view.SignView;
import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class SignPresenter extends Presenter<SignView> {
    public SignPresenter(SignView view) {
        super(view);
    }

    /**
     * These three lists start empty and are replaced, not mutated, on each successful load, so a
     * failure before any success hands the view an empty list.
     */
    public List<IntegralSignSpecialBean> signSpecials = new ArrayList<>();
    public List<TreasureBoxsBean> treasureBoxes = new ArrayList<>();
    public List<TreasureBoxsBean> activeBoxes = new ArrayList<>();

    /**
     * Prefers message when it is non-empty and uses fallback otherwise; requestMessage passes the
     * long URL as fallback, so an empty short link still shows the original address.
     */
    private void showMessage(String fallback, String message) {
        if (!StringUtils2.isEmpty(message)) {
            fallback = message;
        }
        view.showMessage(fallback);
    }

    /**
     * A failed notice request is ignored; on success the raw response body goes to the view
     * unparsed.
     */
    public void loadNotice() {
        requestGet(ApiUrls.SIGN_NOTICE, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {
            }

            @Override
            public void onSuccess(String url, String msg, String tag) {
                view.showNotice(msg);
            }
        });
    }

    /**
     * 加载宝箱
     */
    public void loadTreasureBoxes() {
        // Fetches the boxes, keeps them in treasureBoxes, and reports either the new list or the
        // last kept one.
        requestGet(ApiUrls.SIGN_TREASURE_BOXES, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {
                // Hands over the previously kept list, which is empty before the first successful
                // load.
                view.showTreasureBoxesFailed(treasureBoxes);
            }

            @Override
            public void onSuccess(String url, String msg, String tag) {
                try {
                    // The body must be a JSON array; otherwise JSONException is only logged,
                    // treasureBoxes keeps its old value and the view gets neither callback.
                    JSONArray array = new JSONArray(msg);
                    treasureBoxes = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<TreasureBoxsBean>>() {
                    }.getType());
                    view.showTreasureBoxes(treasureBoxes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * An empty or null list returns at once, leaving both the stored ids and the calendar
     * untouched.
     */
    public void syncCalendarEvents(final List<TreasureBoxsBean> boxes) {
        if (boxes == null || boxes.isEmpty()) {
            return;
        }
        // Asks for both calendar permissions together; a denial with never-ask-again opens the
        // permission-manager dialog, and any other denial shows the rationale dialog.
        getActivity2().requestPermissionsEx(new PermissionActivity.PermissionListener() {

            @Override
            public void onPermissionDenied(String[] permissions, boolean neverAskAgain) {
                // 请求权限被拒绝回调
                if (neverAskAgain) {
                    getActivity2().showPermissionManagerDialog(getActivity2(), permissions);
                } else {
                    getActivity2().showRationaleMsgDialog(getActivity2(), permissions);
                }
            }

            @Override
            public void onPermissionGranted() {
                // Store and calendar work is handed to StringUtils2.getExecutor() instead of
                // running inside the permission callback.
                StringUtils2.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the ids saved by the previous sync under the same store and key
                        // written below.
                        String s = LocalStoreUtils.instance.getString("sign", "activeId");
                        List<String> l = new Gson().fromJson(s, new TypeToken<List<String>>() {
                        }.getType());
                        // With no stored ids, every box id is stored as new and no calendar event
                        // is deleted.
                        if (l != null && l.size() > 0) {
                            // 标记新旧列表中未匹配的项：旧的删除日历事件，新的加入列表
                            boolean[] news = new boolean[boxes.size()];
                            boolean[] olds = new boolean[l.size()];
                            Arrays.fill(news, true);
                            Arrays.fill(olds, true);
                            for (int i = 0; i < l.size(); i++) {
                                for (int j = 0; j < boxes.size(); j++) {
                                    TreasureBoxsBean box = boxes.get(j);
                                    if (box != null && box.getId() != null && box.getId().equals(l.get(i))) {
                                        olds[i] = false;
                                        news[j] = false;
                                        break;
                                    }
                                }
                            }
                            // Walks backwards so that removing an entry does not shift the indices
                            // of the earlier entries still to be checked.
                            for (int i = olds.length - 1; i >= 0; i--) {
                                if (olds[i]) {
                                    CalendarHelper.deleteEvent(l.get(i));
                                    l.remove(l.get(i));
                                }
                            }
                            for (int i = 0; i < news.length; i++) {
                                if (news[i]) {
                                    l.add(boxes.get(i).getId());
                                }
                            }
                        } else {
                            l = new ArrayList<>();
                            for (TreasureBoxsBean b : boxes) {
                                l.add(b.getId());
                            }
                        }

                        // Saved before the calendar sync starts, so the merged ids persist even if
                        // that sync fails.
                        LocalStoreUtils.instance.save("sign", "activeId", l.toString());

                        // The server is told only when the calendar sync succeeds. Ids are joined
                        // with a trailing comma, so ids 7 and 9 are sent as "7,9,". The response
                        // body is not used.
                        CalendarHelper.syncTreasureEvents(boxes, new CalendarHelper.Callback2() {
                            @Override
                            public void onSuccess() {
                                ArrayMap<String, String> params = new ArrayMap<>();
                                String ids = "";
                                for (TreasureBoxsBean b : boxes) {
                                    ids += b.getId() + ",";
                                }
                                params.put("activeId", ids);
                                ApiClient ins = ApiClient.getInstance();
                                ins.getService().jsonPost(ApiUrls.SIGN_CALENDAR_SYNC, params, new BaseApiCallback(getActivity2()) {
                                    @Override
                                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                                    }
                                });

                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                });

            }
        }, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);

    }

    /**
     * 加载签到状态
     */
    public void loadSignState() {
        // Sent as a PUT; the view is only told that the state loaded, and the response body is
        // dropped.
        requestPut(ApiUrls.SIGN_STATE, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {
            }

            @Override
            public void onSuccess(String url, final String msg, String tag) {
                view.onSignStateLoaded();
            }
        });
    }

    public void signIn(final Context context) {
        // Posts with no parameters; a failure just tells the view.
        requestPost(ApiUrls.SIGN_IN, null, new RequestCallback() {
            public void onFailure(String errMsg) {
                view.showSignFailed();
            }

            public void onSuccess(String url, final String msg, String tag) {
                // The analytics event is sent before the local record and the view update.
                TalkingDataReporter.collectWithTitle(context.getString(R.string.event_id_no_resource_sub_node_action), "20102", "签到-签到打卡", "");
                KeyValueStore keyValueStore = new KeyValueStore(context);
                String userId = CMUApplication.getInstance().getUserInfo().getUserId();
                // The key includes the user id, so each user's last sign-in day, formatted
                // yyyy-MM-dd, is kept separately.
                keyValueStore.putValue("last_sign_time" + userId, DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                view.onSignSuccess(msg);
            }
        });
    }

    /**
     * 获取url短链接
     */
    public void requestMessage(final String url) {
        // Without a view there is nowhere to show the result, so no short-link lookup is made.
        if (view == null) {
            return;
        }
        ShortUrlHelper.getInstance().getShortUrl(url, new ShortUrlHelper.OnShortUrlListener() {
            @Override
            public void onResult(String result) {
                showMessage(url, result);
            }
        });
    }

    public void loadSpecialSigns() {
        // A failed request is ignored, so signSpecials keeps its previous list; a body that is not
        // a JSON array is only logged.
        requestGet(ApiUrls.SIGN_SPECIALS, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {
            }

            @Override
            public void onSuccess(String url, String msg, String tag) {
                try {
                    JSONArray array = new JSONArray(msg);
                    signSpecials = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<IntegralSignSpecialBean>>() {
                    }.getType());
                    view.showSignSpecials(signSpecials);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadActiveBoxes() {
        requestGet(ApiUrls.SIGN_ACTIVE_BOXES, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {
                // Hands over the previously kept active boxes, which are empty before the first
                // success.
                view.showActiveBoxesFailed(activeBoxes);
            }

            @Override
            public void onSuccess(String url, String msg, String tag) {
                try {
                    JSONArray array = new JSONArray(msg);
                    activeBoxes = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<TreasureBoxsBean>>() {
                    }.getType());
                    // The view is updated before the calendar sync, and syncCalendarEvents itself
                    // returns early when the parsed list is empty.
                    view.showActiveBoxes(activeBoxes);
                    // syncCalendarEvents compares the stored ids with this response, then stores
                    // the merged list itself.
                    syncCalendarEvents(activeBoxes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadSignTip() {
        // A failed tip request is ignored; on success the raw body is shown.
        requestGet(ApiUrls.SIGN_TIP, new RequestCallback() {
            @Override
            public void onFailure(String errMsg) {

            }

            @Override
            public void onSuccess(String url, String msg, String tag) {
                view.showSignTip(msg);
            }
        });
    }
}
