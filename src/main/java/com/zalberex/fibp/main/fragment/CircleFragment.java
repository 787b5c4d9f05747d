/*
 * Shows one paged list of circle items in one of three modes picked by circleType from the
 * arguments: 0 recommend, 1 information, 2 copywriting. loadData and setFilter save the filter in
 * fields and send one list request, and createListCallback feeds the reply through parseListData
 * into onDataLoaded. Item child clicks lead to likes, comment likes, information shares, or, after
 * a storage permission grant, copywriting shares and image or video downloads, which end in a
 * clipboard copy and a dialog offering to open the com.tencent.mm app. shareBean, sharePosition,
 * isSharing and shareExtend are set when a share starts and read back when the ShareEvent arrives
 * over EventBus. That event then drives the share report and the share count.
 */
package com.zalberex.fibp.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.circle.adapter.HomeCircleAdapter;
import com.zalberex.fibp.circle.bean.HomeCircleBean;
import com.zalberex.fibp.circle.bean.InfoTagBean;
import com.zalberex.fibp.imagewatcher.ImageWatcher;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.MessagePicturesLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pa.share.util.ShareData;

import app.blackboard.list.RefreshListFragment;
import app.api.ApiUrls;
import f.g.a.download.DownloadListener2;
import f.g.a.download.DownloadManager2;
import app.download.core.task.DownloadTask;
import app.shared.core.imagepreview.ImageWatcherHelper;
import app.shared.core.imagepreview.PageIndicator;
import app.shared.core.imagepreview.PreviewImageLoader;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.permission.PermissionGroups;
import app.router.navigation.Router2;
import com.zalberex.fibp.main.search.SearchConfig;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.cache.BitmapFileUtils;
import app.search.StringUtils2;
import app.crypto.hash.HashUtils;
import app.details.DetailsNavigator;
import app.ui.MessageDialog;
import app.ui.dialog.DialogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 发现-圈子列表（推荐、资讯、文案）
 */
