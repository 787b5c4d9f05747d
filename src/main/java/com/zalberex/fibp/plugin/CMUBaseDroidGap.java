/*
 * Base Cordova activity that sets up its WebView and adds page-load retry, image saving and
 * analytics helpers around it. onCreate sets the content view, reads the webview_nav_control
 * config into checkNav and the white and black lists, then configures the WebView. It also
 * installs a client whose page callbacks keep isUrlLoading, isRetrying and mFailingUrl current.
 * Those fields gate retryLoadingUrl, which runs when the network reconnects or the error view's
 * retry is tapped. Long-pressing an image opens a dialog; confirming it downloads the image on a
 * pool thread and posts the result to the UI thread. Subclasses supply initTalkingData and can
 * hook page finish and URL overriding.
 */
package com.zalberex.fibp.plugin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.config.ConfigManager;
import com.zalberex.fibp.config.model.Config;
import com.zalberex.fibp.config.model.WebNavControlModel;
import com.zalberex.fibp.widget.webview.StateView;
import com.google.gson.Gson;

import app.cache.ImageSaver;
import app.cache.ScreenMetrics;
import app.search.StringUtils2;
import app.config.ServerConfig;
import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.ui.AppWebViewClient;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.cordova.DroidGap;

public abstract class CMUBaseDroidGap extends DroidGap {

    private static final String TAG = "CMUBaseDroidGap";

    /**
     * 竖屏带标题
     */
    public final static int STYLE_PORTRAIT_WITH_TITLE = 200;
    /**
     * 横向全屏
     */
    public final static int STYLE_LANDSCAPE_FULL = 201;
    /**
     * 竖屏全屏
     */
    public final static int STYLE_PORTRAIT_FULL = 202;

    public static final String FROM_MAIN = "from_main";
    private int HANDLER_CHANGE = 1;
    private int HANDLER_FINISH = 0;
    //刘海

    public static boolean isNotchScreen;
    /**
     * Static, so every instance shares it; it turns true only when the pool task from
     * initWebviewStaticResource runs, not when the task is submitted.
     */
    private static boolean resInit;
    public int delayTime = 200;

    public boolean canStartProgress = true;
    public boolean canGone = false;

    public AppWebViewClient cmuCordovaWebViewClient;


    /**
     * Set true by either full-screen style and never reset in this class;
     * STYLE_PORTRAIT_WITH_TITLE restores the header only while it is true.
     */
    private boolean isShowPPT;

    public int nowProgress;
    public View header;
    public TextView titleTv;
    public ProgressBar loadProgress;
    public MessageDialog cmuBaseDialog;
    private StateView mStateView;
    /**
     * Last URL reported by the client's onReceivedError; retryLoadingUrl reloads it.
     */
    private String mFailingUrl;
    private String symlinks = "";
    private boolean isRetrying = false;
    /**
     * isUrlLoading is true between onPageStarted and onPageFinished, and blocks a retry while a
     * page is in flight; onPageFinished also clears isRetrying.
     */
    private boolean isUrlLoading = false;
    /**
     * Result of the config's enable check; when false, loadConf stops before reading the lists.
     */
    private boolean checkNav = false;
    /**
     * Both lists start empty and are replaced only when the config extra parses into a non-null
     * model.
     */
    private List<String> whitelist = new ArrayList<String>();
    private List<String> blacklist = new ArrayList<String>();
    /**
     * Holds the failing URL passed to reloadAfterWhitelist by the WebView client.
     */
    private String cachedWhite = "";

    /**
     * Fallback in dp, used when the platform reports a status bar height of zero or less.
     */
    private static final int DEFAULT_STATUS_HEIGHT = 25;//如果系统获取不到顶部statusbar的高度，使用默认的

    /**
     * Called at the start of every four-argument sendTalkingData, so it runs before each event is
     * reported.
     */
    public abstract void initTalkingData();

    /**
     * Hook run from the client's onPageFinished after the loading flags are cleared.
     */
    public void onPageFinish(WebView view, String url) {

    }

    /**
     * Return true to claim the URL; the client then skips its own shouldOverrideUrlLoading.
     */
    public boolean shouldOverrideUrlLoad(WebView view, String url) {
        return false;
    }


