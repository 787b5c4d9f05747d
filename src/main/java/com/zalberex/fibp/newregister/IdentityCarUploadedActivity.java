/*
 * Hosts the identity upload flow. onCreate reads the intent extras and picks a fragment by key:
 * "2" shows the qualification edit fragment with the passed AuthenticationVo, and any other key
 * shows the identity upload fragment. When showContract is set, it also fetches the break count
 * and the list of leave reasons. The back key and the left button both go through handleExit,
 * which may show a confirm-exit dialog instead of leaving. From that dialog the user can leave,
 * possibly after picking a reason that is posted to the server, or can reopen this same route.
 * exit() either finishes this screen or removes every component except the main activity.
 */
package com.zalberex.fibp.newregister;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.information.bean.BaseItem;
import com.zalberex.fibp.retrofit.Result;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.information.adapter.BaseItemAdapter;
import app.identity.CollectInfoItem;
import app.identity.IdentityUploadEditFragment;
import app.identity.IdentityUploadFragment;
import app.listener.ThrottledClickListener;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;
import app.ui.LayoutFragment;
import app.ui.MessageDialog;
import app.router.navigation.Router2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * key 为 "2" 时进行资质认证，其余为身份证上传
 */
@Route(path = "/user/id/upload")
public class IdentityCarUploadedActivity extends CMUBaseActivity {
    /**
     * Selects the fragment; falls back to "1" when the extra is missing or empty.
     */
    public String intentKey;
    public AuthenticationVo authenticationVo;
    /**
     * When true, exit() removes every component except the main activity instead of only finishing
     * this one.
     */
    public boolean finishAll = false;
    /**
     * Turns on the break-count and reason requests, and for key "1" makes leaving ask for
     * confirmation.
     */
    public boolean showContract = false;
    /**
     * Reason picked in the collect dialog; reset to empty each time that dialog opens, and posted
     * by submitBreakReason.
     */
    public String breakReason = "";
    /**
     * Read from the "type" extra, -1 when absent; 1 hides the signing step layout, and the value
     * is passed to IdentityUploadFragment.
     */
    public int type;
    /**
     * Rows for the reason picker, rebuilt by requestCollectInfos.
     */
    public List<BaseItem> items = new ArrayList<>();
    /**
     * Stays -1 until requestBreakCount succeeds, then holds the server's breakCount; only 0 makes
     * the confirm dialog open the reason picker.
     */
    public int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_card_upload);
        // Without an intent only the key gets a default; the other extras keep their field
        // defaults.
        if (getIntent() == null) {
            intentKey = "1";
        } else {
            intentKey = getIntent().getStringExtra("key");
            authenticationVo = (AuthenticationVo) getIntent().getSerializableExtra("authenticationVo");
            finishAll = getIntent().getBooleanExtra("finishAll", false);
            showContract = getIntent().getBooleanExtra("showContract", false);
        }
        type = getIntent().getIntExtra("type", -1);
        // An empty "key" extra also falls back to "1", so the switch below always gets a value.
        if (StringUtils2.isEmpty(intentKey)) {
            intentKey = "1";
        }
        if (type == 1) {
            findViewById(R.id.signing_step_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.signing_step_layout).setVisibility(View.VISIBLE);
        }
        showFragmentForKey(intentKey);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the default handling is skipped, so handleExit alone decides whether
        // the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 复写手机上返回按钮事件
            handleExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        handleExit();
    }

    public final void exit() {
        if (finishAll) {
            removeAllComponentExcept("com.zalberex.fibp.main.activity.MainActivity");
        } else {
            finish();
        }
    }

    public final void handleExit() {
        // Key "1" leaves at once when the stored flag is set or showContract is off; otherwise it
        // asks first. Any other key always exits directly.
        boolean check = LocalStoreUtils.instance.getBoolean("BaseMapId", "sign_anchor");
        if ("1".equals(intentKey)) {
            if (check || !showContract) {
                exit();
                return;
            }
            showConfirmExitDialog();
        } else {
            exit();
        }
    }

    /**
     * Posts the current breakReason, the page title and the close flag ("1" or "0" from the
     * callers), then exits on both the failure and the success path, so the screen closes whatever
     * the server answers. A rejected result shows the server message. A successful one shows a
     * toast only when showToast is true. Parse errors are caught and the method still exits.
     */
    public final void submitBreakReason(String close, final boolean showToast) {
        Map<String, String> params = new ArrayMap<>();
        params.put("breakReason", breakReason);// 断点原因
        params.put("breakPointPage", getTitleTxt());// 断点页面
        params.put("isClose", "" + close);
        ApiClient.getInstance().getRequester().jsonPost(ApiUrls.SUBMIT_BREAK, params, new BaseApiCallback() {
            @Override
            public void onException(Throwable t, String errorMsg) {
                super.onException(t, errorMsg);
                t.printStackTrace();
                exit();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String dataStr) {
                try {
                    Type type = new TypeToken<Result<String>>() {
                    }.getType();
                    Result<String> result = gson.fromJson(dataStr, type);
                    if (result.isSuccess()) {
                        if (showToast) {
                            IdentityCarUploadedActivity.this.showToast("提交成功", 2000);
                        }
                    } else {
                        IdentityCarUploadedActivity.this.showToast(result.getMsg(), 2000);
                    }
                } catch (Exception e) {

                }
                exit();
            }
        });
    }

    public void showFragmentForType(AuthenticationVo authData, String key) {
        LayoutFragment fragment = null;
        // Key "2" is the only case that uses authData; "1" and every other key give the same
        // upload fragment and title.
        switch (key) {
            case "1":
                setTitleTxt("身份证上传");
                fragment = IdentityUploadFragment.newInstance(type);
                break;
            case "2":
                setTitleTxt("资质认证");
                fragment = IdentityUploadEditFragment.newInstance(authData);
                break;
            default:
                setTitleTxt("身份证上传");
                fragment = IdentityUploadFragment.newInstance(type);
                break;
        }
        if (getSupportFragmentManager() != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace swaps out any fragment already in the container, so a second call leaves
            // only the new one shown.
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
        // Both requests are asynchronous. Their results reach selectedIndex and items later, so
        // the exit dialogs use whatever has arrived by the time the user leaves.
        if (showContract) {
            requestBreakCount();
            requestCollectInfos();
        }
    }

    public void showFragmentForKey(String authKey) {
        showFragmentForType(authenticationVo, authKey);
    }

    /**
     * 断点考察
     */
    public final void requestBreakCount() {
        Map<String, String> params = new ArrayMap<>();
        // Sends the network type as the "tt" parameter.
        params.put("tt", "" + StringUtils2.getNetworkType(this));
        ApiClient.getInstance().getRequester().get(ApiUrls.BREAK_COUNT, params, new BaseApiCallback() {
            @Override
            public void onException(Throwable t, String errorMsg) {
                super.onException(t, errorMsg);
                t.printStackTrace();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String datas) {
                try {
                    Type type = new TypeToken<Result<CollectModel>>() {
                    }.getType();
                    Result<CollectModel> result = gson.fromJson(datas, type);
                    if (result.isSuccess()) {
                        // Only a successful parse updates selectedIndex; any exception, including
                        // one from missing data, leaves it unchanged.
                        selectedIndex = result.getData().breakCount;
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public final void requestCollectInfos() {
        Map<String, String> params = new ArrayMap<>();
        params.put("tt", "" + StringUtils2.getNetworkType(this));
        ApiClient.getInstance().getRequester().get(ApiUrls.COLLECT_INFO_LIST, params, new BaseApiCallback() {
            @Override
            public void onException(Throwable t, String errorMsg) {
                super.onException(t, errorMsg);
                t.printStackTrace();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String datas) {
                try {
                    Type type = new TypeToken<Result<List<CollectModel.CollectInfo>>>() {
                    }.getType();
                    Result<List<CollectModel.CollectInfo>> result = gson.fromJson(datas, type);
                    if (result.isSuccess() && result.getData() != null) {
                        List<CollectModel.CollectInfo> content = result.getData();
                        // Clearing first means a repeated response replaces the list instead of
                        // appending duplicates.
                        if (items.size() > 0) {
                            items.clear();
                        }
                        for (int i = 0; i < content.size(); i++) {
                            CollectModel.CollectInfo info = content.get(i);
                            // updateSelection casts each row's data back to CollectInfo, so rows
                            // added here must carry one.
                            items.add(new CollectInfoItem(info));
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public final void showConfirmExitDialog() {
        MessageDialog confirmDialog = new MessageDialog(this, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        confirmDialog.setContentText("就快提交成功啦，真的要走吗？");
        confirmDialog.setPositiveText("残忍离开");
        confirmDialog.setPositiveListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Any selectedIndex other than 0, including -1 when the count never arrived,
                // submits at once with close "1", no toast and the current breakReason. Only 0
                // opens the reason picker instead.
                if (selectedIndex != 0) {
                    submitBreakReason("1", false);
                    TalkingDataReporter.trackPageEventRemark("P2063", "签约返回弹窗", "C2063_01", "签约返回弹窗-残忍离开", "CLICK", "", "签约经纪人");
                } else {
                    showCollectDialog();
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setNegativeText("重新填写");
        confirmDialog.setNegativeListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                TalkingDataReporter.trackPageEventRemark("P2063", "签约返回弹窗", "C2063_02", "签约返回弹窗-重新填写", "CLICK", "", "签约经纪人");
                // Reopens this route with the same key and finishes this screen once it arrives.
                // Only the key is passed, so the new screen gets showContract and finishAll as
                // false.
                Router2.getInstance()
                        .build("/user/id/upload")
                        .withString("key", intentKey)
                        .navigate(IdentityCarUploadedActivity.this, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                IdentityCarUploadedActivity.this.finish();
                            }
                        });
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    public final void showCollectDialog() {
        // Cleared so that a reason from an earlier opening is not sent unless it is picked again.
        breakReason = "";
        final View filterView = View.inflate(this, R.layout.dialog_collect_info, null);
        RecyclerView recyclerView = (RecyclerView) filterView.findViewById(R.id.recyclerView);
        TextView tvCancel = (TextView) filterView.findViewById(R.id.tv_cancel);
        ImageView ownClose = (ImageView) filterView.findViewById(R.id.own_close);
        View viewLine = filterView.findViewById(R.id.view_line);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseItemAdapter adapter = new BaseItemAdapter();
        // Filled from the list built by requestCollectInfos; if that request has not succeeded,
        // the picker has no rows.
        adapter.replaceItems(items);
        recyclerView.setAdapter(adapter);
        MessageDialog dialog = new MessageDialog(this, 2) {
            @Override
            public View createContentView() {
                return filterView;
            }
        };
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleVisible(false);
        dialog.show();
        // The cancel text sends close "1" and the close icon sends "0". Both ask for a success
        // toast, and both lead to exit through submitBreakReason.
        tvCancel.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                dialog.dismiss();
                submitBreakReason("1", true);
                TalkingDataReporter.trackPageEventRemark("P2063", "签约返回弹窗", "C2063_03", "签约返回弹窗-继续离开", "CLICK", "", "签约经纪人");
            }
        });
        ownClose.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                dialog.dismiss();
                submitBreakReason("0", true);
                TalkingDataReporter.trackPageEventRemark("P2063", "签约返回弹窗", "C2063_04", "签约返回弹窗-关闭弹窗", "CLICK", "", "签约经纪人");
            }
        });
        // Picking a row shows the cancel text and the divider and records the reason.
        adapter.setOnItemClickListener((position, data) -> updateSelection(tvCancel, viewLine, adapter, position, data));
    }

    private void updateSelection(TextView tvCancel, View viewLine, BaseItemAdapter adapter, int position, BaseItem data) {
        tvCancel.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        // This local list comes from the adapter and hides the field of the same name. The loop
        // marks only the tapped row as selected and clears the rest, so exactly one isSelect is
        // true. Example: tapping position 2 of 4 rows sets row 2 and clears rows 0, 1 and 3, and
        // breakReason takes row 2's reason.
        List<BaseItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            CollectModel.CollectInfo collectInfo = (CollectModel.CollectInfo) items.get(i).data;
            if (position == i) {
                breakReason = collectInfo.breakReason;
                collectInfo.isSelect = true;
            } else {
                collectInfo.isSelect = false;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
