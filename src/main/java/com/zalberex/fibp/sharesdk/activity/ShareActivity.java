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
 * Other modules open this screen through this route path, so renaming it breaks every caller that
 * navigates by path.
 */
@Route(path = "/eshare/user_share")
public class ShareActivity extends CMUBaseActivity implements PageSource, View.OnClickListener {
    public static JoinPoint.StaticPart onPauseJoinPoint = null;
    public static JoinPoint.StaticPart onResumeJoinPoint = null;
    /**
     * Broadcast action string, assigned in the static block once the join points are built.
     */
    public static String wxFinishAction;
    public String[] currentChannels;
    public String shareChannel;
    public RelativeLayout bottomLayout;
    public TextView cancelView;
    public TextView titleView;
    public TextView contentView;
    public RecyclerView shareRecyclerView;
    public ShareAdapter shareAdapter;
    public RelativeLayout rootLayout;
    public List<String> shareChannelList;
    public boolean isLoading;
    public boolean isRegistered;
    public boolean hasPermission;
    public String shareTitleText;
    public String shareDescText;
    public String taskId;
    public TextView headerTextView;
    public LinearLayout headerLayout;
    public TextView shareTextView;
    public ShareData shareData;
    public int height;
    public int width;
    public Bitmap bitmap;
    public ImageRequest imageRequest;
    public Context appContext;
    public QQShareListener qqListener;
    public int shareTypeValue;
    public String sourceId;
    public String sourceType;
    public String resumeId;
    /**
     * Inner class, so each instance holds this activity for as long as it is queued.
     */
    public ShareRunnable timeoutTask = new ShareRunnable();
    public int retryCount = 0;
    public boolean sharing = false;
    public String shareUrl = "";
    public String shareImagePath = "";
    public String shareSubtitle = "";
    /**
     * Starts empty; selectedIndex 0 therefore points at nothing until channels are added.
     */
    public List<String> selectedChannels = new ArrayList<>();
    public int selectedIndex = 0;
    public String pageNo = "";
    /**
     * Each array is one set of channel keys. The same key text appears in several sets, so
     * renaming a key means changing it in every set.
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
    /**
     * Defaults to 0L rather than null, so getJiguangId returns null only if null is set
     * explicitly.
     */
    public Long jiguangId = 0L;
    public Object resultObject = null;
    public String sharePage = "";
    public IWWAPIEventHandler workWeChatHandler = new IWWAPIEventHandler() {
        @Override
        public native void handleResp(BaseMessage message);
    };
    public Handler handler = new Handler() {
        @Override
        public native void handleMessage(Message msg);
    };
    public DismissListener dismissListener = new DismissListener() {
        @Override
        public native void onDismiss();
    };
    public PageInfo pageInfo = new PageInfo() {
        @Override
        public native String getPageDesc();

        @Override
        public native String getPageNo();

        @Override
        public native String getPageTitle();
    };
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public native void onReceive(Context context, Intent intent);
    };

    static {
        ajc$preClinit();
        wxFinishAction = "com.fuer.cmu.wxapi.finish.activity";
    }

    // Accessors used by the nested and callback classes.
    public static Long getJiguangId(ShareActivity activity) {
        return activity.jiguangId;
    }

    /**
     * Like an assignment expression, this returns the stored value, so the call can be used
     * inline.
     */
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

    /**
     * Returns the value just stored, matching the other setters.
     */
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

    /**
     * Returns the new count, so a caller can store and test it in one expression.
     */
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
     * shareData must be set before this runs, otherwise getTitle throws a NullPointerException.
     * sourceId is stored as is, null included, because HashMap accepts null values.
     */
    @Override
    public Map<String, Object> getSourceParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("localSourceId", sourceId);
        map.put("localSourceName", shareData.getTitle());
        map.put("localSourceType", StringUtils2.nullToEmpty(sourceType));
        return map;
    }

    public final native String getChannelByType(int type);

    public final native void dismissAll();

    public final native void showSendTipMessage(String message);

    public native void showBottomSheet();

    public final native String buildShareUrl(String baseUrl, String path);

    public final native String getStringFromIntent(Intent intent);

    public native String getShareChannelName();

    public final native void initView();

    public final native void initData();

    public final native boolean isCurrentChannelValid();

    public final native void startShare();

    public native void shareContent(String title, String content);

    public final native void setupRecyclerView();

    public final native void selectChannel(int index, String channelType);

    public final native void initShareRecycleView();

    public final native void setChannel(String channel);

    public final native void handleSendResult(String sendCode);

    public native void shareToChannel(Activity activity, int type, String title,
                                      String content, String url, String iconUrl);

    public native void shareToChannelDirect(Activity activity, int type, String title,
                                            String content, String url, String iconUrl);

    public final native void Regist2QQ();

    public final native void showShareMessage(String message);

    public final native void Regist2WeChat();

    public final native void Regist2WeChatWork();

    public final native void Regist2QQWork();

    public final native void ShareRotation();

    public final native void hideSharePanel();

    public native void setSharing(boolean sharing);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onClick(View v);

    public native void onClickNon(View v);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    public native void onLeftClick(View view);

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    @Override
    public native void onRightClick(View view);

    @Override
    public native void onStop();

    @Override
    public native PageInfo getPageInfo();

    /**
     * Event passed between share steps. Type, flag and data default to 0, false and null. A
     * flag-only event therefore has type 0, so type 0 cannot tell it apart from an event created
     * with type 0.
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

        public native int getType();

        public native Object getData();

        public native boolean isFlag();
    }

    public interface OnShareItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Non-static inner class, so every adapter keeps its activity reachable.
     */
    public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
        public ShareActivity.OnShareItemClickListener itemClickListener;
        /**
         * Nine icon resources, held in a fixed order.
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
        /**
         * The caller's list is kept by reference, not copied, so later changes to it show up on
         * the next bind.
         */
        public List<String> channels;

        public ShareAdapter(Context context, List<String> channels) {
            this.inflater = LayoutInflater.from(context);
            this.channels = channels;
        }

        public static ShareActivity.OnShareItemClickListener getItemClickListener(ShareAdapter adapter) {
            return adapter.itemClickListener;
        }

        @Override
        public native void onBindViewHolder(ShareViewHolder holder, int position);

        @Override
        public native ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public final native void bindItem(ShareViewHolder holder, int position);

        public native void setItemClickListener(ShareActivity.OnShareItemClickListener listener);

        @Override
        public native int getItemCount();

        /**
         * The constructor sets only rootView; iconView and labelView stay null until they are
         * assigned.
         */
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

    public class ShareRunnable implements Runnable {
        @Override
        public native void run();
    }

    /**
     * QQ share outcome listener; it uses appContext, which must be set before a callback arrives.
     */
    public class QQShareListener implements IUiListener {
        @Override
        public void onError(UiError uiError) {
            // An error is reported only while the current channel is valid; otherwise it is
            // dropped with no toast and the screen stays open.
            if (ShareActivity.callIsCurrentChannelValid(ShareActivity.this)) {
                ShareActivity activity = ShareActivity.this;
                activity.showToast(activity.appContext.getResources().getString(ShareTexts.share_error), 3000);
                // The screen closes after the error toast, so the user is not left on a stale
                // share panel.
                ShareActivity.this.finish();
            }
        }

        @Override
        public native void onCancel();

        @Override
        public native void onComplete(Object result);

        @Override
        public native void onWarning(int code);
    }
}