    /**
     * 跳货架页
     */
    public void gotoProductShelf(String cardId, String tabId, String storeId, int bundleType, String tags) {
        // Tab "4" opens the main page's product section, with storeId as category, bundleType as
        // isNew and tags as properties. Any other tab, including null, opens the shelf by cardId,
        // sending an empty string for a null or empty id. For example, tabId "2" with cardId null
        // goes to /product/shelf with cardId "".
        if ("4".equals(tabId)) {
            Router2.getInstance().build("/home/main")
                    .withString("goToMainProduct", "goToMainProduct")
                    .withString("category", storeId)
                    .withInt("isNew", bundleType)
                    .withString("product_properties", tags)
                    .navigate(mContext);
        } else {
            Router2.getInstance().build("/product/shelf")
                    .withString("cardId", TextUtils.isEmpty(cardId) ? "" : cardId)
                    .navigate(mContext);
        }
    }

    /**
     * Requires titleTv to be assigned before the call.
     */
    public void setTitleStr(String title) {
        titleTv.setText(title);
    }

    private int getStatusBarHeight() {
        // The platform height arrives in pixels and is converted to dp; a result of zero or less
        // falls back to 25 dp.
        int statusHeight = CMUBaseActivity.getStatusBarHeight(this);
        if (statusHeight > 0) {
            statusHeight = ScreenMetrics.pxToDp(this, statusHeight);
        } else {
            statusHeight = DEFAULT_STATUS_HEIGHT;
        }
        return statusHeight;
    }

    public int getScreenHeight() {
        // Element 1 of the screen size array is taken as the height and converted to dp, the same
        // unit as headerViewHeight in the user agent.
        return ScreenMetrics.pxToDp(this, app.image.AppUtils.getScreenSize(this)[1]);
    }

