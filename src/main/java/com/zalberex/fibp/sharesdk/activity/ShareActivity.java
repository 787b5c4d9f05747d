/*
 * A share panel screen that reads a ShareData and source details from its intent, chooses the
 * channels to offer, and sends the content to WeChat, WeWork, QQ, the clipboard, the public media
 * folders or the job-hunting flow. initData either shares at once to a single named channel or
 * fills a four-column grid. A tap goes through selectChannel and startShare to shareToChannel, and
 * the sharing flag is raised on the way. Results come back to handleSendResult from the WeChat
 * broadcast, the WeWork handler, the QQ activity result, the media scan, the clipboard copy or the
 * retry timeout. It clears the flag, posts a ShareEvent, reports a success to the server and
 * closes the screen.
 */
package com.zalberex.fibp.sharesdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pa.share.util.PaShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zalberex.fibp.R;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.net.ssl.ApiClient;
import app.permission.PermissionGroups;
import app.share.config.ShareConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Arrays;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.pa.share.util.ShareData;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.model.BaseMessage;

import app.account.cancel.ImageRequest;
import app.cache.DismissListener;
import app.search.StringUtils2;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.res.color.ShareRes;
import app.res.color.ShareTexts;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen opened through this router path; it also supplies page details as a PageSource and
 * handles taps on its own panel.
 */
