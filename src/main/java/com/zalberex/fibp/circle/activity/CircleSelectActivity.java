/*
 * Shows the selected information items in a list, lets each row be liked, shared or downloaded,
 * and saves or clears the selection. The list is backed by items, which starts from the static
 * selectedBeans map in CircleInformationActivity and is refilled once loadSelectedInfo merges the
 * server's list into that map; the cancel and confirm buttons act on the same map. Row buttons
 * arrive in onItemChildClick: likes and the findInfo share post to the server at once, while
 * downloads and copy-writing shares first request storage permission. Pictures are loaded with
 * Glide and saved on a background executor by ImageLoadTarget and SaveBitmapRunnable, which share
 * the count field; videos go through DownloadManager2, with DownloadCallback reporting progress.
 * The static call* and get*Of methods let those helper classes reach the activity's members.
 */
package com.zalberex.fibp.circle.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.circle.adapter.HomeCircleAdapter;
import com.zalberex.fibp.circle.bean.CircleItems;
import com.zalberex.fibp.circle.bean.HomeCircleBean;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.zalberex.fibp.widget.MessagePicturesLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pa.share.util.ShareData;

import androidx.collection.ArrayMap;
import app.shared.core.imagepreview.PreviewImageLoader;
import app.shared.core.imagepreview.ImageWatcherHelper;
import app.shared.core.imagepreview.PageIndicator;
import app.image.StorageUtils;
import app.search.StringUtils2;
import app.cache.AesUtil;
import app.cache.BitmapFileUtils;
import app.cache.Md5Utils;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;
import app.config.ServerConfig;
import app.stats.TalkingDataReporter;
import app.details.DetailsNavigator;
import app.ui.dialog.DialogUtils;
import app.ui.MessageDialog;
import app.permission.PermissionGroups;
import f.g.a.circle.CircleBeanCache;
import app.listener.AdapterItemClickListener;
import f.g.a.download.DownloadManager2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.cordova.DroidGap;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/** 已选资讯 */
@Route(path = "/circle/select")
public class CircleSelectActivity extends CMURecycleActivity implements View.OnClickListener,
        MessagePicturesLayout.OnPictureActionListener, AdapterItemClickListener<HomeCircleBean> {

    @BindView(R.id.easyLayout)
    public EasyRefreshLayout easyRefreshLayout;
    @BindView(R.id.tv_select_cancel)
    public TextView tvSelectCancel;
    @BindView(R.id.tv_confirm_select)
    public TextView tvConfirmSelect;
    /** 角色类型 */
    public int roleType;
    /**
     * Replaced in initView2 by the "circleItems" intent extra, so it becomes null when that extra
     * is missing.
     */
    public CircleItems circleItems = new CircleItems();

    /**
     * Created by createAdapter with items passed in; every later edit of items here is followed by
     * a notify call on this adapter.
     */
    public HomeCircleAdapter circleAdapter;
    /**
     * Video downloader built in initView2 from mContext; downloadVideo gives it a new
     * DownloadCallback for each download it starts or continues.
     */
    public DownloadManager2 mDm;
    /**
     * Rows shown by the adapter: seeded from the shared selection map at the end of initView2 and
     * rebuilt from that map when loadSelectedInfo succeeds.
     */
    public ArrayList<HomeCircleBean> items = new ArrayList<>();
    /**
     * Full-screen picture preview opened by onImageClick.
     */
    public ImageWatcherHelper imageWatcher;
    /**
     * Static, so every instance writes and reads the same folder; it holds both saved pictures and
     * downloaded videos. If the path lookup in initView2 throws, it keeps its previous value,
     * which is null until some instance has set it.
     */
    public static String savePath;
    /**
     * Completion counter for the current downloadPics batch: reset to 0 when a batch starts and
     * incremented once per picture by ImageLoadTarget or SaveBitmapRunnable.
     */
    public AtomicInteger count = new AtomicInteger();
    /**
     * Set to this in onCreate before initView2, which needs it to build the downloader.
     */
    public Context mContext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_select;
    }

    /**
     * Left empty because pull-to-refresh and load-more are both turned off in initView2; rows come
     * from the selection map and loadSelectedInfo instead.
     */
    @Override
    public void loadDataPage(int page, boolean loadByUser) {
        
    }

    /**
     * Keeps the adapter in circleAdapter so the like, share and refresh methods can notify it.
     */
    @Override
    public BaseQuickAdapter createAdapter() {
        circleAdapter = new HomeCircleAdapter(this, R.layout.item_circle_img_item, items, 1,
                this,1);
        return circleAdapter;
    }

    /**
     * Called once from onCreate after mContext is set; it binds the views, reads the intent,
     * starts the background load and wires every click listener.
     */
    public final void initView2() {
        ButterKnife.bind(this);
        try {
            // Pictures and videos are saved under cmu_root/downloadImg inside the app's external
            // directory.
            savePath = StorageUtils.getExternalDir(getApplicationContext(), null).getCanonicalPath()
                    + "/cmu_root/downloadImg";
        } catch (IOException e) {
            e.printStackTrace();
        }
        setShowLeftBtn(true);
        setTitleTxt("已选资讯");
        // The list is fixed: pull-to-refresh is turned off here, and load-more is turned off at
        // the end of this method.
        easyRefreshLayout.setEnablePullToRefresh(false);
        easyRefreshLayout.setHideLoadViewAnimatorDuration(0);
        circleItems = (CircleItems) getIntent().getSerializableExtra("circleItems");
        // Read before loadSelectedInfo, which sends roleType to the server; a missing extra gives
        // 0.
        roleType = getIntent().getIntExtra("roleType",0);
        // The request is asynchronous and its callback uses circleAdapter. circleAdapter is already
        // dereferenced a few lines down, so createAdapter must have run before initView2.
        loadSelectedInfo();
        // PreviewImageLoader and PageIndicator plug into the preview that onImageClick opens.
        imageWatcher = ImageWatcherHelper.with(this, new PreviewImageLoader())
                .setPageIndicator(new PageIndicator());
        mDm = new DownloadManager2(mContext);
        // Like actions and the findInfo share return from the switch at once; any click that
        // breaks out or matches no case goes on to the storage permission request.
        circleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeCircleBean item = circleAdapter.getItem(position);
                Map<String,Object> map = new HashMap<>();
                // oppoSourceId carries the item id into each analytics event fired by the cases
                // below.
                map.put("oppoSourceId",item.getId());
                switch (view.getId()) {
                    case R.id.circle_img_share_action:
                        // Only type "1" items share through shareFind. Other types break out and,
                        // once permission is granted, go to copyWritingAndShare.
                        if ("1".equals(item.getType())) {
                            CircleSelectActivity.this.shareFind(item, position);
                            return;
                        }
                        break;
                    case R.id.circle_img_zan_action:
                        // A type "1" item is liked as findInfo and any other type as copyWriting;
                        // giveLike changes the local state only after the server replies.
                        if ("1".equals(item.getType())) {
                            giveLike(item, "findInfo", position);
                        } else {
                            giveLike(item, "copyWriting", position);
                        }
                        TalkingDataReporter.collectWithMap(getString(R.string.event_id_no_resource_sub_node_action), "30806", "圈子-点赞文案", "", map);
                        return;
                    case R.id.circle_comment_operation_zan:
                        giveLike(item, "postLike", position);
                        TalkingDataReporter.collectWithMap(getString(R.string.event_id_no_resource_sub_node_action), "30810", "圈子-点赞帖子", "", map);
                        return;
                    case R.id.circle_comment_zan_num:
                        commentLike(item, position);
                        TalkingDataReporter.collectWithMap(getString(R.string.event_id_no_resource_sub_node_action), "30815", "圈子-点赞评论", "", map);
                        return;

                }
                // 下载、转发文案前先申请权限
                if (mContext == null || isFinishing()) {
                    return;
                }
                // The clicked view is captured so the granted callback can switch on the same
                // button id. A denial shows the settings dialog when the permission is permanently
                // denied, and the rationale dialog otherwise.
                requestPermissionsEx(new PermissionActivity.PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        switch (view.getId()) {
                            case R.id.circle_img_download_action:
                                TalkingDataReporter.collectWithMap(getString(R.string.event_id_no_resource_sub_node_action),"30809","圈子-下载文案","",map);
                                // Items with at least one picture take the picture path. Otherwise
                                // the item's video is downloaded, and its details text is what
                                // later gets copied.
                                if (item.getPicUrl() != null && item.getPicUrl().size() > 0) {
                                    copyWritingAndShare(item, position);
                                } else {
                                    downloadVideo(item, item.getDetails(), position);
                                }
                                break;
                            case R.id.circle_img_share_action:{
                                TalkingDataReporter.collectWithMap(getString(R.string.event_id_no_resource_sub_node_action), "30807", "圈子-转发文案", "", map);
                                copyWritingAndShare(item, position);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        if (alwaysDenied) {
                            showPermissionManagerDialog(mContext, deniedPermissions);
                        } else {
                            showRationaleMsgDialog(mContext, deniedPermissions);
                        }
                    }
                }, PermissionGroups.storagePermissions);
            }

        });
        // Clicks on a whole row arrive in onItemClick2.
        setOnItemClick(this);
        tvSelectCancel.setOnClickListener(this);
        tvConfirmSelect.setOnClickListener(this);
        circleAdapter.setEnableLoadMore(false);
        setEnableLoadMore(false);
        // Fills the rows at once from the shared selection; loadSelectedInfo's callback later
        // clears items and refills it from the merged map.
        items.addAll(CircleInformationActivity.selectedBeans.values());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView2, which builds the downloader and the permission dialogs from
        // mContext.
        mContext = this;
        initView2();
        // Registered after the views are bound, because onGetMessage writes to tvConfirmSelect.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registration actually took place.
        if (isEventBusRegisted(this)){
            unregisterEventBus(this);
        }
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // Leaves with RESULT_OK whether or not anything was saved; the back key does the same in
        // onKeyDown.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_cancel:
                // Clears the selection shared with CircleInformationActivity and resets the label
                // to zero of three. Nothing is sent to the server until the confirm button is
                // pressed.
                CircleInformationActivity.selectedBeans.clear();
                tvConfirmSelect.setText("确定（0/3)");
                notifyAdapterChanged();
                break;
            case R.id.tv_confirm_select:
                saveSelectedInfo();
                break;
        }
    }

    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, HomeCircleBean item) {
        if (item != null && !StringUtils2.isEmpty(item.getUrl())) {
            Map<String,Object> map = new HashMap<>();
            map.put("oppoSourceId",item.getId());
            TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), "30814", "圈子-打开帖子详情页", "", map);
            DetailsNavigator.openWebPage(mContext, item.getUrl());
            item.setBrowseSize((StringUtils2.toInt(item.getBrowseSize()) + 1) + "");
            // Adapter positions include header views, so with one header the item at index 2 is
            // adapter row 3; the same offset is used after every like and share.
            circleAdapter.notifyItemChanged(position + circleAdapter.getHeaderLayoutCount());
        }
    }

    @Override
    public void onAttachmentClick(String url, String name, String oppoSourceId) {

    }

    @Override
    public void onImageClick(ImageView view, SparseArray<ImageView> imageSparseArray, List<Uri> paths) {
        if (view.getTag(R.id.tv_tag_name) != null) {
            Map<String,Object> map = new HashMap<>();
            map.put("oppoSourceId",view.getTag(R.id.tv_tag_name));
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "30813", "圈子-图片预览", "");
        }
        imageWatcher.show(view, imageSparseArray, paths);
    }

    /**
     * 给资讯点赞
     */
    public final void giveLike(HomeCircleBean bean, String type, int pos) {
        // Posts the like action for one item with the given type. The bean and row change only
        // inside onSuccess, so a request that never reaches it leaves the row as it was.
        String informationId = bean.getId();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", informationId);
        params.put("actiontype", "giveLike");
        params.put("type", type);
        ApiClient.getInstance().getRequester().jsonPost(ApiUrls.interactUrl,
                params, new BaseApiCallback(mContext) {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        try {
                            // postLike, findInfo and copyWriting all get the same toggle: an
                            // unliked bean becomes liked and gains one, a liked bean loses one,
                            // and the count never goes below zero, e.g. "0" while liked stays "0",
                            // not "-1". Any other type changes nothing but still refreshes the
                            // row.
                            switch (type) {
                                case "postLike": {
                                    if (!bean.isLiked()) {
                                        bean.setLiked(true);
                                        int likeSize = StringUtils2.toInt(bean.getGiveLikeSize());
                                        likeSize++;
                                        bean.setGiveLikeSize(likeSize >= 0 ? likeSize + "" : "0");
                                    } else {
                                        bean.setLiked(false);
                                        int likeSize = StringUtils2.toInt(bean.getGiveLikeSize());
                                        likeSize--;
                                        bean.setGiveLikeSize(likeSize >= 0 ? likeSize + "" : "0");
                                    }
                                }
                                break;
                                case "findInfo": {
                                    if (!bean.isLiked()) {
                                        bean.setLiked(true);
                                        int likeSize = StringUtils2.toInt(bean.getGiveLikeSize());
                                        likeSize++;
                                        bean.setGiveLikeSize(likeSize >= 0 ? likeSize + "" : "0");
                                    } else {
                                        bean.setLiked(false);
                                        int likeSize = StringUtils2.toInt(bean.getGiveLikeSize());
                                        likeSize--;
                                        bean.setGiveLikeSize(likeSize >= 0 ? likeSize + "" : "0");

                                    }
                                }
                                break;
                                case "copyWriting": {
                                    if (!bean.isLiked()) {
                                        bean.setLiked(true);
                                        int likeSize = StringUtils2.toInt(bean.getGiveLikeSize());
                                        likeSize++;
                                        bean.setGiveLikeSize(likeSize >= 0 ? likeSize + "" : "0");
                                    } else {
                                        bean.setLiked(false);
                                        int likeSize = StringUtils2.toInt(bean.getGiveLikeSize());
                                        likeSize--;
                                        bean.setGiveLikeSize(likeSize >= 0 ? likeSize + "" : "0");
                                    }
                                }
                                break;
                            }
                            circleAdapter.notifyItemChanged(pos + circleAdapter.getHeaderLayoutCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 评论点赞
     */
    public final void commentLike(HomeCircleBean bean, int pos) {
        // Toggles the like on the comment attached to this item; type is sent as "0", and the item
        // id and comment id name the target.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "0");
        params.put("circleInformationId", bean.getId());
        params.put("commentId", bean.getCommentId());
        ApiClient.getInstance().getRequester().jsonPost(ApiUrls.commentLikeUrl, params, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                        // Same toggle and zero floor as giveLike, but on the integer comment
                        // counter, e.g. 1 while liked becomes 0.
                        if (!bean.isCommentLiked()) {
                            bean.setCommentLiked(true);
                            int likeSize = bean.getCommentLikeNum();
                            likeSize++;
                            bean.setCommentLikeNum(likeSize >= 0 ? likeSize : 0);
                        } else {
                            bean.setCommentLiked(false);
                            int likeSize = bean.getCommentLikeNum();
                            likeSize--;
                            bean.setCommentLikeNum(likeSize >= 0 ? likeSize : 0);
                        }
                        circleAdapter.notifyItemChanged(pos + circleAdapter.getHeaderLayoutCount());
            }
        });
    }

    /**
     * 复制文案到粘贴板
     */
    public final void copyToClipboard(String msg) {
        // Replaces the primary clip with msg as plain text labelled 发布帖子.
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("发布帖子", msg);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 下载视频
     */
    public final void downloadVideo(HomeCircleBean bean, String msg, final int pos) {
        // Items with no video URL are skipped without showing any dialog.
        if (StringUtils2.isEmpty(bean.getVidUrl())) {
            return;
        }
        final Dialog dialog = DialogUtils.createPercentDialog(mContext);
        TextView tvPercent = (TextView) dialog.findViewById(R.id.tvPercent);
        // The file name comes from the MD5 of the video URL, so the same video always maps to the
        // same file in savePath.
        String path = savePath + File.separator + "cmu_" + Md5Utils.md5(bean.getVidUrl()) +".mp4";
        int code = mDm.downloadTo(null, bean.getVidUrl(), "cmu_" + Md5Utils.md5(bean.getVidUrl()) + ".mp4", path);
        // -1 scans the file and shows the copy dialog at once, with no listener. 0 does nothing. 1
        // shows the percent dialog and falls through to attach the listener; any other code
        // attaches the listener without showing the dialog, and DownloadCallback.onStart shows it
        // later.
        switch (code) {
            case -1:
                scanMediaFile(path);
                showCopyDialog(true, msg, bean, pos);
                break;
            case 0:
                break;
            case 1:
                dialog.show();
                // 继续设置下载监听
            default:
                mDm.setListener(new DownloadCallback(this, dialog, tvPercent, msg, bean, pos));
        }
    }

    /**
     * 加载已选资讯
     */
    public final void loadSelectedInfo(){
        // Runs once from initView2. The merge below writes into
        // CircleInformationActivity.selectedBeans, so server items join whatever was already
        // selected there.
        try {
            ArrayMap<String, String> params =new ArrayMap<>();
            params.put("roleType", roleType+"");
            // The user id is encrypted with AesUtil's default key before it is sent.
            params.put("userId", AesUtil.encryptWithDefaultKey(CMUApplication.getInstance().getUserInfo().getUserId()));
            ApiClient.getInstance().getRequester().post(ApiUrls.selectedInfoUrl, params, new BaseApiCallback(this) {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String result) {
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        String code = resultObj.optString("result");
                        String msg = resultObj.optString("msg");
                        // Only a result of "000000" is read as data; any other code shows the msg
                        // text if there is one.
                        if (TextUtils.equals(code, "000000")){
                            JSONObject data = resultObj.optJSONObject("data");
                            JSONArray DataJsonArray = data.getJSONArray("personalAdvisoryInfoList");
                            String infosSt = DataJsonArray == null ? "[]" : DataJsonArray.toString();
                            List<HomeCircleBean> selectedList = new Gson().fromJson(
                                    infosSt, new TypeToken<ArrayList<HomeCircleBean>>(){}.getType());
                            // Entries are keyed by id, so a server item whose id is already in the
                            // map replaces that bean instead of being added a second time.
                            for (HomeCircleBean bean : selectedList) {
                                CircleInformationActivity.selectedBeans.put(bean.getId(),bean);
                            }
                            // items is rebuilt from the whole map, not only from the server list,
                            // and the adapter is then redrawn.
                            items.clear();
                            items.addAll(CircleInformationActivity.selectedBeans.values());
                            circleAdapter.notifyDataSetChanged();
                        }else {
                            if (!StringUtils2.isEmpty(msg)){
                                showToast(msg,0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorCode, String msg, String detailMsg) {
                    super.onError(errorCode, msg, detailMsg);
                    showToast("无法获取数据",0);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 打开微信
     */
    public final void openWeChat() {
        // Launches the external app's launcher activity by explicit package and class, as a
        // main/launcher intent in a new task; the button in showCopyDialog calls it.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(comp);
        startActivity(intent);
    }

    /**
     * 上传分享
     *
     * @param type 分享类型 findInfo为发现-分享  copyWriting文案-分享
     */
    public final void shareInfo(HomeCircleBean bean, final int pos, String type) {
        // Reports a share of the item. On success the local share count rises by one, e.g. "4" to
        // "5", and the row is refreshed; callers open the share screen or external app before this
        // reply arrives.
        String informationId = bean.getId();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", informationId);
        params.put("actiontype", "share");
        params.put("type", type);
        ApiClient.getInstance().getRequester().jsonPost(ApiUrls.interactUrl,
                params, new BaseApiCallback(mContext) {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String s) {
                        if (circleAdapter == null || bean == null) {
                            return;
                        }
                        bean.setShareSize((StringUtils2.toInt(bean.getShareSize()) + 1) + "");
                        circleAdapter.notifyItemChanged(pos + circleAdapter.getHeaderLayoutCount());
                    }
                });
    }

    public final void downloadPics(List<String> urls, final OnImagesSavedListener listener) {
        // One counter serves the whole batch. Each saved image increments it, and the listener
        // fires once, when it reaches urls.size(). An image that fails to load increments it
        // too, and the listener then gets a null path; an empty list starts no load at all.
        count.set(0);
        for (int p = 0; p < urls.size(); p++) {
            final String url = urls.get(p);
            // Each target holds the whole list only so it can compare the shared count against its
            // size when it finishes.
            Glide.with(mContext).load(url).asBitmap().into(new ImageLoadTarget(this, url, urls, listener));
        }
    }

    /**
     * 刷新适配器数据显示
     */
    public void notifyAdapterChanged(){
        // The null check lets this run even before createAdapter has built the adapter.
        if (circleAdapter != null ){
            circleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends every id in the shared selection map as infoList, with modifyType "2". On result
     * "000000" it shows a toast, then finishes with RESULT_OK 200 ms later through a Handler on
     * the calling thread's looper.
     */
    public final void saveSelectedInfo(){
        try {
            JSONObject paramsObj = new JSONObject();
            JSONArray infoListArray = new JSONArray();
            paramsObj.put("modifyType","2");
            // An empty selection sends an empty infoList.
            for (String key : CircleInformationActivity.selectedBeans.keySet()) {
                infoListArray.put(key);
            }
            paramsObj.put("infoList",infoListArray);
            ApiClient.getInstance().getRequester().jsonPost(ApiUrls.saveSelectionUrl, paramsObj, new BaseApiCallback(this) {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String result) {
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        String code = resultObj.optString("result");
                        String msg = resultObj.optString("msg");
                        if (TextUtils.equals(code, "000000")) {
                            showToast("保存成功",0);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 200);
                        } else {
                            if (!StringUtils2.isEmpty(msg)){
                                showToast(msg,0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorCode, String msg, String detailMsg) {
                    super.onError(errorCode, msg, detailMsg);
                    showToast("保存失败",0);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shares or saves an item's pictures together with its details text. A null list returns and
     * an empty list does nothing; one picture goes to the share screen, and several pictures end
     * in the copy dialog.
     */
    public final void copyWritingAndShare(final HomeCircleBean bean, final int pos) {
        List<String> urls = bean.getPicUrl();
        final String details = bean.getDetails();
        if (urls==null) {
            return;
        }
        // Single picture: the text is copied, ShareActivity opens with the saved file as its
        // image, and the share is reported as copyWriting.
        if (urls.size()==1) {
            downloadPics(urls, new OnImagesSavedListener() {
                @Override
                public void onSuccess(String savePath) {
                    // Runs on the UI thread once the single image is saved or has failed to load;
                    // savePath is null if either failed.
                    copyToClipboard(details);
                    ShareData shareData=new ShareData();
                    // This savePath is the listener's argument, which shadows the static folder
                    // field.
                    shareData.setImagePath(savePath);
                    shareData.setInfoType("copyWriting");
                    shareData.setShareControl("WeChatCircle");
                    shareData.setSharePath("hotShare");
                    Intent shareIntent=new Intent(CircleSelectActivity.this,ShareActivity.class);
                    shareIntent.putExtra("sharedata", shareData);
                    shareIntent.putExtra("detailsType","1001");
                    shareIntent.putExtra("infoid",bean.getId());
                    startActivityWithOutAnim(shareIntent);
                    Toast.makeText(mContext, "文字已复制，可直接粘贴", Toast.LENGTH_SHORT).show();
                    shareInfo(bean, pos, "copyWriting");
                }
            });
        }else if (urls.size()>1) {
            // Several pictures: a loading dialog stays up until the batch counter reaches the list
            // size. The path handed to onPicsDownloaded is not used; only the copy dialog is
            // shown.
            final Dialog dialog=DialogUtils.createLoadingDialogWithText(mContext, "正在下载...");
            dialog.show();
            downloadPics(urls, savePath -> onPicsDownloaded(details, bean, pos, dialog, savePath));
        }
    }

    public final void shareFind(HomeCircleBean mHomeCircleBean,int pos) {
        // The first picture URL serves as the share icon; items without pictures share with an
        // empty icon URL.
        String shareIcon="";
        if (mHomeCircleBean.getPicUrl()!=null&&!mHomeCircleBean.getPicUrl().isEmpty()) {
            shareIcon=mHomeCircleBean.getPicUrl().get(0);
        }
        ShareData shareData=new ShareData();
        shareData.setImageUrl(shareIcon);
        shareData.setTitle(mHomeCircleBean.getTitle());
        shareData.setDescription(mHomeCircleBean.getDetails());
        // Debug builds pass the item URL through DroidGap.replaceUrl; release builds share it
        // unchanged.
        if (ServerConfig.isDebug) {
            shareData.setDrumpUrl(DroidGap.replaceUrl(mHomeCircleBean.getUrl()));
        }else {
            shareData.setDrumpUrl(mHomeCircleBean.getUrl());
        }
        shareData.setInfoType("findInfo");
        shareData.setFlag_who(1);
        Intent shareIntent=new Intent(CircleSelectActivity.this,ShareActivity.class);
        shareIntent.putExtra("sharedata", shareData);
        shareIntent.putExtra("infoid",mHomeCircleBean.getId());
        startActivityWithOutAnim(shareIntent);
        // Reports the share right away, without waiting for the outcome of the share screen.
        shareInfo(mHomeCircleBean, pos, "findInfo");
    }

    /**
     * Called on the background executor by SaveBitmapRunnable. It writes the bitmap as cmu_ plus
     * the MD5 of the url with a .jpg suffix in savePath, asks the media scanner to index it, and
     * returns the full path, or null if anything throws.
     */
    public final String savePictureToStorage(Bitmap bitmap, String url){
        String fileName = "cmu_" + Md5Utils.md5(url) + ".jpg";
        try {
            BitmapFileUtils.saveBitmap(bitmap, savePath, fileName, true);
            String sharePath = savePath + File.separator + fileName;
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + sharePath)));
            return sharePath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text is copied before the dialog appears, so the clipboard is filled even if the dialog
     * is dismissed. The video flag only picks the title and content wording.
     */
    public final void showCopyDialog(boolean video, String text, final HomeCircleBean bean, final int pos) {
        copyToClipboard(text);
        MessageDialog dialog=new MessageDialog(mContext,1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        String content = video ? "打开微信朋友圈,可直接粘贴文字并从手机相册选取视频"
                : "打开微信朋友圈,可直接粘贴文字并从手机相册选取图片";
        dialog.setTitleText(video ?"文字、视频复制保存成功!":"文字、图片复制保存成功!");
        dialog.setTitleVisible(true);
        dialog.setContentText(content);
        dialog.setNegativeText("打开微信");
        // The open button launches the external app and reports the share as copyWriting.
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeChat();
                shareInfo(bean, pos, "copyWriting");
            }
        });
        dialog.show();
    }

    /**
     * Called once per downloadPics batch on the UI thread, with the path from whichever save or
     * failure completed the count.
     */
    public interface OnImagesSavedListener {
        void onSuccess(String savePath);
    }

    /**
     * Runs on the main thread for each CircleBeanCache event. It shows the current selection size
     * over the limit of three, e.g. two selected gives 2/3; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CircleBeanCache message){
        if (message!=null) {
            tvConfirmSelect.setText("确定（"+CircleInformationActivity.selectedBeans.size()+"/3)");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK, the same as the title bar's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These static accessors let the helper classes in this package reach the activity's fields
     * and methods through an instance they hold.
     */
    public static HomeCircleAdapter getAdapterOf(CircleSelectActivity activity){
        return activity.circleAdapter;
    }

    public static void callGiveLike(CircleSelectActivity activity, HomeCircleBean bean, String likeType, int position){
        activity.giveLike(bean,likeType,position);
    }

    public static void callShareInfo(CircleSelectActivity activity, HomeCircleBean bean, int position,String shareType){
        activity.shareInfo(bean,position,shareType);
    }

    public static String callSavePicture(CircleSelectActivity activity, Bitmap resource, String url){
        return activity.savePictureToStorage(resource,url);
    }

    public static AtomicInteger getDownloadCounter(CircleSelectActivity activity) {
        return activity.count;
    }

    public static void callCopyToClipboard(CircleSelectActivity activity, String details) {
        activity.copyToClipboard(details);
    }

    /**
     * Lambda target for multi-picture batches: it shows the picture copy dialog, then closes the
     * loading dialog. The savePath argument is ignored.
     */
    private void onPicsDownloaded(String details, HomeCircleBean bean, int pos, Dialog mDialog, String savePath) {
        showCopyDialog(false,details, bean, pos);
        mDialog.dismiss();
    }

    /**
     * Returns, as a raw type, the list that backs the adapter.
     */
    public static ArrayList getItemsOf(CircleSelectActivity activity) {
        return activity.items;
    }

    public static void callCommentLike(CircleSelectActivity activity, HomeCircleBean item, int position) {
        activity.commentLike(item,position);
    }

    public static void callShareFind(CircleSelectActivity activity, HomeCircleBean item, int position) {
        activity.shareFind(item,position);
    }

    public static Context getContextOf(CircleSelectActivity activity) {
        return activity.mContext;
    }

    public static void callCopyWriting(CircleSelectActivity activity, HomeCircleBean item, int position) {
        activity.copyWritingAndShare(item,position);
    }

    public static void callDownloadText(CircleSelectActivity activity, HomeCircleBean bean, String details, int position) {
        activity.downloadVideo(bean,details,position);
    }

    public static void callScanFile(CircleSelectActivity activity, String path) {
        activity.scanMediaFile(path);
    }

    public static void callShowCopyDialog(CircleSelectActivity activity, boolean b, String details, HomeCircleBean bean, int position) {
        activity.showCopyDialog(b,details,bean,position);
    }

    public static void callOpenWeChat(CircleSelectActivity activity) {
        activity.openWeChat();
    }

    /**
     * Sets the file's modified time to now, then asks the media scanner to index it; any exception
     * is printed and ignored.
     */
    public final void scanMediaFile(String filePath) {
        try {
            final File file = new File(filePath);
            file.setLastModified(System.currentTimeMillis());
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