    private void initWebviewStaticResource() {
        if (!resInit) {
            StringUtils2.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    resInit = true;
                }
            });
        }
    }

    private void loadConf() {
        ConfigManager cfgManager = ConfigManager.INSTANCE;
        Config config = cfgManager.getConfigByName("webview_nav_control");
        checkNav = config.enable(getContext(), cfgManager.mUser);
        if (!checkNav) {
            return;
        }
        String configStr = config.getExtra();
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        try {
            WebNavControlModel model = new Gson().fromJson(configStr, WebNavControlModel.class);
            if (model == null) {
                return;
            }
            whitelist = model.getWhitelist();
            blacklist = model.getBlacklist();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    private void onDownLoad(String url) {
        // The saver runs on the shared thread pool. Both callbacks go through notifySaveResult,
        // which wraps the outcome and this callback in a DelayedRunnable and posts it with
        // runOnUiThread.
        ImageSaver imageSaver = new ImageSaver(getApplicationContext(), url, new ImageSaver.SaveCallback() {
            @Override
            public void onSuccess(Bitmap response) {
                notifySaveResult(true);
            }

            @Override
            public void onFailure() {
                notifySaveResult(false);
            }

            public final void notifySaveResult(boolean saved) {
                runOnUiThread(new DelayedRunnable(this, saved));
            }
        });
        StringUtils2.getThreadPool().submit(imageSaver);
    }

    private void retryLoadingUrl() {
        // Skips when no load has failed yet or a page is still loading, so repeated reconnect
        // events or retry taps cannot stack loads.
        if (!StringUtils2.isEmpty(mFailingUrl) && !isUrlLoading) {
            mStateView.showLoading();
            // Resetting to LOAD_DEFAULT undoes the cache-first mode that settingWebView picks when
            // offline, so the retry goes to the network.
            appView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            appView.getSettings().setSavePassword(false);
            appView.getSettings().setAllowFileAccessFromFileURLs(false);

            appView.loadUrl(mFailingUrl);
            // Cleared again by onPageFinished.
            isRetrying = true;
        }
    }

    public void clearWebHistory() {
        if (appView != null) {
            appView.clearHistory();
        }
    }


    private void settingWebView() {

        // With no WebView nothing is configured, and cmuCordovaWebViewClient stays null.
        if (appView == null) {
            return;
        }
        WebSettings settings = appView.getSettings();
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);//允许DOM storage

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);//支持viewport标签
        settings.setLoadWithOverviewMode(true);//设置WebView是否使用预览模式加载界面。
        // 禁止文件访问
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setSavePassword(false);
        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // 仅限API17及以上
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Online, pages follow the normal cache rules; offline, cached copies are used even if
        // stale, falling back to the network.
        if (StringUtils2.isNetworkAvailable(getApplicationContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 把页面需要的头部高度、屏高、刘海屏和版本信息追加到UA中，只追加一次
        String userAgent = settings.getUserAgentString();
        // The notch flag follows its name with no separator, for example isNotchScreenN for a
        // normal screen, and both heights are in dp.
        if (TextUtils.isEmpty(userAgent) || !userAgent.contains("appName:fuer pajkWechatH5")) {
            settings.setUserAgentString(settings.getUserAgentString() + " headerViewHeight=" + getStatusBarHeight() + " screenHeight=" + getScreenHeight()+" isNotchScreen" + (isNotchScreen ? "Y " :"N ")+ "from:TXHAPP_V" + AppUtils.getVersionName(CMUBaseDroidGap.this ) + " appName:fuer pajkWechatH5" );
        }

        // Remote debugging of page content is turned on only for debug server builds on API 19 and
        // above.
        if (ServerConfig.isDebug && SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The client is kept in a field, and its page callbacks keep the loading flags and the
        // failing URL current for retryLoadingUrl.
        cmuCordovaWebViewClient = new AppWebViewClient(this, this,
                appView) {
            private void stopAndGoBack(View view) {
                CMUBaseDroidGap.this.appView.stopLoading();
                CMUBaseDroidGap.this.onBackPressed();
            }

            private void reloadWithWhitelist(String failingUrl, View view) {
                CMUBaseDroidGap.this.cachedWhite = failingUrl;
                CMUBaseDroidGap.this.appView.reload();
            }

            // Stops the current load before going back.
            public void exitPage(View view) {
                stopAndGoBack(view);
            }

            // Records the failing URL in cachedWhite, then reloads the current page.
            public void reloadAfterWhitelist(String failingUrl, View view) {
                reloadWithWhitelist(failingUrl, view);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isUrlLoading = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isUrlLoading = false;
                isRetrying = false;
                onPageFinish(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Short-circuits: when the subclass hook returns true, the default handling never
                // runs.
                return shouldOverrideUrlLoad(view, url) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Remembered for retryLoadingUrl, which reloads it after reconnection or a retry
                // tap.
                mFailingUrl = failingUrl;
            }
        };
        appView.setWebViewClient(cmuCordovaWebViewClient);
        // Downloads are not handled inside the WebView; they go to FileDownloadListener.
        appView.setDownloadListener(new FileDownloadListener());

        appView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                WebView appView = (WebView) v;
                WebView.HitTestResult result = appView.getHitTestResult();

                if (result == null) {
                    return false;
                }

                int type = result.getType();

                // Only an image or linked image with a non-empty URL opens the save dialog and
                // consumes the press. Every other press returns false, so the WebView's default
                // long-press handling still runs.
                if (type == WebView.HitTestResult.IMAGE_TYPE
                        || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE) {
                    final String desc = result.getExtra();
                    if (!TextUtils.isEmpty(desc)) {
                        showSaveDailog(desc);
                        return true;
                    }
                }

                return false;
            }
        });

    }

    private void showSaveDailog(final String imgUrl) {
        MessageDialog dailog = new MessageDialog(this, 1) {

            @Override
            public View createContentView() {
                return null;
            }
        };
        // Tapping outside dismisses the dialog without saving; only the positive button starts the
        // download.
        dailog.setCanceledOnTouchOutside(true);
        dailog.setContentText("要保存图片到本地吗?");
        dailog.setPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDownLoad(imgUrl);
            }
        });
        dailog.show();
    }

    /**
     * Passes each non-empty download URL to any app that can view it, through an ACTION_VIEW
     * intent, instead of downloading in-process.
     */
    public class FileDownloadListener implements DownloadListener {

        public FileDownloadListener() {
        }

        @Override
        @SuppressLint("NewApi")
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            if (!StringUtils2.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (null != uri) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    CMUBaseDroidGap.this.startActivity(intent);
                }
            }
        }

    }

    @Override
    public void networkReconnected() {
        super.networkReconnected();
        // Reconnection retries the last failed URL, under the same gates as a tap on the retry
        // view.
        retryLoadingUrl();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideHeader(true);         //将系统头部设置为隐藏状态
        setContentView(contentView);
        initWebviewStaticResource();
        // Runs before settingWebView, so checkNav and the lists are filled before the WebView is
        // configured.
        loadConf();
        settingWebView();
        // mStateView exists only from here on; retryLoadingUrl dereferences it, so a retry before
        // onCreate finishes would hit a null state view.
        mStateView = StateView.inject((RelativeLayout) contentView.findViewById(R.id.container_WebView));
        mStateView.setRetryResource(R.layout.webview_net_error);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                retryLoadingUrl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        canStartProgress = false;
        // Passing null removes every pending callback and message queued on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public void tipsUpgradeMember() {
        // Each call builds a new dialog and replaces the one held in cmuBaseDialog.
        cmuBaseDialog = new MessageDialog(this, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        cmuBaseDialog.setContentText("需完成签约才可销售");
        cmuBaseDialog.setNegativeText("暂不签约");
        cmuBaseDialog.setPositiveText("去签约");
        cmuBaseDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cmuBaseDialog.show();
    }

    public void sendTalkingData(String EventId) {
        // The shorter overloads fill in an empty content type and a null product map.
        sendTalkingData(EventId, "", null);
    }

    public void sendTalkingData(String EventId, String contentType) {
        sendTalkingData(EventId, contentType, null);
    }

    public void sendTalkingData(String EventId, Map<String, Object> product) {
        sendTalkingData(EventId, "", product);
    }

    public void sendTalkingData(String EventId, String contentType, Map<String, Object> product) {
        initTalkingData();
        // Unknown event ids reach the default branch and send nothing, although initTalkingData
        // has already run.
        switch (EventId) {
            // Ids 510, 51001 and 51201 are reported with a title and an event name taken from
            // string resources.
            case "510":
                //权益
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), EventId, "我的权益", contentType);
                break;
            case "51001":
                // 权益 -去升级
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), EventId, "我的权益-去升级", contentType);
                break;

            case "51201":
                //我发布的 -编辑
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), EventId, "我发布的信息-编辑", contentType);
                break;
            // The 7xx ids and their share sub-ids are reported through collectWithMap together
            // with the product map.
            case "701"://点赞
                TalkingDataReporter.collectWithMap("点赞", EventId, "详情页-点赞", contentType, product);
                break;
            case "702"://收藏
                TalkingDataReporter.collectWithMap("收藏", EventId, "详情页-收藏", contentType, product);
                break;
            case "703"://转发
                TalkingDataReporter.collectWithMap("转发", EventId, "详情页-转发", contentType, product);
                break;
            case "710"://举报
                TalkingDataReporter.collectWithMap("举报", EventId, "详情页-举报", contentType, product);
                break;
            case "711"://关闭
                TalkingDataReporter.collectWithMap("关闭", EventId, "详情页-关闭", contentType, product);
                break;
            case "714": //点击tab
                TalkingDataReporter.collectWithMap("点击tab", EventId, "详情页-点击tab", contentType, product);
                break;
            case "715": //编辑
                TalkingDataReporter.collectWithMap("编辑", EventId, "详情页-编辑", contentType, product);
                break;

            case "728"://分享
                TalkingDataReporter.collectWithMap("一键分享", EventId, "详情页-一键分享", contentType, product);
                break;
            case "72801": //分享成功
                TalkingDataReporter.collectWithMap("一键分享", EventId, "详情页-一键分享-分享成功", contentType, product);
                break;
            case "72802": //取消分享
                TalkingDataReporter.collectWithMap("一键分享", EventId, "详情页-一键分享-取消分享", contentType, product);
                break;
            default:
                break;
        }
    }

    public void updateProgress2() {
        StringUtils2.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Full-screen styles hide the header, set FLAG_FULLSCREEN and lock the orientation. The titled
     * style reverses this and clears history, but only after a full-screen style was used. For
     * example, 201 then 200 restores the header in portrait, while 200 on its own does nothing.
     */
    public void setScreenStyle(int style) {
        switch (style) {
            case STYLE_PORTRAIT_WITH_TITLE:
                // 仅在之前切换过全屏时恢复标题和竖屏
                if (isShowPPT) {
                    appView.clearHistory();
                    header.setVisibility(View.VISIBLE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                break;
            case STYLE_LANDSCAPE_FULL:
                isShowPPT = true;
                header.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case STYLE_PORTRAIT_FULL:
                isShowPPT = true;
                header.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            default:
                break;
        }
    }
}