@Route(path = "/eshare/user_share")
public class ShareActivity extends CMUBaseActivity implements PageSource, View.OnClickListener {
    /**
     * Set once in the static block by ajc$preClinit.
     */
    public static JoinPoint.StaticPart onPauseJoinPoint = null;
    public static JoinPoint.StaticPart onResumeJoinPoint = null;
    /**
     * Action of the broadcast that resultReceiver matches; it is set in the static block.
     */
    public static String wxFinishAction;
    /**
     * Channels offered in the panel, chosen by initData; it stays null when a single named channel
     * is shared directly.
     */
    public String[] currentChannels;
    /**
     * Channel being shared, trimmed by setChannel; isCurrentChannelValid passes only if
     * ShareConfig.shareChannels lists it.
     */
    public String shareChannel;
    public RelativeLayout bottomLayout;
    public TextView cancelView;
    public TextView titleView;
    public TextView contentView;
    public RecyclerView shareRecyclerView;
    public ShareAdapter shareAdapter;
    public RelativeLayout rootLayout;
    /**
     * Mutable copy of currentChannels; the adapter shows it and ShareItemClickListener indexes it
     * by position.
     */
    public List<String> shareChannelList;
    /**
     * Follows sharing through setSharing.
     */
    public boolean isLoading;
    /**
     * Guards resultReceiver so it is registered at most once, and unregistered in onDestroy only
     * when registered, since unregistering a receiver that was never registered throws.
     */
    public boolean isRegistered;
    public boolean hasPermission;
    public String shareTitleText;
    public String shareDescText;
    /**
     * Task id read from local storage under "taskId_". When it is non-empty, the success report
     * goes through ShareCallback, which removes it.
     */
    public String taskId;
    public TextView headerTextView;
    public LinearLayout headerLayout;
    public TextView shareTextView;
    public ShareData shareData;
    public int height;
    public int width;
    /**
     * Thumbnail cached by thumbBitmap; once set, it is reused for every later send from this
     * screen.
     */
    public Bitmap bitmap;
    public ImageRequest imageRequest;
    public Context appContext;
    public QQShareListener qqListener;
    /**
     * The shareFlag_config extra, 0 when absent; initData offers the WeChat-only set when it is 8.
     */
    public int shareTypeValue;
    public String sourceId;
    public String sourceType;
    public String resumeId;
    /**
     * Posted 30 seconds after a WeChat send, and removed by handleSendResult, dismissAll and
     * onDestroy.
     */
    public ShareRunnable timeoutTask = new ShareRunnable();
    /**
     * Retries already made by ShareRotation for the current share; it runs from 0 to 2.
     */
    public int retryCount = 0;
    /**
     * True from startShare until a result, a failure or a permission denial clears it.
     * resultReceiver and ShareRunnable act only while it is true.
     */
    public boolean sharing = false;
    public String shareUrl = "";
    public String shareImagePath = "";
    public String shareSubtitle = "";
    /**
     * Every channel picked on this screen, in order and including duplicates; the shown code only
     * adds to it.
     */
    public List<String> selectedChannels = new ArrayList<>();
    public int selectedIndex = 0;
    public String pageNo = "";
    /**
     * Fixed channel sets. initData picks one when the intent names no usable channel, and each
     * name has to match a case in channelLabel, channelIcon and shareToChannel to get a label, an
     * icon and a send.
     */
    public String[] groupChannels = {"Group", "WeChatCircle", "WeChat", "QQ"};
    public String[] allChannels = {"Group", "WeChatCircle", "WeChat", "WeChatWorkFuer", "WeChatWork", "QQ", "QQZone", "Link"};
    public String[] webChannels = {"WeChat", "WeChatCircle", "QQ", "QQZone", "Link"};
    public String[] jobChannels = {"jobHunting", "Group", "WeChat", "WeChatCircle"};
    public String[] wechatChannels = {"WeChat", "WeChatCircle"};
    public String[] videoChannels = {"WeChat", "WeChatCircle", "downloadVideo"};
    public String[] groupOnly = {"Group"};
    public String[] imageChannels = {"WeChat", "WeChatCircle", "QQ", "QQZone", "downloadImage"};
    public String[] qqChannels = {"WeChatCircle", "WeChat", "QQ", "QQZone"};
    public Long jiguangId = 0L;
    public Object resultObject = null;
    public String sharePage = "";
    /**
     * Passed with every WeWork send in shareToChannel. No timeout is posted for those sends, so
     * this handler is what ends them.
     */
    public IWWAPIEventHandler workWeChatHandler = new IWWAPIEventHandler() {
        @Override
        public void handleResp(BaseMessage message) {
            // WeWork answers on its own return to the app: the share counts as sent.
            handleSendResult("0");
        }
    };
    /**
     * Built while the activity is constructed on the main thread, so results and messages posted
     * to it, and the timeout task, run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // a share result posted from another thread
                    handleSendResult(String.valueOf(msg.obj));
                    break;
                // Shows the text carried in obj as a toast.
                case 2:
                    showShareMessage(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * A dismissal reported through this listener closes the whole screen via dismissAll.
     */
    public DismissListener dismissListener = new DismissListener() {
        @Override
        public void onDismiss() {
            dismissAll();
        }
    };
    /**
     * Page details for PageSource: a fixed description, pageNo as set, and the share title, or
     * empty before shareData is read.
     */
    public PageInfo pageInfo = new PageInfo() {
        @Override
        public String getPageDesc() {
            return "分享";
        }

        @Override
        public String getPageNo() {
            return pageNo;
        }

        @Override
        public String getPageTitle() {
            return shareData == null ? "" : StringUtils2.nullToEmpty(shareData.getTitle());
        }
    };
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // WeChat's callback screen broadcasts once it has the share result.
            if (wxFinishAction.equals(intent.getAction()) && sharing) {
                handleSendResult(getStringFromIntent(intent));
            }
        }
    };

    static {
        ajc$preClinit();
        wxFinishAction = "com.zalberex.fibp.wxapi.finish.activity";
    }

    // Accessors used by the nested and callback classes.
    public static Long getJiguangId(ShareActivity activity) {
        return activity.jiguangId;
    }

    public static Long setJiguangId(ShareActivity activity, Long jiguangId) {
        activity.jiguangId = jiguangId;
        return jiguangId;
    }

    public static TextView getHeaderTextView(ShareActivity activity) {
        return activity.headerTextView;
    }

    public static void callShowSendTipMessage(ShareActivity activity, String message) {
        activity.showSendTipMessage(message);
    }

    public static String getTaskId(ShareActivity activity) {
        return activity.taskId;
    }

    public static String setTaskId(ShareActivity activity, String taskId) {
        activity.taskId = taskId;
        return taskId;
    }

    public static void callSelectChannel(ShareActivity activity, int index, String channelType) {
        activity.selectChannel(index, channelType);
    }

    public static void callHideSharePanel(ShareActivity activity) {
        activity.hideSharePanel();
    }

    // Builds the AspectJ join points woven around onPause and onResume.
    public static void ajc$preClinit() {
        Factory factory = new Factory("ShareActivity.java", ShareActivity.class);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.zalberex.fibp.sharesdk.activity.ShareActivity", "", "", "", "void"), 513);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.sharesdk.activity.ShareActivity", "", "", "", "void"), 986);
    }

    public static void callRegist2QQ(ShareActivity activity) {
        activity.Regist2QQ();
    }

    public static int getRetryCount(ShareActivity activity) {
        return activity.retryCount;
    }

    public static void callShareRotation(ShareActivity activity) {
        activity.ShareRotation();
    }

    public static int setRetryCount(ShareActivity activity, int retryCount) {
        activity.retryCount = retryCount;
        return retryCount;
    }

    public static void callRegist2QQWork(ShareActivity activity) {
        activity.Regist2QQWork();
    }

    public static void callRegist2WeChatWork(ShareActivity activity) {
        activity.Regist2WeChatWork();
    }

    public static void callRegist2WeChat(ShareActivity activity) {
        activity.Regist2WeChat();
    }

    public static void callSetupRecyclerView(ShareActivity activity) {
        activity.setupRecyclerView();
    }

    public static void callStartShare(ShareActivity activity) {
        activity.startShare();
    }

    public static void callShowShareMessage(ShareActivity activity, String message) {
        activity.showShareMessage(message);
    }

    public static void callDismissAll(ShareActivity activity) {
        activity.dismissAll();
    }

    public static void callHandleSendResult(ShareActivity activity, String sendCode) {
        activity.handleSendResult(sendCode);
    }

    public static boolean callIsCurrentChannelValid(ShareActivity activity) {
        return activity.isCurrentChannelValid();
    }

    public static String getSourceType(ShareActivity activity) {
        return activity.sourceType;
    }

    public static String getWxFinishAction() {
        return wxFinishAction;
    }

    public static int getShareTypeValue(ShareActivity activity) {
        return activity.shareTypeValue;
    }

    public static String getResumeId(ShareActivity activity) {
        return activity.resumeId;
    }

    public static boolean isSharing(ShareActivity activity) {
        return activity.sharing;
    }

    public static IWWAPIEventHandler getWorkWeChatHandler(ShareActivity activity) {
        return activity.workWeChatHandler;
    }

    /**
     * Source details for this page: the intent's infoid, the share title, and detailsType with
     * null turned to empty.
     */
    @Override
    public Map<String, Object> getExtras2() {
        Map<String, Object> map = new HashMap<>();
        map.put("localSourceId", sourceId);
        map.put("localSourceName", shareData.getTitle());
        map.put("localSourceType", StringUtils2.nullToEmpty(sourceType));
        return map;
    }

    /** The path of the grace types the job-hunting channel lists. */
    static final String GRACE_TYPE_PATH = "/app/grace-type";

    /** The label under a channel's icon. */
    static String channelLabel(String channel) {
        // Null becomes empty and falls to the default, as does any unknown name, giving an empty
        // label. Both WeWork labels hold a line break, so they span two lines under the icon.
        switch (StringUtils2.nullToEmpty(channel)) {
            case "Group":
                return "群组";
            case "WeChatCircle":
                return "朋友圈";
            case "WeChat":
                return "微信";
            case "QQ":
                return "QQ";
            case "QQZone":
                return "QQ空间";
            case "Link":
                return "复制链接";
            case "jobHunting":
                return "求职";
            case "downloadImage":
                return "保存图片";
            case "downloadVideo":
                return "保存视频";
            case "WeChatWork":
                return "企业微信\n同学会";
            case "WeChatWorkFuer":
                return "企业微信\n示例";
            default:
                return "";
        }
    }

    /** The index of a channel's icon in ShareAdapter.iconResIds, -1 for none. */
    static int channelIcon(String channel) {
        // Indexes follow the order of ShareAdapter.iconResIds; for example, WeChat gives 2, the
        // third icon. The two save channels share index 7, the two WeWork channels share index 8,
        // and -1 means no icon.
        switch (StringUtils2.nullToEmpty(channel)) {
            case "Group":
                return 0;
            case "WeChatCircle":
                return 1;
            case "WeChat":
                return 2;
            case "QQ":
                return 3;
            case "QQZone":
                return 4;
            case "Link":
                return 5;
            case "jobHunting":
                return 6;
            case "downloadImage":
            case "downloadVideo":
                return 7;
            case "WeChatWork":
            case "WeChatWorkFuer":
                return 8;
            default:
                return -1;
        }
    }

    /** The thumbnail sent with a link: the local picture, else the picture resource named by the data. */
    final Bitmap thumbBitmap() {
        // Only a call that finds no cached picture decodes one. A decode that returns null is not
        // cached, so a later call tries again.
        if (bitmap == null) {
            // The local file wins over the resource id, and a resource id of 0 means none is set.
            if (!StringUtils2.isEmpty(shareImagePath) && new File(shareImagePath).exists()) {
                bitmap = BitmapFactory.decodeFile(shareImagePath);
            } else if (shareData.getShare_img_id() != 0) {
                bitmap = BitmapFactory.decodeResource(getResources(), shareData.getShare_img_id());
            }
            // If either side exceeds 150, the picture is scaled to exactly 150 by 150 without
            // keeping its shape: 300 by 200 becomes 150 by 150, while 150 by 120 is kept as it is.
            if (bitmap != null && (bitmap.getWidth() > 150 || bitmap.getHeight() > 150)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            }
        }
        return bitmap;
    }

    public final String getChannelByType(int type) {
        String[] channels = ShareConfig.shareChannels;
        // Reverses the indexOf in shareContent. An index outside the array, such as the -1 for an
        // unknown channel, gives an empty name, which shareToChannel handles in its default case.
        return type >= 0 && type < channels.length ? channels[type] : "";
    }

    public final void dismissAll() {
        // The timeout is removed first, so ShareRunnable cannot retry after the screen is gone;
        // passing 0, 0 turns off the closing animation.
        handler.removeCallbacks(timeoutTask);
        hideSharePanel();
        finish();
        overridePendingTransition(0, 0);
    }

    public final void showSendTipMessage(String message) {
        // A null or empty message shows nothing; any other goes to the base class toast with 3000
        // as its duration.
        if (!StringUtils2.isEmpty(message)) {
            showToast(message, 3000);
        }
    }

    /**
     * Makes the root and the panel visible and slides the panel in from the bottom;
     * setupRecyclerView calls it once the grid is built.
     */
    public void showBottomSheet() {
        rootLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));
    }

    public final String buildShareUrl(String baseUrl, String path) {
        // With no base or no path, the base comes back unchanged, with null turned to empty.
        // Otherwise the path is encoded and added as sharePath, joined with & when the base
        // already has a query: base page?x=1 with path "a b" gives page?x=1&sharePath=a%20b, and
        // base page gives page?sharePath=a%20b.
        if (StringUtils2.isEmpty(baseUrl) || StringUtils2.isEmpty(path)) {
            return StringUtils2.nullToEmpty(baseUrl);
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "sharePath=" + Uri.encode(path);
    }

    public final String getStringFromIntent(Intent intent) {
        // The callback screen sends the WeChat error code; a broadcast without one is a success.
        if (intent == null || !intent.hasExtra("errCode")) {
            return "0";
        }
        return String.valueOf(intent.getIntExtra("errCode", 0));
    }

    /**
     * Label of the current channel, which is empty for an unknown one.
     */
    public String getShareChannelName() {
        return channelLabel(shareChannel);
    }

    /**
     * Has to run before initData, which writes to these views.
     */
    public final void initView() {
        setContentView(R.layout.activity_share);
        rootLayout = (RelativeLayout) findViewById(R.id.share_root);
        bottomLayout = (RelativeLayout) findViewById(R.id.share_bottom_layout);
        headerLayout = (LinearLayout) findViewById(R.id.share_header_layout);
        headerTextView = (TextView) findViewById(R.id.share_header_text);
        titleView = (TextView) findViewById(R.id.share_title);
        contentView = (TextView) findViewById(R.id.share_content);
        shareTextView = (TextView) findViewById(R.id.share_text);
        shareRecyclerView = (RecyclerView) findViewById(R.id.share_recycler);
        cancelView = (TextView) findViewById(R.id.share_cancel);
        rootLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Taps on the panel are taken by this listener and ignored in onClickNon, so they do not
        // fall through to the root, whose taps close the screen.
        bottomLayout.setOnClickListener(this);
        // The panel stays hidden until the channels are known.
        rootLayout.setVisibility(View.GONE);
    }

    public final void initData() {
        Intent intent = getIntent();
        appContext = getApplicationContext();
        // A missing extra, or one of another type, gives an empty ShareData, so shareData is
        // non-null from here on.
        Object data = intent.getSerializableExtra(ShareData.SHARE_DATA_KEY);
        shareData = data instanceof ShareData ? (ShareData) data : new ShareData();
        // 0 when the extra is absent.
        shareTypeValue = intent.getIntExtra("shareFlag_config", 0);
        resumeId = intent.getStringExtra("resumeid");
        sourceId = intent.getStringExtra("infoid");
        sourceType = intent.getStringExtra("detailsType");
        // A task stored by an earlier screen, or empty when there is none.
        taskId = StringUtils2.nullToEmpty(LocalStoreUtils.instance.getString("taskId_"));
        shareTitleText = StringUtils2.nullToEmpty(shareData.getTitle());
        shareDescText = StringUtils2.nullToEmpty(shareData.getDescription());
        // The WeChat link is used if set, otherwise the other link, and then buildShareUrl adds
        // the share path.
        shareUrl = buildShareUrl(StringUtils2.isEmpty(shareData.getWxShareUrl()) ? shareData.getDrumpUrl() : shareData.getWxShareUrl(), shareData.getSharePath());
        shareImagePath = StringUtils2.nullToEmpty(shareData.getImageLocalPath());
        shareSubtitle = StringUtils2.nullToEmpty(shareData.recommendLanguage);
        titleView.setText(shareTitleText);
        contentView.setText(shareDescText);
        if (!StringUtils2.isEmpty(shareSubtitle)) {
            headerLayout.setVisibility(View.VISIBLE);
            headerTextView.setText(shareSubtitle);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        // Named channels come from the comma list in shareControl. Each is trimmed and kept only
        // if ShareConfig.shareChannels lists it, in the given order: "QQ, Link,Foo" gives QQ and
        // Link when both are configured. Duplicates are kept.
        String control = StringUtils2.nullToEmpty(shareData.getShareControl()).trim();
        List<String> named = new ArrayList<>();
        for (String channel : control.split(",")) {
            if (Arrays.asList(ShareConfig.shareChannels).contains(channel.trim())) {
                named.add(channel.trim());
            }
        }
        if (named.size() == 1) {
            // One channel named: share to it straight away, without the panel.
            selectChannel(0, named.get(0));
            // Returning here leaves the panel hidden and shareChannelList null.
            return;
        }
        // The order of the tests matters. A video wins over the flag value 8, which wins over a
        // local image with no link, then a resume id, then the web set. The image test only checks
        // that the path is non-empty.
        if (!named.isEmpty()) {
            currentChannels = named.toArray(new String[0]);
        } else if (shareData.isVideo()) {
            currentChannels = videoChannels;
        } else if (shareTypeValue == 8) {
            currentChannels = wechatChannels;
        } else if (!StringUtils2.isEmpty(shareImagePath) && StringUtils2.isEmpty(shareUrl)) {
            currentChannels = imageChannels;
        } else if (!StringUtils2.isEmpty(resumeId)) {
            currentChannels = jobChannels;
        } else {
            currentChannels = webChannels;
        }
        // A copy, so the list can change without touching the fixed channel arrays.
        shareChannelList = new ArrayList<>(Arrays.asList(currentChannels));
        setupRecyclerView();
    }

    /**
     * False once the screen is finishing, for an empty channel, or for a channel ShareConfig does
     * not list; startShare, ShareRotation and QQShareListener.onError all check it.
     */
    public final boolean isCurrentChannelValid() {
        return !isFinishing() && !StringUtils2.isEmpty(shareChannel)
                && Arrays.asList(ShareConfig.shareChannels).contains(shareChannel);
    }

    /**
     * Does nothing for an invalid channel. Otherwise the flag is raised before the send, so the
     * result paths see it.
     */
    public final void startShare() {
        if (!isCurrentChannelValid()) {
            return;
        }
        setSharing(true);
        shareContent(shareTitleText, shareDescText);
    }

    public void shareContent(String title, String content) {
        // Passes the channel's index in ShareConfig.shareChannels, which shareToChannel maps back
        // to the name; the image URL goes along as iconUrl.
        int type = Arrays.asList(ShareConfig.shareChannels).indexOf(shareChannel);
        shareToChannel(this, type, title, content, shareUrl, shareData.getImageUrl());
    }

    public final void setupRecyclerView() {
        // Builds the grid, then shows the panel.
        initShareRecycleView();
        showBottomSheet();
    }

    /**
     * Called from a grid tap, and directly from initData for a single named channel.
     */
    public final void selectChannel(int index, String channelType) {
        selectedIndex = index;
        setChannel(channelType);
        selectedChannels.add(channelType);
        if ("downloadImage".equals(channelType) || "downloadVideo".equals(channelType)) {
            // Saving needs the storage permission; PermissionCallback starts the share once it is granted.
            requestPermissionsEx(new PermissionCallback(new ShareItemClickListener(this)), PermissionGroups.storagePermissions);
            return;
        }
        startShare();
    }

    public final void initShareRecycleView() {
        // Four columns; the adapter keeps shareChannelList itself rather than a copy.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        shareRecyclerView.setLayoutManager(layoutManager);
        shareAdapter = new ShareAdapter(this, shareChannelList);
        shareAdapter.setItemClickListener(new ShareItemClickListener(this));
        shareRecyclerView.setAdapter(shareAdapter);
    }

    public final void setChannel(String channel) {
        // Null becomes empty, which isCurrentChannelValid rejects.
        shareChannel = channel == null ? "" : channel.trim();
    }

    public final void handleSendResult(String sendCode) {
        // The flag and the pending timeout are cleared first, so a late broadcast or timeout after
        // this does nothing.
        setSharing(false);
        handler.removeCallbacks(timeoutTask);
        // Screens that follow a share (the card gallery) hear 1 for a share that went out, 2 otherwise.
        EventBus.getDefault().post(new ShareEvent("0".equals(sendCode) ? 1 : 2));
        if (!"0".equals(sendCode)) {
            // -2 is a cancel in WeChat's codes; anything else failed.
            showSendTipMessage("-2".equals(sendCode) ? "分享已取消" : getString(ShareTexts.share_error));
            // A failure closes the screen without setting a result.
            dismissAll();
            return;
        }
        // Report the share, then tell the opener which channel was used.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("channel", shareChannel);
        params.put("title", shareTitleText);
        params.put("url", shareUrl);
        params.put("infoType", StringUtils2.nullToEmpty(shareData.getInfoType()));
        params.put("infoId", StringUtils2.nullToEmpty(sourceId));
        params.put("taskId", StringUtils2.nullToEmpty(taskId));
        // With a stored task, the report goes through ShareCallback, which clears the task on
        // success; without one, it goes through SilentCallback.
        ApiClient.getInstance().getService().post(ApiUrls.PRODUCT_SHARE_REPORT, params,
                StringUtils2.isEmpty(taskId) ? new SilentCallback(this, this) : new ShareCallback(this));
        // setResult has to come before dismissAll, because its finish would otherwise close the
        // screen without this result.
        Intent result = new Intent();
        result.putExtra("channel", shareChannel);
        setResult(RESULT_OK, result);
        dismissAll();
    }

    public void shareToChannel(Activity activity, int type, String title,
                               String content, String url, String iconUrl) {
        // The channel name is recovered from the index; image is true only when the local path
        // names an existing file.
        String channel = getChannelByType(type);
        PaShareUtil share = PaShareUtil.instance;
        share.init(activity);
        boolean image = !StringUtils2.isEmpty(shareImagePath) && new File(shareImagePath).exists();
        switch (channel) {
            case "Group":
            case "WeChat":
            case "WeChatCircle": {
                // A group is a WeChat chat: the group is picked in WeChat.
                int scene = !"WeChatCircle".equals(channel) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                // Registering before the send ensures the result broadcast is heard.
                Regist2WeChat();
                if (!share.isWXAppInstalled()) {
                    // PaShareUtil has told the user already.
                    setSharing(false);
                    dismissAll();
                    return;
                }
                // A video goes as a video link. A local image with no link goes as a picture, with
                // 1 for the timeline and 0 for a chat. Anything else goes as a link with the
                // thumbnail.
                if (shareData.isVideo()) {
                    share.shareVideo2WX(scene, title, content, thumbBitmap(), url);
                } else if (image && StringUtils2.isEmpty(url)) {
                    share.shareLocalImg2WX(shareImagePath, "WeChatCircle".equals(channel) ? 1 : 0);
                } else {
                    share.share2WX(scene, title, content, thumbBitmap(), url);
                }
                // WeChat's callback broadcast ends the share; ShareRunnable gives up after a while.
                handler.postDelayed(timeoutTask, 30000);
                break;
            }
            case "WeChatWork":
            case "WeChatWorkFuer":
                Regist2WeChatWork();
                // The same image-or-link choice as for WeChat, but WeChatWork and WeChatWorkFuer
                // each use their own send call, and every call passes workWeChatHandler for the
                // answer.
                if (image && StringUtils2.isEmpty(url)) {
                    if ("WeChatWork".equals(channel)) {
                        share.shareLocalImg2PAWW(shareImagePath, workWeChatHandler);
                    } else {
                        share.shareLocalImg2FEWW(shareImagePath, workWeChatHandler);
                    }
                } else if ("WeChatWork".equals(channel)) {
                    share.share2PAWW(title, content, thumbBitmap(), url, workWeChatHandler);
                } else {
                    share.share2FEWW(title, content, thumbBitmap(), url, workWeChatHandler);
                }
                // The install check comes after the send. When it fails, the share ends and the
                // screen closes without a result.
                if (!share.isWWAppInstalled()) {
                    setSharing(false);
                    dismissAll();
                }
                break;
            case "QQ":
            case "QQZone":
                // The listener has to exist before onActivityResult hands it the QQ answer.
                Regist2QQ();
                if (!share.isQQClientAvailable()) {
                    showShareMessage("未安装QQ");
                    setSharing(false);
                    dismissAll();
                    return;
                }
                // QQ and QQZone send the same plain-text intent to the QQ app: the subject is the
                // title, and the text is the content and the link joined by a space, with null
                // parts as empty.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, title)
                        .putExtra(Intent.EXTRA_TEXT, StringUtils2.nullToEmpty(content) + " " + StringUtils2.nullToEmpty(url))
                        .setPackage("com.tencent.mobileqq");
                // This request code has to match the check in onActivityResult.
                activity.startActivityForResult(send, 10103);
                break;
            case "Link":
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copy counts as an immediate success, so the report is sent and the screen
                // closes.
                clipboard.setPrimaryClip(ClipData.newPlainText("share", url));
                showShareMessage("链接已复制");
                handleSendResult("0");
                break;
            case "downloadImage":
            case "downloadVideo":
                // Saving has no target app; the media scan reports the result.
                shareToChannelDirect(activity, type, title, content, url, iconUrl);
                break;
            case "jobHunting":
                // The job-hunting channel lists the grace types first; GraceTypeCallback opens the
                // recommend screen with them.
                CmuHttpClient.getRequest(activity, GRACE_TYPE_PATH, new GraceTypeCallback(this, getNewApiListener(false, true), true));
                break;
            default:
                // An empty or unknown name ends the share and leaves the panel open.
                setSharing(false);
                break;
        }
    }

    public void shareToChannelDirect(Activity activity, int type, String title,
                                     String content, String url, String iconUrl) {
        // Saves the picture (or video) into the public pictures folder and lets the gallery know.
        String source = !StringUtils2.isEmpty(shareImagePath) ? shareImagePath : null;
        // Movies for a video save, Pictures otherwise.
        File dir = Environment.getExternalStoragePublicDirectory(
                "downloadVideo".equals(getChannelByType(type)) ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        try {
            // A missing local file ends the share with an error message, and the screen stays
            // open.
            if (source == null || !new File(source).exists()) {
                showShareMessage(getString(ShareTexts.share_error));
                setSharing(false);
                return;
            }
            dir.mkdirs();
            // The copy keeps the source file name and replaces any file of that name already
            // there.
            File target = new File(dir, new File(source).getName());
            java.nio.file.Files.copy(new File(source).toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            // The scan makes the gallery see the new file, and MediaScanListener then reports
            // success.
            MediaScannerConnection.scanFile(activity, new String[]{target.getPath()}, null, new MediaScanListener(this));
        } catch (java.io.IOException e) {
            // A failed copy ends the share the same way as a missing file.
            showShareMessage(getString(ShareTexts.share_error));
            setSharing(false);
        }
    }

    public final void Regist2QQ() {
        // Creates the listener once and reuses it for later sends.
        if (qqListener == null) {
            qqListener = new QQShareListener();
        }
    }

    public final void showShareMessage(String message) {
        // Uses the application context once initData has set it, and the activity before that.
        Toast.makeText(appContext == null ? this : appContext, message, Toast.LENGTH_SHORT).show();
    }

    public final void Regist2WeChat() {
        if (!isRegistered) {
            IntentFilter filter = new IntentFilter(wxFinishAction);
            // The broadcast comes from the app's own WeChat callback screen.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                // From API 33, the receiver is registered as not exported, so only broadcasts sent
                // from inside the app reach it.
                registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(resultReceiver, filter);
            }
            isRegistered = true;
        }
    }

    public final void Regist2WeChatWork() {
        // Only prepares the share helper with this activity; no receiver is registered, since
        // WeWork answers through workWeChatHandler.
        PaShareUtil.instance.init(this);
    }

    public final void Regist2QQWork() {
        // Prepares both QQ and WeWork.
        Regist2QQ();
        Regist2WeChatWork();
    }

    public final void ShareRotation() {
        // Retries the current channel up to twice before giving up.
        if (retryCount < 2 && isCurrentChannelValid()) {
            // Trace: the first timeout raises the count from 0 to 1 and resends, which posts a new
            // timeout; the second raises it to 2; the third finds 2 and reports -1, a failure.
            retryCount++;
            startShare();
        } else {
            handleSendResult("-1");
        }
    }

    public final void hideSharePanel() {
        // Only hides the panel; finishing the screen is left to dismissAll.
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
        // isLoading follows sharing here.
        isLoading = sharing;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10103 is the code the QQ send uses; other codes go only to the base class.
        if (requestCode == 10103) {
            // QQ answers through the activity result.
            if (resultCode == RESULT_OK) {
                // RESULT_OK counts as sent; any other result code is treated as a cancel, -2.
                qqListener.onComplete(data);
            } else {
                qqListener.onCancel();
            }
        }
    }

    @Override
    public void onClick(View v) {
        onClickNon(v);
    }

    public void onClickNon(View v) {
        int id = v.getId();
        // Only the cancel text and the root close the screen; the panel's own taps are ignored.
        if (id == R.id.share_cancel || id == R.id.share_root) {
            dismissAll();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHideHeader(true);
        super.onCreate(savedInstanceState);
        // Views come first, since initData fills them and may share at once.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Drops the pending timeout and any queued result or message, so none of them runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (isRegistered) {
            unregisterReceiver(resultReceiver);
            isRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View view) {
        // Both header buttons close the screen.
        dismissAll();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns off the transition animation when the screen comes back.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRightClick(View view) {
        dismissAll();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Posted on EventBus by handleSendResult, with type 1 for a sent share and 2 otherwise; the
     * other constructors set data or flag instead.
     */
    public static class ShareEvent {
        public int type = 0;
        public boolean flag = false;
        public Object data = null;

        public ShareEvent(int type) {
            this.type = type;
        }

        public ShareEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public ShareEvent(boolean flag) {
            this.flag = flag;
        }

        public int getType() {
            return type;
        }

        public Object getData() {
            return data;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    public interface OnShareItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Adapter for the channel grid; each cell shows channelLabel and the icon at channelIcon's
     * index.
     */
    public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
        public ShareActivity.OnShareItemClickListener itemClickListener;
        /**
         * The order has to match channelIcon, from Group at index 0 to WeWork at index 8.
         */
        public int[] iconResIds = {
                ShareRes.share_group,
                ShareRes.share_friend,
                ShareRes.share_wx,
                ShareRes.share_qq,
                ShareRes.share_qzone,
                ShareRes.share_linkurl,
                ShareRes.share_job,
                ShareRes.share_download,
                ShareRes.share_we_chat_work
        };
        public LayoutInflater inflater;
        public List<String> channels;

        public ShareAdapter(Context context, List<String> channels) {
            this.inflater = LayoutInflater.from(context);
            this.channels = channels;
        }

        /**
         * Static reader that ViewHolderClickListener uses to find the current listener.
         */
        public static ShareActivity.OnShareItemClickListener getItemClickListener(ShareAdapter adapter) {
            return adapter.itemClickListener;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder keeps its icon and label views, so bindItem does not look them up again.
            View itemView = inflater.inflate(R.layout.layout_share_item, parent, false);
            ShareViewHolder holder = new ShareViewHolder(itemView);
            holder.iconView = (ImageView) itemView.findViewById(R.id.share_item_img);
            holder.labelView = (TextView) itemView.findViewById(R.id.share_item_txt);
            return holder;
        }

        public final void bindItem(ShareViewHolder holder, int position) {
            // Names are trimmed again before lookup, and an icon index of -1 sets no image.
            String channel = channels.get(position).trim();
            // A new listener on each bind carries this cell's position.
            holder.rootView.setOnClickListener(new ViewHolderClickListener(this, holder, position));
            holder.labelView.setText(channelLabel(channel));
            int icon = channelIcon(channel);
            if (icon >= 0) {
                holder.iconView.setImageResource(iconResIds[icon]);
            }
        }

        public void setItemClickListener(ShareActivity.OnShareItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return channels == null ? 0 : channels.size();
        }

        public class ShareViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView labelView;
            public View rootView;

            public ShareViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
            }
        }
    }

    /**
     * Runs 30 seconds after a WeChat send.
     */
    public class ShareRunnable implements Runnable {
        @Override
        public void run() {
            // No answer from the share target: try again, then give up.
            if (sharing) {
                ShareRotation();
            }
        }
    }

    public class QQShareListener implements IUiListener {
        @Override
        public void onError(UiError uiError) {
            // Acts only while the channel is valid. It shows the error and closes without
            // handleSendResult, so no ShareEvent is posted.
            if (ShareActivity.callIsCurrentChannelValid(ShareActivity.this)) {
                ShareActivity activity = ShareActivity.this;
                activity.showToast(activity.appContext.getResources().getString(ShareTexts.share_error), 3000);
                ShareActivity.this.finish();
            }
        }

        @Override
        public void onCancel() {
            // -2 shows the cancel message and closes the screen.
            handleSendResult("-2");
        }

        @Override
        public void onComplete(Object result) {
            handleSendResult("0");
        }

        @Override
        public void onWarning(int code) {
            // Only shows the error with its code; the share stays in progress.
            showShareMessage(getString(ShareTexts.share_error) + " (" + code + ")");
        }
    }
}