public class CircleFragment extends RefreshListFragment implements View.OnClickListener, MessagePicturesLayout.OnPictureActionListener,
        AdapterItemClickListener<HomeCircleBean>, PageSource {
    /**
     * Static, so every instance shares it. initView sets it to the cmu_root/downloadImg folder
     * under the public DCIM directory. Both saveBitmap and downloadVideo build their paths from
     * it. If getCanonicalPath throws, it keeps its previous value, which is null on the first run.
     */
    public static String downloadDir;
    /**
     * Built in initView with a default loader. onActivityCreated overwrites it when the host
     * activity provides its own helper. While it is null, onImageClick does nothing.
     */
    public ImageWatcherHelper imageWatcherHelper;
    /**
     * Set only in initView. setTopDrawable and the message-center click both dereference it, so
     * they work only after initView has run.
     */
    public CMUBaseActivity baseActivity;
    public HomeCircleAdapter homeCircleAdapter;
    /**
     * Created in initView. downloadVideo installs a new listener on it for each download it
     * starts.
     */
    public DownloadManager2 downloadManager;
    /**
     * Read from the "type" argument in onCreate. setFilter uses it to pick the request: 1
     * information, 2 copywriting, 0 recommend. Any other value loads nothing. It also picks which
     * analytics events are reported.
     */
    public int circleType;
    /**
     * Read from the "jumpFrom" argument. A value of 1 turns off showTitleBar, and the value is
     * also handed to the adapter.
     */
    public int jumpFrom;
    /**
     * The item that the next ShareEvent or share-count update applies to. onItemClick,
     * shareInformation and shareCopywriting set it. updateShareCount swaps it for an empty bean
     * once the count has been bumped.
     */
    public HomeCircleBean shareBean;
    @BindView(R.id.iv_back_to_top)
    public ImageView backtoTopImageview;
    @BindView(R.id.circle_bxzn_txt)
    public TextView circle_bxzn_txt;
    @BindView(R.id.divider)
    public View dividerView;
    @BindView(R.id.easyLayout)
    public EasyRefreshLayout easyRefreshLayout;
    @BindView(R.id.circle_forum_txt)
    public TextView forumView;
    @BindView(R.id.circle_head_layout)
    public View headView;
    @BindView(R.id.circle_information_txt)
    public TextView informationView;
    @BindView(R.id.circle_head_search)
    public ImageView iv_search;
    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.fragment_discover_notify_layout)
    public RelativeLayout rv_notify_layout;
    @BindView(R.id.circle_head_title)
    public TextView titleView;
    @BindView(R.id.circle_top_layout)
    public View topView;
    @BindView(R.id.fragment_tv_notify_point)
    public TextView tv_point;
    @BindView(R.id.circle_word_txt)
    public TextView wordView;
    /**
     * The last tag passed to setFilter. While it is null, getTagName returns the default label.
     */
    public InfoTagBean infoTag = null;
    /**
     * Kept from the last non-null tag. A later setFilter call with a null tag leaves this id
     * unchanged, and it is still sent to the adapter and the request.
     */
    public String tagId = "";
    /**
     * This field and the five tag strings below hold the current filter, so loadData can repeat
     * the same query for another page or a refresh.
     */
    public String filterCode = "";
    public String productTags = "";
    public String customerTags = "";
    public String contentTags = "";
    public String saleTags = "";
    public String insureTags = "";
    /**
     * True from the moment a share activity is launched until trackShareSuccess consumes it. A
     * second ShareEvent for the same share therefore reports nothing.
     */
    public boolean isSharing = false;
    /**
     * A value of -1 means no pending item. updateShareCount ignores negative positions, so a reset
     * value blocks double counting.
     */
    public int sharePosition = -1;
    /**
     * Analytics payload rebuilt at the start of each share. trackShareSuccess reuses it so the
     * success event carries the same contentId, index and tags as the click event.
     */
    public JSONObject shareExtend = new JSONObject();
    /** False when the host screen has its own title (jumpFrom 1): the head row stays hidden. */
    public boolean showTitleBar = true;

    /**
     * This only has an effect before initView, because the type-0 branch there reads the flag once
     * when it sets the head row's visibility.
     */
    public void setShowTitleBar(boolean show) {
        showTitleBar = show;
    }

    /**
     * The "type" and "jumpFrom" keys written here are the ones onCreate reads back. A fragment
     * created without this factory falls back to 0 for both.
     */
    public static CircleFragment newInstance(int circleType, int jumpFrom) {
        CircleFragment fragment = new CircleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", circleType);
        bundle.putInt("jumpFrom", jumpFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Stores the adapter in homeCircleAdapter as well as returning it, because many methods
        // here use the field directly. The list starts with null data.
        return homeCircleAdapter = new HomeCircleAdapter(getActivity(), R.layout.item_circle_img_item, null, circleType,
                this, jumpFrom);
    }

    /**
     * Reads the "content" array and "totalPages" from the data object. A missing array becomes an
     * empty list and a missing page count becomes 0. For example, three items with totalPages 5
     * gives onDataLoaded(refresh, three beans, 5). Any exception, including a null data object,
     * goes to onLoadError instead.
     */
    public final void parseListData(JSONObject data, boolean refresh) {
        try {
            JSONArray array = data.optJSONArray("content");
            int totalPages = data.optInt("totalPages", 0);
            // The TypeToken keeps the element type, so Gson builds HomeCircleBean objects rather
            // than maps.
            onDataLoaded(refresh, (List) new Gson()
                    .fromJson(array == null ? "[]" : array.toString(),
                    new TypeToken<ArrayList<HomeCircleBean>>() {}.getType()), totalPages);
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError();
        }
    }

    /**
     * Rebinds every row. It does nothing before createAdapter has run.
     */
    public void notifyListChanged() {
        RecyclerView.Adapter adapter = homeCircleAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点赞 / 取消点赞
     */
    public final void giveLike(HomeCircleBean bean, String likeType, int position) {
        // The event is chosen from circleType and from the liked state before the request. A bean
        // that is not yet liked reports the like event, and a liked one reports the cancel event.
        // Types outside 0 to 2 report nothing but still send the request.
        int type = circleType;
        if (type == 1) {
            if (!bean.isLiked()) {
                TalkingDataReporter.trackLocalSource("P0004", "\u53d1\u73b0", "C_05", "\u70b9\u8d5e", "CLICK", "", "", bean.getId(),
                        bean.getTitle(), "findInfo");
            } else {
                TalkingDataReporter.trackLocalSource("P0004", "\u53d1\u73b0", "C_0501", "\u53d6\u6d88\u70b9\u8d5e", "CLICK", "", "",
                        bean.getId(), bean.getTitle(), "findInfo");
            }
        } else if (type == 2) {
            if (!bean.isLiked()) {
                TalkingDataReporter.trackLocalSource("P2028", "\u670b\u53cb\u5708\u6587\u6848", "C_05", "\u70b9\u8d5e", "CLICK", "",
                        getTagName(), bean.getId(), bean.getTitle(), "circle_friends");
            } else {
                TalkingDataReporter.trackLocalSource("P2028", "\u670b\u53cb\u5708\u6587\u6848", "C_0501", "\u53d6\u6d88\u70b9\u8d5e",
                        "CLICK", "", getTagName(), bean.getId(), bean.getTitle(), "circle_friends");
            }
        } else if (type == 0) {
            if (!bean.isLiked()) {
                TalkingDataReporter.trackLocalSource("P2027", "\u670b\u53cb\u5708\u8d44\u8baf", "C_05", "\u70b9\u8d5e", "CLICK", "",
                        "", bean.getId(), bean.getTitle(), "findInfo");
            } else {
                TalkingDataReporter.trackLocalSource("P2027", "\u670b\u53cb\u5708\u8d44\u8baf", "C_0501", "\u53d6\u6d88\u70b9\u8d5e",
                        "CLICK", "", "", bean.getId(), bean.getTitle(), "findInfo");
            }
        }
        // The server action is the same for liking and unliking. Only the local liked flag tells
        // the two apart when the result is applied.
        String id = bean.getId();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("actiontype", "giveLike");
        params.put("type", likeType);
        ApiClient.getInstance().getService().jsonPost(ApiUrls.CIRCLE_ACTION, params, new BaseApiCallback(getActivity()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    // Only the three like types from onItemChildClick flip the bean. Any other
                    // likeType leaves it untouched, but the row is still rebound.
                    switch (likeType) {
                        case "postLike":
                        case "findInfo":
                        case "copyWriting":
                            boolean liked = bean.isLiked();
                            String zero = "0";
                            if (!liked) {
                                bean.setLiked(true);
                                // The count is a string. It is parsed, moved by one and floored at
                                // zero. For example, "7" becomes "8" on like, while "0" on unlike
                                // gives -1, which is stored as "0".
                                int likeSize = StringUtils2.parseInt(bean.getGiveLikeSize()) + 1;
                                bean.setGiveLikeSize(likeSize >= 0 ? "" + likeSize : zero);
                            } else {
                                bean.setLiked(false);
                                int likeSize = StringUtils2.parseInt(bean.getGiveLikeSize()) - 1;
                                bean.setGiveLikeSize(likeSize >= 0 ? "" + likeSize : zero);
                            }
                            break;
                        default:
                            break;
                    }
                    // The position is a data position. The header count is added because type 0
                    // puts a header view above the items, and without it the wrong row would be
                    // rebound.
                    homeCircleAdapter.notifyItemChanged(position + homeCircleAdapter.getHeaderLayoutCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 评论点赞 / 取消点赞
     */
    public final void likeComment(HomeCircleBean bean, int position) {
        // Sends the same parameters for both liking and unliking. The local flag and count are
        // only toggled after a successful reply.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "0");
        params.put("circleInformationId", bean.getId());
        params.put("commentId", bean.getCommentId());
        ApiClient.getInstance().getService().jsonPost(ApiUrls.COMMENT_LIKE, params, new BaseApiCallback(getActivity()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                boolean commentLiked = bean.isCommentLiked();
                if (!commentLiked) {
                    bean.setCommentLiked(true);
                    // Example: liked with 4 likes becomes unliked with 3. Unliking at 0 would give
                    // -1 and is clamped to 0.
                    int likeNum = bean.getCommentLikeNum() + 1;
                    bean.setCommentLikeNum(likeNum >= 0 ? likeNum : 0);
                } else {
                    bean.setCommentLiked(false);
                    int likeNum = bean.getCommentLikeNum() - 1;
                    bean.setCommentLikeNum(likeNum >= 0 ? likeNum : 0);
                }
                homeCircleAdapter.notifyItemChanged(position + homeCircleAdapter.getHeaderLayoutCount());
            }
        });
    }

    @Override
    public void onAttachmentClick(String id, String title, String extra) {
        // Type 0 reports one event and every type other than 0 and 1 reports another. Type 1
        // reports nothing.
        int type = circleType;
        if (type == 0) {
            TalkingDataReporter.trackLocalSource("P0004", "\u53d1\u73b0", "C0004_08", "\u7cbe\u9009\u63a8\u8350-\u6253\u5f00\u56fe\u7247",
                    "CLICK", "\u6253\u5f00\u56fe\u7247", "", id, title, "circle_friends");
        } else if (type != 1) {
            TalkingDataReporter.trackLocalSource("P2028", "\u670b\u53cb\u5708\u6587\u6848", "C2028_05",
                    "\u670b\u53cb\u5708\u6587\u6848-\u70b9\u51fb\u56fe\u7247", "CLICK", "", getTagName(), id, title,
                    "circle_friends");
        }
    }

    /**
     * Puts the text on the clipboard as plain text with a fixed label. It uses getActivity, so the
     * fragment must be attached.
     */
    public final void copyToClipboard(String text) {
        ((ClipboardManager) getActivity().getSystemService("clipboard"))
                .setPrimaryClip(ClipData.newPlainText("\u53d1\u5e03\u5e16\u5b50", text));
    }

    /**
     * 下载视频到相册
     */
    public final void downloadVideo(HomeCircleBean bean, String text, int position) {
        // Without a video URL nothing happens, no dialog and no callback.
        if (StringUtils2.isEmpty(bean.getVidUrl())) {
            return;
        }
        // The percent dialog is built before the download status is known. It is shown only for
        // status 1, or later from onStart.
        Dialog dialog = DialogUtils.createPercentDialog(getContext());
        TextView percentView = (TextView) dialog.findViewById(R.id.tvPercent);
        // The name comes from an md5 of the video URL, so the same video always maps to the same
        // file in downloadDir.
        String fileName = "cmu_" + HashUtils.md5OfString(bean.getVidUrl()) + ".mp4";
        String filePath = downloadDir + File.separator + fileName;
        // Status -1 means the file is already there (see below). Status 0 returns with nothing
        // else done. Status 1 shows the dialog at once. Every other status waits for onStart to
        // show it, and each non-zero status installs the listener.
        int status = downloadManager.downloadTo(null, bean.getVidUrl(), fileName, filePath);
        if (status != -1) {
            if (status != 0) {
                if (status == 1) {
                    dialog.show();
                }
                // The listener captures this call's dialog, text, bean and position. Error or
                // pause only closes the dialog, with no message.
                downloadManager.setListener(new DownloadListener2() {
                    @Override
                    public void onError(DownloadTask task) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onPause(DownloadTask task, boolean resumable) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onProgress(DownloadTask task, boolean resumable) {
                        // The fraction is downloaded over total bytes. For example, 2,500,000 of
                        // 10,000,000 gives 0.25, which is shown as "25%".
                        float progress = (float) task.getDownloadedSize() / task.getTotalSize();
                        // Progress callbacks may come from a background thread, so the text is
                        // posted with runOnUiThread. It is skipped once the dialog is closed or
                        // the activity is finishing.
                        if (dialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(() -> {
                                try {
                                    int percent = (int) (progress * 100.0F);
                                    percentView.setText(String.format("%d%%", Integer.valueOf(percent)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    }

                    @Override
                    public void onStart(DownloadTask task) {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onComplete(DownloadTask task) {
                        // The gallery scan and the copy-success prompt happen only while the
                        // activity is alive. Otherwise the file stays on disk with no prompt.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(() -> {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                scanMediaFile(task.getFilePath());
                                showCopySuccessDialog(true, text, bean, position);
                            });
                        }
                    }
                });
            }
            return;
        }
        // -1：文件已下载
        scanMediaFile(filePath);
        showCopySuccessDialog(true, text, bean, position);
    }

    /**
     * Builds one callback per request and captures refresh, so the reply either replaces or
     * extends the list. Errors, exceptions, a result other than "000000" and parse failures all
     * end in onLoadError, so the refresh state is always closed.
     */
    public final BaseApiCallback createListCallback(boolean refresh) {
        return new BaseApiCallback(getActivity()) {
            @Override
            public void onError(String url, String errorCode, String message) {
                super.onError(url, errorCode, message);
                onLoadError();
            }

            @Override
            public void onException(Throwable e, String message) {
                super.onException(e, message);
                onLoadError();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    // Only result "000000" counts as success. A reply without a "data" object
                    // hands null to parseListData, which then fails and reports onLoadError.
                    if ("000000".equals(object.optString("result"))) {
                        parseListData(object.optJSONObject("data"), refresh);
                    } else {
                        onLoadError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadError();
                }
            }
        };
    }

    /**
     * Returns the selected tag's name, or a fixed default label when no tag is set. Type 0 only
     * reaches here with infoTag null or whatever setFilter stored last.
     */
    public final String getTagName() {
        InfoTagBean bean = infoTag;
        return bean != null ? bean.getTagName() : "\u63a8\u8350";
    }

    /**
     * 通知媒体库扫描文件
     */
    public final void scanMediaFile(String path) {
        // The file's modified time is set to now before the scan broadcast, so the gallery indexes
        // the new file with the current time. Failures are only printed.
        try {
            File file = new File(path);
            file.setLastModified(System.currentTimeMillis());
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData(int page, boolean refresh) {
        // Repeats the stored tag and filters with the requested page, so paging and
        // pull-to-refresh keep the user's current filter.
        setFilter(infoTag, filterCode, page, productTags, customerTags, contentTags, saleTags, insureTags, refresh);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position, HomeCircleBean bean) {
        // Only items with a non-empty URL react. Everything below, including the share-state
        // update, is skipped otherwise.
        if (bean != null && !StringUtils2.isEmpty(bean.getUrl())) {
            Map<String, Object> map = new HashMap<>();
            map.put("oppoSourceId", bean.getId());
            String label = circleType == 1 ? "\u5708\u5b50-\u6253\u5f00\u5e16\u5b50\u8be6\u60c5\u9875"
                    : "\u5708\u5b50-\u5e16\u5b50\u8be6\u60c5";
            TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), "30814", label, "", map);
            DetailsNavigator.openUrl(activity, bean.getUrl());
            // The browse count is raised locally with no server call. For example, "12" is shown
            // as "13" after the detail page opens.
            bean.setBrowseSize("" + (StringUtils2.parseInt(bean.getBrowseSize()) + 1));
            HomeCircleAdapter circleAdapter = homeCircleAdapter;
            circleAdapter.notifyItemChanged(circleAdapter.getHeaderLayoutCount() + position);
            // Types 0 and 1 report an extra event. Type 0 picks between two events by whether the
            // bean's type is "1". Type 2 reports only the generic one above.
            int type = circleType;
            if (type == 0) {
                if ("1".equals(bean.getType())) {
                    TalkingDataReporter.trackLocalSource("P0004", "\u53d1\u73b0", "C0004_07",
                            "\u7cbe\u9009\u63a8\u8350-\u6253\u5f00\u8d44\u8baf", "CLICK",
                            "\u6253\u5f00\u8d44\u8baf\u8be6\u60c5\u9875", "", bean.getId(), bean.getTitle(), "findInfo");
                } else {
                    TalkingDataReporter.trackLocalSource("P0004", "\u53d1\u73b0", "C0004_06",
                            "\u7cbe\u9009\u63a8\u8350-\u6253\u5f00\u5e16\u5b50", "CLICK",
                            "\u6253\u5f00\u5e16\u5b50\u8be6\u60c5\u9875", "", bean.getId(), bean.getTitle(), "post");
                }
            } else if (type == 1) {
                TalkingDataReporter.trackLocalSource("P2027", "\u670b\u53cb\u5708\u8d44\u8baf", "C2027_08",
                        "\u670b\u53cb\u5708\u8d44\u8baf-\u6253\u5f00\u8d44\u8baf\u8be6\u60c5\u9875", "CLICK",
                        "\u6253\u5f00\u8be6\u60c5\u9875", "", bean.getId(), bean.getTitle(), "findInfo");
            }
            // Recorded so that a share made from the opened detail page and announced by a
            // ShareEvent is counted on this row.
            shareBean = bean;
            sharePosition = position;
        }
    }

    @Override
    public void onImageClick(ImageView view, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        // Preview works only when a helper exists. The extra event is sent only for views tagged
        // under R.id.tv_tag_name.
        if (imageWatcherHelper != null) {
            if (view.getTag(R.id.tv_tag_name) != null) {
                new HashMap<String, Object>().put("oppoSourceId", view.getTag(R.id.tv_tag_name));
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "30813",
                        "\u5708\u5b50-\u56fe\u7247\u9884\u89c8", "");
            }
            imageWatcherHelper.show(view, imageGroup, urlList);
        }
    }

    /**
     * 打开微信
     */
    public final void openWeChat() {
        // Starts the launcher activity of the com.tencent.mm package with an explicit component in
        // a new task.
        Intent intent = new Intent();
        ComponentName name = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(name);
        startActivity(intent);
    }

    @Override
    public void initView(View view) {
        // Binding must happen first, because every view field used below is injected here.
        ButterKnife.bind(this, view);
        try {
            // Recomputed on every initView. It points at the public DCIM directory's canonical
            // path plus /cmu_root/downloadImg.
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getCanonicalPath()
                    + "/cmu_root/downloadImg";
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.initView(view);
        // This must come before setTopDrawable, which reads baseActivity for resources and dp
        // conversion.
        baseActivity = (CMUBaseActivity) getActivity();
        iv_search.setOnClickListener(this);
        rv_notify_layout.setOnClickListener(this);
        // Only type 0 sets up the head row, the entry icons and the list header, and starts its
        // own first load. Types 1 and 2 show nothing until setFilter is called.
        if (circleType == 0) {
            setTopDrawable(R.mipmap.icon_bxzn, circle_bxzn_txt);
            forumView.setVisibility(View.GONE);
            setTopDrawable(R.mipmap.circle_information, informationView);
            setTopDrawable(R.mipmap.circle_paper, wordView);
            circle_bxzn_txt.setVisibility(View.VISIBLE);
            topView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            headView.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
            circle_bxzn_txt.setOnClickListener(this);
            forumView.setOnClickListener(this);
            wordView.setOnClickListener(this);
            informationView.setOnClickListener(this);
            titleView.setText("\u53d1\u73b0");
            // This header is what getHeaderLayoutCount counts, which is why every row update adds
            // that count to the data position.
            View headerView = View.inflate(getActivity(), R.layout.view_circle_recommend_title, null);
            homeCircleAdapter.addHeaderView(headerView);
            // Page 0 is the first page, and refresh is false here.
            loadData(0, false);
        }
        // A default preview helper. onActivityCreated replaces it if the host activity is an
        // ImageWatcherHelper.Provider.
        imageWatcherHelper = ImageWatcherHelper.with(getActivity(), new PreviewImageLoader())
                .setPageIndicator(new PageIndicator());
        downloadManager = new DownloadManager2(getActivity());
        // Likes, comment likes and sharing of type "1" items are handled directly. Every other
        // child click goes through handleShareOrDownload and its storage permission request.
        homeCircleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            /**
             * 转发 / 下载文案，需先申请存储权限
             */
            public final void handleShareOrDownload(View view, HomeCircleBean item, int position) {
                // Does nothing once the activity is gone. A granted permission dispatches on the
                // clicked view's id. A denial shows the settings dialog when the user chose never
                // to be asked again, and the rationale dialog otherwise.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    CMUBaseActivity activity = (CMUBaseActivity) getActivity();
                    Map<String, Object> map = new HashMap<>();
                    map.put("oppoSourceId", item.getId());
                    activity.requestPermissionsEx(new PermissionActivity.PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            int id = view.getId();
                            // Any view id other than the download and share buttons does nothing
                            // after the grant, so default clicks from onItemChildClick only
                            // trigger the permission request.
                            if (id != R.id.circle_img_download_action) {
                                if (id == R.id.circle_img_share_action) {
                                    // Rebuilt for each share. The index is 1-based, so position 0
                                    // is reported as "1".
                                    shareExtend = new JSONObject();
                                    try {
                                        shareExtend.put("contentId", item.getId());
                                        shareExtend.put("index", String.valueOf(position + 1));
                                        shareExtend.put("tags", item.getTag());
                                        shareExtend.put("source", "out");
                                        shareExtend.put("action", "transmit_material_moments");
                                    } catch (JSONException e) {
                                        Logger2.logWarn(e.getMessage());
                                    }
                                    TalkingDataReporter.collectWithMap(getString(R.string.event_id_no_resource_sub_node_action),
                                            "30807", "\u5708\u5b50-\u8f6c\u53d1\u6587\u6848", "", map);
                                    // Type 1 reports only the generic event before sharing.
                                    if (circleType == 0) {
                                        TalkingDataReporter.trackLocalSourceExt("P0004", "\u53d1\u73b0", "C_06",
                                                "\u4e00\u952e\u8f6c\u53d1", "CLICK", "", getTagName(), item.getId(),
                                                item.getTitle(), "circle_friends", shareExtend.toString());
                                    } else if (circleType == 2) {
                                        TalkingDataReporter.trackLocalSourceExt("P2028", "\u670b\u53cb\u5708\u6587\u6848", "C_06",
                                                "\u4e00\u952e\u8f6c\u53d1", "CLICK", "", getTagName(), item.getId(),
                                                item.getTitle(), "circle_friends", shareExtend.toString());
                                    }
                                    shareCopywriting(item, position);
                                }
                            } else {
                                TalkingDataReporter.collectWithMap(getString(R.string.event_id_no_resource_sub_node_action),
                                        "30809", "\u5708\u5b50-\u4e0b\u8f7d\u6587\u6848", "", map);
                                // Download with pictures goes through the image path of
                                // shareCopywriting. Without pictures it falls back to the video
                                // download, with the details text for the clipboard.
                                if (item.getPicUrl() != null && item.getPicUrl().size() > 0) {
                                    shareCopywriting(item, position);
                                } else {
                                    downloadVideo(item, item.getDetails(), position);
                                }
                            }
                        }

                        @Override
                        public void onPermissionDenied(String[] permissions, boolean neverAskAgain) {
                            if (neverAskAgain) {
                                activity.showPermissionManagerDialog(context, permissions);
                            } else {
                                activity.showRationaleMsgDialog(context, permissions);
                            }
                        }
                    }, PermissionGroups.storagePermissions);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is a data position. The methods below add the header count themselves
                // when they rebind the row.
                HomeCircleBean item = homeCircleAdapter.getItem(position);
                Map<String, Object> map = new HashMap<>();
                map.put("oppoSourceId", item.getId());
                switch (view.getId()) {
                    case R.id.circle_comment_operation_zan:
                        giveLike(item, "postLike", position);
                        TalkingDataReporter.collectWithMap(getString(R.string.event_id_no_resource_sub_node_action),
                                "30810", "\u5708\u5b50-\u70b9\u8d5e\u5e16\u5b50", "", map);
                        return;
                    case R.id.circle_comment_zan_num:
                        likeComment(item, position);
                        TalkingDataReporter.collectWithMap(getString(R.string.event_id_no_resource_sub_node_action),
                                "30815", "\u5708\u5b50-\u70b9\u8d5e\u8bc4\u8bba", "", map);
                        return;
                    // Only items whose type is "1" are shared as information here. Other items
                    // break out and reach the permission path as a copywriting share.
                    case R.id.circle_img_share_action:
                        if ("1".equals(item.getType())) {
                            shareInformation(item, position);
                            return;
                        }
                        break;
                    case R.id.circle_img_zan_action:
                        if ("1".equals(item.getType())) {
                            // An item of type "1" is liked as information and any other as
                            // copywriting.
                            giveLike(item, "findInfo", position);
                        } else {
                            giveLike(item, "copyWriting", position);
                        }
                        TalkingDataReporter.collectWithMap(getString(R.string.event_id_no_resource_sub_node_action),
                                "30806", "\u5708\u5b50-\u70b9\u8d5e\u6587\u6848", "", map);
                        return;
                    default:
                        break;
                }
                // Reached by non-"1" shares, by downloads and by any unmatched view id.
                handleShareOrDownload(view, item, position);
            }
        });
        // Registers this fragment so row taps reach onItemClick.
        setItemClickListener(this);
    }

    public void setFilter(InfoTagBean bean, String filterCode, int page, String productTags, String customerTags,
            String contentTags, String saleTags, String insureTags, boolean refresh) {
        // Saves every filter value first, so later loadData calls can replay it. Then the tag id
        // goes to the adapter, and the request is chosen by circleType. Type 0 ignores every
        // filter except the page.
        infoTag = bean;
        // A null tag clears infoTag but keeps the previous tagId, which is still used for the
        // request.
        if (bean != null) {
            tagId = bean.getTagId();
        }
        this.filterCode = filterCode;
        this.productTags = productTags;
        this.customerTags = customerTags;
        this.contentTags = contentTags;
        this.saleTags = saleTags;
        this.insureTags = insureTags;
        homeCircleAdapter.setCategoryId(tagId);
        int type = circleType;
        if (type == 1) {
            requestInformationList(tagId, filterCode, page, productTags, customerTags, contentTags, saleTags, insureTags,
                    refresh);
        } else if (type == 2) {
            requestCopywritingList(tagId, filterCode, page, refresh);
        } else if (type == 0) {
            requestRecommendList(page, refresh);
        }
    }

    public final void requestInformationList(String tagClass, String filterCode, int page, String productTags,
            String customerTags, String contentTags, String saleTags, String insureTags, boolean refresh) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // An empty tag class or filter code is sent as "00". The five tag lists are added only
        // when non-empty. For example, tagClass "" with filterCode "A1" and no tags sends
        // tagClass=00, filterCode=A1, page and size=10, with no tag keys.
        params.put("tagClass", StringUtils2.isEmpty(tagClass) ? "00" : tagClass);
        params.put("filterCode", StringUtils2.isEmpty(filterCode) ? "00" : filterCode);
        params.put("page", "" + page);
        // Every list request asks for 10 items per page.
        params.put("size", "10");
        if (!StringUtils2.isEmpty(productTags)) {
            params.put("productTags", productTags);
        }
        if (!StringUtils2.isEmpty(customerTags)) {
            params.put("customerTags", customerTags);
        }
        if (!StringUtils2.isEmpty(contentTags)) {
            params.put("contentTags", contentTags);
        }
        if (!StringUtils2.isEmpty(saleTags)) {
            params.put("saleTags", saleTags);
        }
        if (!StringUtils2.isEmpty(insureTags)) {
            params.put("insureTags", insureTags);
        }
        ApiClient.getInstance().getService().get(ApiUrls.INFORMATION_LIST, params, createListCallback(refresh));
    }

    public final void requestRecommendList(int page, boolean refresh) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", "" + page);
        map.put("size", "10");
        // The recommend list sends only page and size.
        ApiClient.getInstance().getService().get(ApiUrls.RECOMMEND_LIST, map, createListCallback(refresh));
    }

    /**
     * 更新转发数
     */
    public final void updateShareCount(HomeCircleBean bean, int position, String type, boolean report) {
        // A null bean or a negative position does nothing, so a reset position of -1 is never
        // counted. With report true, the server is told first and the local count rises only on
        // success. With report false, the count rises at once.
        if (bean != null && position >= 0) {
            if (report) {
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("id", bean.getId());
                params.put("actiontype", "share");
                params.put("type", type);
                ApiClient.getInstance().getService().jsonPost(ApiUrls.CIRCLE_ACTION, params,
                        new BaseApiCallback(getActivity()) {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String body) {
                        if (homeCircleAdapter != null) {
                            HomeCircleBean item = bean;
                            if (item != null) {
                                // The share count string is parsed and raised by one. For example,
                                // "3" becomes "4".
                                item.setShareSize("" + (StringUtils2.parseInt(bean.getShareSize()) + 1));
                                homeCircleAdapter.notifyItemChanged(position + homeCircleAdapter.getHeaderLayoutCount());
                                // Resetting to an empty bean with position -1 makes a repeated
                                // event for the same share fall into the ignored case above.
                                shareBean = new HomeCircleBean();
                                sharePosition = -1;
                            }
                        }
                    }
                });
            } else if (homeCircleAdapter != null) {
                bean.setShareSize("" + (StringUtils2.parseInt(bean.getShareSize()) + 1));
                HomeCircleAdapter adapter = homeCircleAdapter;
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                shareBean = new HomeCircleBean();
                sharePosition = -1;
            }
        }
    }

    public final void requestCopywritingList(String tagClass, String filterCode, int page, boolean refresh) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Uses the same "00" defaults as the information request, but sends no tag lists.
        map.put("tagClass", StringUtils2.isEmpty(tagClass) ? "00" : tagClass);
        map.put("filterCode", StringUtils2.isEmpty(filterCode) ? "00" : filterCode);
        map.put("page", "" + page);
        map.put("size", "10");
        ApiClient.getInstance().getService().get(ApiUrls.COPYWRITING_LIST, map, createListCallback(refresh));
    }

    /**
     * 下载并保存图片，全部保存完成后回调
     */
    public final void downloadImages(List<String> urls, OnImagesSavedListener listener) {
        // Each call keeps its own counter, starting at 0. Every bitmap is written on the
        // executor and increments it. The listener runs once, when the count equals urls.size(),
        // with the path of whichever save finished last.
        AtomicInteger count = new AtomicInteger();
        int i = 0;
        // The listener only fires after every URL has loaded or failed. With an empty list
        // it is never called.
        for (; i < urls.size(); i++) {
            String url = urls.get(i);
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The file write is moved onto the executor so it stays off the main thread.
                    // The listener is posted back to the UI thread.
                    StringUtils2.getExecutor().execute(() -> {
                        String path = saveBitmap(bitmap, url);
                        // The count rises after each save, successful or not. Example: with 3
                        // URLs, if the last one to finish is a failure, the listener gets null
                        // even though two files were saved.
                        if (count.incrementAndGet() == urls.size()
                                && getActivity() != null && !getActivity().isFinishing()) {
                            Activity activity = getActivity();
                            activity.runOnUiThread(() -> listener.onSuccess(path));
                        }
                    });
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failed load counts toward the total like a save does. If it is the last to
                    // finish, the listener is called with null directly from this callback instead
                    // of being posted.
                    if (count.incrementAndGet() == urls.size()
                            && getActivity() != null && !getActivity().isFinishing()) {
                        listener.onSuccess(null);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // If the host activity supplies a helper, it replaces the one from initView. A null from
        // the host leaves the field null, which turns previews off.
        if (getActivity() instanceof ImageWatcherHelper.Provider) {
            ImageWatcherHelper helper = ((ImageWatcherHelper.Provider) getActivity()).getImageWatcherHelper();
            imageWatcherHelper = helper;
            if (helper != null) {
                helper.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView view, Uri uri, int position) {
                        // A long press on a preview image offers to save the image at that URI.
                        showSaveImageDialog(uri.toString());
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Routes taps on the head row and the entry icons. Each case opens its destination and
        // reports its analytics events.
        switch (view.getId()) {
            case R.id.circle_bxzn_txt:
                DetailsNavigator.openUrl(getActivity(), ApiUrls.INSURANCE_GUIDE);
                TalkingDataReporter.trackPageEventAction("P0004", "\u53d1\u73b0", "C0004_04", "\u53d1\u73b0-\u4fdd\u9669\u6307\u5357",
                        "CLICK", "\u6253\u5f00\u4fdd\u9669\u6307\u5357\u6a21\u5757");
                break;
            case R.id.circle_forum_txt:
                DetailsNavigator.openUrl(getActivity(), ApiUrls.FORUM);
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "30803",
                        "\u5708\u5b50-\u70ed\u804a\u4e92\u52a9", "");
                TalkingDataReporter.trackPageEventAction("P0004", "\u53d1\u73b0", "C0004_01", "\u5708\u5b50-\u70ed\u804a\u4e92\u52a9",
                        "CLICK", "\u6253\u5f00\u70ed\u804a\u4e92\u52a9\u6a21\u5757");
                break;
            case R.id.circle_head_search:
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "30801", "\u5708\u5b50-\u641c\u7d22\u6846", "");
                TalkingDataReporter.trackPageEventAction("P0004", "\u53d1\u73b0", "C_04", "\u641c\u7d22\u6846", "CLICK",
                        "\u6253\u5f00\u641c\u7d22\u6846\u6a21\u5757");
                Router2.getInstance().build("/home/search").withSerializable("resources_config", SearchConfig.getCircleConfig("circleAll")).navigate(activity);
                break;
            case R.id.circle_information_txt:
                {
                    // The information and copywriting entries open the same route. The
                    // circle_type_key is 1 or 2, the same values circleType uses.
                    Router2.getInstance().build("/circle/information").withInt("circle_type_key", 1).navigate();
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "30804",
                            "\u5708\u5b50-\u670b\u53cb\u5708\u8d44\u8baf", "");
                    TalkingDataReporter.trackPageEventAction("P0004", "\u53d1\u73b0", "C0004_02",
                            "\u5708\u5b50-\u670b\u53cb\u5708\u8d44\u8baf", "CLICK",
                            "\u6253\u5f00\u670b\u53cb\u5708\u8d44\u8baf\u6a21\u5757");
                    break;
                }
            case R.id.circle_word_txt:
                {
                    Router2.getInstance().build("/circle/information").withInt("circle_type_key", 2).navigate();
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "30805",
                            "\u5708\u5b50-\u670b\u53cb\u5708\u6587\u6848", "");
                    TalkingDataReporter.trackPageEventAction("P0004", "\u53d1\u73b0", "C0004_03",
                            "\u5708\u5b50-\u670b\u53cb\u5708\u6587\u6848", "CLICK",
                            "\u6253\u5f00\u670b\u53cb\u5708\u6587\u6848\u6a21\u5757");
                    break;
                }
            case R.id.fragment_discover_notify_layout:
                // The message center is handled by the host activity, through the baseActivity set
                // in initView.
                baseActivity.onMsgClick(view);
                TalkingDataReporter.trackPageEventAction("P0004", "\u53d1\u73b0", "C_01", "\u6d88\u606f\u4e2d\u5fc3", "CLICK",
                        "\u6253\u5f00\u6d88\u606f\u4e2d\u5fc3\u6a21\u5757");
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "30802",
                        "\u5708\u5b50-\u6d88\u606f\u4e2d\u5fc3", "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read here, before initView, because initView branches on circleType. Without arguments
        // both stay 0, giving the recommend mode with the title row shown.
        if (getArguments() != null) {
            circleType = getArguments().getInt("type");
            jumpFrom = getArguments().getInt("jumpFrom");
        }
        if (jumpFrom == 1) {
            setShowTitleBar(false);
        } else {
            setShowTitleBar(true);
        }
        // Paired with unregisterEvent in onDestroy. Between the two, this fragment receives
        // ShareEvent and RefreshEvent posts on the main thread.
        registerEvent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvent(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ShareActivity.ShareEvent event) {
        // Type 1 and type 2 are reported with different channel labels, and other types report
        // nothing.
        if (event == null) {
            return;
        }
        // ShareActivity posts 1 for a share that went out, 2 for one that did not.
        int platform = event.getType();
        if (platform != 1) {
            if (platform == 2) {
                trackShareSuccess(event.getData(), "\u670b\u53cb\u5708");
            }
        } else {
            trackShareSuccess(event.getData(), "\u5fae\u4fe1");
        }
        // Only type 1 raises the count. It is a local increment without a server call, applied to
        // the item stored when the share began.
        if (event.getType() == 1) {
            updateShareCount(shareBean, sharePosition, "", false);
        }
    }

    /**
     * 保存图片到相册目录，返回保存路径，失败返回 null
     */
    public final String saveBitmap(Bitmap bitmap, String url) {
        // The name comes from an md5 of the URL, so saving the same URL again overwrites the same
        // jpg. The file is written, announced to the media scanner, and its path returned. Any
        // exception returns null.
        String fileName = "cmu_" + HashUtils.md5OfString(url) + ".jpg";
        try {
            BitmapFileUtils.saveBitmap(bitmap, downloadDir, fileName, true);
            String path = downloadDir + File.separator + fileName;
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + path)));
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the icon 120dp square above the text. It needs baseActivity, so it can only run after
     * initView has set it.
     */
    public final void setTopDrawable(int resId, TextView view) {
        Drawable drawable = baseActivity.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, StringUtils2.dp2px(baseActivity, 120.0), StringUtils2.dp2px(baseActivity, 120.0));
        view.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 转发文案：复制文字并下载图片
     */
    public final void shareCopywriting(HomeCircleBean bean, int position) {
        List<String> picUrl = bean.getPicUrl();
        String details = bean.getDetails();
        // A null picture list does nothing, and an empty list matches neither branch below, so it
        // does nothing too.
        if (picUrl == null) {
            return;
        }
        // A single image is downloaded and handed straight to ShareActivity. More than one image
        // is saved to the gallery, and the copy-success dialog is shown instead.
        if (picUrl.size() == 1) {
            downloadImages(picUrl, new OnImagesSavedListener() {
                @Override
                public void onSuccess(String path) {
                    // The text is copied and the share state recorded before the share screen
                    // opens, so the later ShareEvent can be attributed to this item.
                    copyToClipboard(details);
                    shareBean = bean;
                    sharePosition = position;
                    isSharing = true;
                    ShareData data = new ShareData();
                    // The path is null when the single image failed to load or save, and it is
                    // passed on unchanged.
                    data.setImagePath(path);
                    data.setInfoType("copyWriting");
                    data.setShareControl("WeChatCircle");
                    data.setSharePath("hotShare");
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    intent.putExtra("sharedata", data);
                    intent.putExtra("detailsType", "1001");
                    intent.putExtra("originData", bean);
                    intent.putExtra("behaviorId", shareBean.getId());
                    intent.putExtra("behaviorType", "copyWriting");
                    intent.putExtra("infoid", bean.getId());
                    startActivity(intent);
                    Toast.makeText(getActivity(),
                            "\u6587\u5b57\u5df2\u590d\u5236\uff0c\u53ef\u76f4\u63a5\u7c98\u8d34", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (picUrl.size() > 1) {
            // The loading dialog stays until downloadImages calls back once, after every URL has
            // finished.
            Dialog dialog = DialogUtils.createLoadingDialogWithText(getContext(), "\u6b63\u5728\u4e0b\u8f7d...");
            dialog.show();
            downloadImages(picUrl, path -> {
                showCopySuccessDialog(false, details, bean, position);
                dialog.dismiss();
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPageData(RefreshEvent event) {
        if (event != null) {
            throw null;
        }
    }

    /**
     * Does something only when the host activity is MainActivity, and passes the flag through
     * unchanged.
     */
    public void onTitleHidden(boolean hide) {
        CMUBaseActivity activity = baseActivity;
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (hide) {
                mainActivity.hideTitleInFragment(true);
            } else {
                mainActivity.hideTitleInFragment(false);
            }
        }
    }

    /**
     * 转发资讯
     */
    public final void shareInformation(HomeCircleBean bean, int position) {
        // A random UUID without dashes, 32 hex characters, links the shared URL to this share in
        // analytics.
        String shareId = UUID.randomUUID().toString().replace("-", "");
        // The first picture URL is used, or an empty string when there are none.
        String imageUrl = bean.getPicUrl() != null && !bean.getPicUrl().isEmpty() ? bean.getPicUrl().get(0) : "";
        ShareData data = new ShareData();
        data.setImageUrl(imageUrl);
        data.setTitle(bean.getTitle());
        data.setDescription(bean.getDetails());
        data.recommendLanguage = bean.recommendLanguage;
        // The parameter joins with & if the URL already has a query and with ? otherwise. For
        // example, "detail?id=5" becomes "detail?id=5&shareId=<id>". The bean's URL must not be
        // null.
        String shareParam = bean.getUrl().contains("?") ? "&shareId=" + shareId : "?shareId=" + shareId;
        shareExtend = new JSONObject();
        try {
            shareExtend.put("contentId", bean.getId());
            shareExtend.put("index", String.valueOf(position + 1));
            shareExtend.put("tags", bean.getTag());
            shareExtend.put("source", "out");
            shareExtend.put("shareId", shareId);
        } catch (JSONException e) {
            Logger2.logWarn(e.getMessage());
        }
        int type = circleType;
        if (type == 0) {
            TalkingDataReporter.trackLocalSourceExt("P0004", "\u53d1\u73b0", "C_06", "\u4e00\u952e\u8f6c\u53d1", "CLICK", "", "",
                    bean.getId(), bean.getTitle(), bean.isInformation() ? "findInfo" : "circle_friends",
                    shareExtend.toString());
        } else if (type == 2) {
            TalkingDataReporter.trackLocalSourceExt("P2028", "\u670b\u53cb\u5708\u6587\u6848", "C_06", "\u4e00\u952e\u8f6c\u53d1",
                    "CLICK", "", "", bean.getId(), bean.getTitle(), "circle_friends", shareExtend.toString());
        } else if (type == 1) {
            TalkingDataReporter.trackLocalSourceExt("P2027", "\u670b\u53cb\u5708\u8d44\u8baf", "C_06", "\u4e00\u952e\u8f6c\u53d1",
                    "CLICK", "", "", bean.getId(), bean.getTitle(), "circle_friends", shareExtend.toString());
        }
        // Stored before ShareActivity starts, so onShareSuccess and trackShareSuccess can find
        // this item and report it once.
        shareBean = bean;
        sharePosition = position;
        isSharing = true;
        data.setDrumpUrl(bean.getUrl() + shareParam);
        data.setInfoType("findInfo");
        data.setFlag_who(1);
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("detailsType", "0x1101");
        intent.putExtra("sharedata", data);
        intent.putExtra("extendParam", shareExtend.toString());
        intent.putExtra("originData", bean);
        intent.putExtra("behaviorId", shareBean.getId());
        intent.putExtra("behaviorType", "findInfo");
        intent.putExtra("infoid", bean.getId());
        startActivity(intent);
    }

    public final void trackShareSuccess(Object data, String channel) {
        // The flag is cleared before the data checks, so even null or wrong-typed data uses up the
        // one report for this share.
        if (!isSharing) {
            return;
        }
        isSharing = false;
        if (data == null) {
            Logger2.logWarn("CircleFragment shareTrack data is null");
            return;
        }
        if (!(data instanceof HomeCircleBean)) {
            Logger2.logWarn("CircleFragment shareTrack data is not instanceof HomeCircleBean");
            return;
        }
        HomeCircleBean bean = (HomeCircleBean) data;
        int type = circleType;
        // Type 0 labels the event by isInformation, type 1 passes the channel label from
        // onShareSuccess, and type 2 passes the tag name. Other types report nothing.
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    TalkingDataReporter.trackLocalSourceExt("P2028", "\u670b\u53cb\u5708\u6587\u6848", "C_0601",
                            "\u4e00\u952e\u8f6c\u53d1\u6210\u529f", "CLICK", "", getTagName(), bean.getId(),
                            bean.getTitle(), "circle_friends", shareExtend.toString());
                }
            } else {
                TalkingDataReporter.trackLocalSourceExt("P2027", "\u670b\u53cb\u5708\u8d44\u8baf", "C_0601",
                        "\u4e00\u952e\u8f6c\u53d1\u6210\u529f", "CLICK", "", channel, bean.getId(), bean.getTitle(),
                        "findInfo", shareExtend.toString());
            }
        } else {
            TalkingDataReporter.trackLocalSourceExt("P0004", "\u53d1\u73b0", "C_0601", "\u4e00\u952e\u8f6c\u53d1\u6210\u529f",
                    "CLICK", "", "", bean.getId(), bean.getTitle(), bean.isInformation() ? "findInfo" : "circle_friends",
                    shareExtend.toString());
        }
    }

    /**
     * 长按图片询问是否保存到本地
     */
    public final void showSaveImageDialog(String url) {
        // Asks for confirmation first. A positive answer requests storage permission, then saves
        // the single image through downloadImages and shows a toast.
        MessageDialog saveDialog = new MessageDialog(getActivity(), 1);
        saveDialog.setContentText("\u8981\u4fdd\u5b58\u56fe\u7247\u5230\u672c\u5730\u5417");
        saveDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CMUBaseActivity) getActivity()).requestPermissionsEx(new PermissionActivity.PermissionListener() {
                    private void onImageSaved(String path) {
                        Toast.makeText(getActivity(), "\u56fe\u7247\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionDenied(String[] permissions, boolean neverAskAgain) {
                        if (!neverAskAgain) {
                            ((CMUBaseActivity) getActivity()).showRationaleMsgDialog(getActivity(), permissions);
                        } else {
                            ((CMUBaseActivity) getActivity()).showPermissionManagerDialog(getActivity(), permissions);
                        }
                    }

                    @Override
                    public void onPermissionGranted() {
                        // The URL is wrapped in a one-item list, so the listener fires once, after
                        // that image has loaded or failed.
                        ArrayList<String> list = new ArrayList<>();
                        list.add(url);
                        downloadImages(list, path -> onImageSaved(path));
                    }
                }, PermissionGroups.storagePermissions);
            }
        });
        saveDialog.setCancelable(true);
        saveDialog.show();
    }

    /**
     * 复制保存成功后提示打开微信朋友圈
     */
    public final void showCopySuccessDialog(boolean isVideo, String text, HomeCircleBean bean, int position) {
        // The text is copied before the dialog appears, so it is on the clipboard even if the user
        // dismisses it. isVideo only switches the title and the message.
        copyToClipboard(text);
        String title = isVideo ? "\u6587\u5b57\u3001\u89c6\u9891\u590d\u5236\u4fdd\u5b58\u6210\u529f!"
                : "\u6587\u5b57\u3001\u56fe\u7247\u590d\u5236\u4fdd\u5b58\u6210\u529f!";
        String message = isVideo
                ? "\u6253\u5f00\u5fae\u4fe1\u670b\u53cb\u5708,\u53ef\u76f4\u63a5\u7c98\u8d34\u6587\u5b57\u5e76\u4ece\u624b\u673a\u76f8\u518c\u9009\u53d6\u89c6\u9891"
                : "\u6253\u5f00\u5fae\u4fe1\u670b\u53cb\u5708,\u53ef\u76f4\u63a5\u7c98\u8d34\u6587\u5b57\u5e76\u4ece\u624b\u673a\u76f8\u518c\u9009\u53d6\u56fe\u7247";
        MessageDialog copyDialog = new MessageDialog(getActivity(), 0);
        copyDialog.setTitleText(title);
        copyDialog.setContentText(message);
        copyDialog.setPositiveText("\u6253\u5f00\u5fae\u4fe1");
        copyDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share count is reported to the server, as type "copyWriting", only when the
                // user chooses to open the com.tencent.mm app.
                openWeChat();
                updateShareCount(bean, position, "copyWriting", true);
            }
        });
        copyDialog.show();
    }

    @Override
    public PageInfo getPageInfo() {
        // Every mode reports the same screen, whatever circleType is.
        return ScreenTrackEnum.DISCOVERY;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // Returns no extra tracking fields.
        return null;
    }

    public void lazyLoad() {}

    @Override
    public void initData() {
        // Loading starts in initView (type 0) or when the host sets the filter (types 1 and 2).
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_circle;
    }

    /**
     * An event class with no fields, posted over EventBus and received by refreshPageData.
     */
    public static class RefreshEvent {}

    /**
     * Called once per downloadImages batch with the path of the last save to finish, or null when
     * that last one failed.
     */
    public interface OnImagesSavedListener {
        void onSuccess(String path);
    }
}
