/*
 * Acts as the tabbed home screen: a bottom bar drives a non-swiping pager holding five pages
 * (home, product, customer, discover, mine), and each switch updates the header layout mode, a
 * pending-tab marker and analytics events. After the stored privacy-agreement flag is set, a
 * delayed batch of network calls starts: upgrade check, sign status, ads, search keywords,
 * permission and channel reports. The upgrade response starts a chain of popups: upgrade page,
 * then operative entry, then permission/sign check, then the notification-settings dialog, with
 * popupCount capping the last steps. Sign status arrives in parallel and unblocks a deferred sign
 * check through pendingSignCheck. The activity also hosts the React Native instance lifecycle, the
 * push callback, a result broadcast receiver, periodic bundle polling and a silent APK download
 * that stops off Wi-Fi.
 */
package com.zalberex.fibp.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.collection.SparseArrayCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.bottombar.BottomBar;
import com.zalberex.fibp.main.bean.PermCheckBean;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.own.activity.view.NoScrollViewPager;
import com.zalberex.fibp.papush.MyPushMessageReceiver;
import com.zalberex.fibp.plugin.CMUBaseDroidGap;
import com.zalberex.fibp.rn.ReactManager;
import com.zalberex.fibp.rn.RnAppModule;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.update.bean.UpgradeEvent;
import com.zalberex.fibp.widget.CMUImageView;
import com.pa.share.util.PaShareUtil;
import com.pingan.core.im.http.util.Tools;
import com.pingan.papush.push.PushManager;

import app.api.ApiUrls;
import app.details.DetailsNavigator;
import app.common.core.biz.launch.LaunchReporter;
import app.config.ServerConfig;
import app.util2.DateUtils;
import f.g.a.download.DownloadListener2;
import f.g.a.download.DownloadManager2;
import app.upgrade.UpgradePaths;
import app.download.core.task.DownloadTask;
import app.router.RouteManager;
import app.common.core.home.customer.CustomerTabFragment;
import app.dialog.AutoTrackDialog;
import app.message.center.MessageCenterDataUtil;
import app.home.pager.HomePagerAdapter;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.log.Logger2;
import app.rn.update.ReactBundleProcessor;
import f.g.a.v0.page.CustomerPage;
import f.g.a.v0.page.FindPage;
import f.g.a.v0.page.HomePage;
import f.g.a.v0.page.MyPage;
import f.g.a.v0.page.ProductPage;
import app.common.core.monitor.AppMonitor;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.common.core.network.NetworkMonitor;
import app.permission.PermissionGroups;
import app.shared.core.imagepreview.ImageWatcherHelper;
import app.shared.core.imagepreview.PageIndicator;
import app.shared.core.imagepreview.PreviewImageLoader;
import app.common.core.startup.task.StartupTaskManager;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.util.AppUtils;
import app.util.DeviceUtils;
import app.common.core.tab.BottomTabItem;
import app.os.MainHandler;
import app.account.cancel.GuideDialogs;
import app.account.cancel.ImageRequest;
import app.cache.AesUtil;
import app.cache.Md5Utils;
import app.search.StringUtils2;
import app.ui.LazyLoadFragment;
import app.ui.MessageDialog;
import app.router.navigation.RouteBuilder;
import app.router.navigation.Router2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 主页面
 */
@Route(path = "/home/main")
public class MainActivity extends CMUBaseActivity implements ImageWatcherHelper.Provider {
    /**
     * Layout mode of the header: 0 home, 1 product, 2 discover, 3 mine, set by the enter*Layout
     * methods; the click handlers, onResume and onActivityResult branch on it. Static, so it is
     * shared by every instance of this activity.
     */
    public static int pageMode;
    /**
     * Index of the last tab switched to; onResume selects it again only when pendingTabType is 2,
     * the customer page.
     */
    public static int pendingTab;
    /**
     * switchTab sets this to the same value as pendingTab; only the value 2 is acted on, in
     * onResume.
     */
    public static int pendingTabType;
    public static final String TAG = MainActivity.class.getSimpleName();
    public String leftText;
    /**
     * Created in downLoadUpgradeApkQuitely together with upgradeEvent; networkChanged dereferences
     * it only after checking upgradeEvent is non-null, so the two must stay assigned together.
     */
    public DownloadManager2 downloadManager;
    /**
     * The upgrade event of the current silent download; its task id and file name rebuild the APK
     * paths in networkChanged and bindDownloadListener.
     */
    public UpgradeEvent upgradeEvent;
    public Toast toast;
    public int initialTab;
    /**
     * Image preview helper built in onCreate; exposed through getImageWatcherHelper and given the
     * first chance to consume the back key in onKeyDown.
     */
    public ImageWatcherHelper recorderConfig;
    /**
     * Subscription of the bundle polling timer; startPolling replaces it and onDestroy disposes
     * it.
     */
    public io.reactivex.rxjava3.disposables.Disposable pollingDisposable;
    /**
     * Selects the dark or the white variant of the sign-in icon in updateSignIcon.
     */
    public boolean useDarkIcon;
    /**
     * True when the stored last sign date equals today's date; computed by loadSignState and read
     * by updateSignIcon.
     */
    public boolean signedToday;
    /**
     * React Native host; the lifecycle callbacks forward to it and onDestroy sets it to null,
     * which the context-ready listener checks.
     */
    public ReactInstanceManager reactManager;
    /**
     * The four bottom-bar items built by initBottomTabs; the pager holds five pages, so bar items
     * and pager pages are separate lists.
     */
    public ArrayList<BottomTabItem> tabs;
    public Context activityContext;
    public BottomBar bottomBar;
    public NoScrollViewPager viewPager;
    public HomePagerAdapter pagerAdapter;
    public FragmentManager fragmentManager;
    /**
     * Maps pager position 0 to 4 to its page fragment and is handed to the pager adapter.
     */
    public SparseArrayCompat<LazyLoadFragment> fragmentHolder;
    /**
     * Raw upgrade JSON kept between the upgrade check and openUpgradePage, which may run later
     * from onResume.
     */
    public String upgradeResponse;
    /**
     * Suffix for every per-user sign key in the "sign" store, so accounts on one device keep
     * separate sign data.
     */
    public String userId;
    //我的
    public MyPage myPage = new MyPage();
    //产品
    public ProductPage productPage = new ProductPage();
    //首页
    public HomePage homePage = new HomePage();
    //发现
    public FindPage findPage = new FindPage();

    public CustomerPage customerPage = new CustomerPage();

    /**
     * Current pager position; written by switchTab, saved as "PREV_SELINDEX" on state save and
     * read back in initFragments.
     */
    public volatile int selectedTab = 0;
    /**
     * Written at the end of trackTabSwitch, so during that call it still holds the previous tab.
     */
    public volatile int lastSelectedTab = 0; //上一个选中的tab，用户埋点
    /**
     * Registration happens only after privacy agreement, so onDestroy uses this flag to unregister
     * only a registered receiver.
     */
    public boolean receiverRegistered = false;
    /**
     * Count of popups already shown or accounted for in this session; at 4 or more, checkDailySign
     * and showNotificationDialog return at once.
     */
    public int popupCount = 0;
    /**
     * Set when the upgrade page should open but another activity is on top; onResume calls
     * openUpgradePage again while it is set.
     */
    public boolean pendingUpgradeOpen = false;
    /**
     * Empty until fetchSignStatus succeeds; a blank value makes checkSignPopup defer its decision.
     */
    public String signInSwitch = "";
    /**
     * Set by checkSignPopup when the sign switch is not yet known; fetchSignStatus then makes the
     * deferred decision when its response arrives.
     */
    public boolean pendingSignCheck = false;
    /**
     * 1 when the last sign-status response had status "true", otherwise 0.
     */
    public int signStatus = 0;
    public String lastText = "";
    public boolean guideShown = false;
    public String fromNotification = "";
    public String targetUrl = "";
    /**
     * Discover sub-tab handed to FindPage; goToFindTab overwrites it with its argument.
     */
    public String findIndex = "0";
    public String findStatus = "1";

    /**
     * Listens for the "activityBackBroadcastReceiver" action: result code 1 counts a popup toward
     * the cap, 3 runs the permission update and daily sign check, and any other code, including a
     * missing extra (0), is ignored.
     */
    public BroadcastReceiver backReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int result_code = intent.getIntExtra("resultCode", 0);
            switch (result_code) {
                case 1:
                    popupCount++;
                    break;
                case 3:
                    checkPermissionAndSign();
                    break;
            }

        }
    };

    /**
     * Kept as a field so the same callback instance can be removed in onDestroy.
     */
    public MyPushMessageReceiver.PushResultCallback pushCallback = pushResult -> onPushResult(pushResult);
    /**
     * Set by checkLaunchInterval on a background thread and read by onKeyDown to choose between
     * exiting and moving to the background.
     */
    public boolean launchedOverDay = false;
    /**
     * Search hints from the server, in order; onActivityResult rotates through them.
     */
    public List<String> searchKeywords = new ArrayList<>();
    /**
     * Hint shown in the search box and sent as the default query; null until the keyword list
     * yields an entry.
     */
    public String currentKeyword = null;

    /**
     * 透传消息接收
     */
    private void onPushResult(final int pushResult) {
        Logger2.logDebug("透传消息---" + pushResult);
        runOnUiThread(() -> handlePushResult(pushResult));
    }

    /**
     * Idle handler body: reloads the signed-today flag and redraws the icon; returning false
     * removes the handler after a single run.
     */
    private boolean refreshSignStatusOnIdle() {
        loadSignState();
        updateSignIcon();
        return false;
    }

    /**
     * Compares now with the stored launch time in milliseconds; 1000*60*60*24 is 86400000 ms, one
     * day. With no stored time the default "0" makes the difference the full epoch time, so the
     * flag becomes true. An unparsable value leaves the flag unchanged.
     */
    private void checkLaunchInterval() {
        String time = LocalStoreUtils.instance.getString("BaseMapId", "app_launcher_time", "0");
        long currentTimeMillis = System.currentTimeMillis();
        try {
            launchedOverDay = currentTimeMillis - Long.parseLong(time) >= 1000 * 60 * 60 * 24;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the unread count matters here; the id lists from the message fetch are ignored.
     */
    private void onMessageStateUpdated(List ids, JSONArray messageIds, int resultCount) {
        updateBenefitBadge(resultCount);
    }

    private void runGracePointFetch() {
        fetchGracePoint();
    }

    /**
     * Closes the first-login dialog and opens ID upload with showContract true and key "1".
     */
    private void onUploadIdClick(MessageDialog dialog, View view) {
        dialog.dismiss();
        Router2.getInstance().build("/user/id/upload")
                .withBoolean("showContract", true)
                .withString("key", "1")
                .navigate(this);
    }

    /**
     * Positive button of the sign dialog: records the click, starts face recognition with
     * fromScene false, then closes the dialog.
     */
    private void onSignContractClick(MessageDialog dialog, View view) {
        TalkingDataReporter.trackPageEventRemark("P1073", "签约弹窗", "C1073_01", "签约弹窗-去签约", "CLICK", "", "签约经纪人");
        RouteManager.checkFaceRecognition(this, false);
        dialog.dismiss();
    }

    /**
     * Polling tick handler; the declared Throwable matches the RxJava consumer signature, and the
     * tick number is unused.
     */
    private void checkReactBundle(Long n) throws Throwable {
        ReactBundleProcessor.getInstance(this).checkAndUpdate();
    }

    // 同意隐私协议之后初始化相关组件
    private void initAfterAgree() {
        if (LocalStoreUtils.instance.getBoolean("BaseMapId", "isAgree")) {
            // 注册push
            initPush();
            registerBackReceiver();
            fetchAdConfig();
            LaunchReporter.report(this);
            checkUpgrade();
            fetchSignStatus();
            fetchSearchKeywords();
            checkNetworkTime();
            fetchGracePointInBackground();
            fetchShelfSwitch();
            reportPermissions(buildPermCheck());
            requestUploadLocation();
            updateNotch();
            reportChannel();
            fetchNewUserTask();
            checkPrivacy();
        }
    }

    /**
     * Main-thread idle handler: starts monitoring, startup tasks, bundle polling and the ABI
     * report once; returning false unregisters it.
     */
    private boolean initOnIdle() {
        AppMonitor.getInstance().start();
        initStartupTasks();
        startPolling();
        reportAbi();
        return false;
    }

    /**
     * Bottom-bar callback: asks the bundle processor for an update on every tap, then switches the
     * pager and header.
     */
    private void onTabSelected(int index) {
        ReactBundleProcessor.getInstance(this).checkAndUpdate();
        switchTab(index);
    }

    /**
     * Status 8 refreshes the grace-point red dot; every other status reloads the message badges.
     * onResume feeds 8 in directly on a fresh app start.
     */
    private void handlePushResult(int pushResult) {
        if (8 == pushResult) {
            onPushChanged(pushResult);
        } else {
            refreshMessages();
        }
    }

    /**
     * Sends the date of the last successful check, defaulting to today's date, so the server can
     * decide whether to flag new content. On success the red dot on bar item 0 is shown only for
     * isShow "YES", and today's date is stored for the next request.
     */
    public final void fetchGracePoint() {
        String time = LocalStoreUtils.instance.getString("BaseMapId", "gracelife_point_time",
                StringUtils2.getCurrentDate(this));
        RequestParams params = new RequestParams();
        params.addParam("time", time);
        CmuHttpClient.getWithParams(this, ApiUrls.GRACE_LIFE_POINT, params,
                new JsonResponseHandler2(getApiListener(), false) {
            @Override
            public void dispatchSuccess(int statusCode, Header[] headers, String responseStr) {
                super.dispatchSuccess(statusCode, headers, responseStr);
            }

            @Override
            public void onJsonSuccess(int respCode, Header[] headers, JSONObject result) {
                super.onJsonSuccess(respCode, headers, result);
                String isShow = result.optString("isShow");
                if ("YES".equals(isShow)) {
                    bottomBar.showRedPoint(0);
                } else {
                    bottomBar.hideRedPoint(0);
                }
                LocalStoreUtils.instance.save("BaseMapId", "gracelife_point_time",
                        StringUtils2.getCurrentDate(MainActivity.this));
            }
        });
    }

    /**
     * Reuses one Toast, so a new message replaces the text of a visible one instead of queuing
     * another.
     */
    public void showToastMessage(String toastMessage) {
        if (toast == null) {
            toast = Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT);
        } else {
            toast.setText(toastMessage);
        }
        toast.show();
    }

    /**
     * A null keyword is ignored and the existing hint stays; otherwise both header hint variants
     * are updated.
     */
    public void applySearchHint(String keyword) {
        if (keyword != null) {
            setSearchHint(keyword);
            setSearchHint2(keyword);
        }
    }

    /**
     * Shows the enable-notifications dialog when notifications are off, at most once per 604800000
     * ms (seven days). A stored timestamp of 0 means never shown: it is stamped and the dialog
     * shows. Example: last shown three days ago gives 259200000 ms, below the limit, so it
     * returns. When shown, the stamp is refreshed.
     */
    public final void showNotificationDialog() {
        if (popupCount >= 4) {
            return;
        }
        boolean notificationsEnabled = true;
        // Below KITKAT notifications are treated as enabled, so no dialog is shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            notificationsEnabled = NotificationManagerCompat.from(CMUBaseApplication.getAppContext()).areNotificationsEnabled();
        }

        if (!notificationsEnabled) {
            long timeStamp = LocalStoreUtils.instance.getLong("BaseMapId", "change_notification");
            if (timeStamp == 0) {
                LocalStoreUtils.instance.saveLong("BaseMapId", "change_notification",
                        StringUtils2.getNowMillis(activityContext));
            } else {
                if (StringUtils2.getNowMillis(activityContext) - timeStamp > 604800000L) {
                    LocalStoreUtils.instance.saveLong("BaseMapId", "change_notification",
                            StringUtils2.getNowMillis(activityContext));
                } else {
                    return;
                }
            }

            // Dialog style 2, height 528 dp converted to pixels for this screen.
            MessageDialog d = new MessageDialog(activityContext, 2,
                    (int) StringUtils2.dpToPx(activityContext, 528)) {

                @Override
                public View createContentView() {
                    View inflate = LayoutInflater.from(activityContext).inflate(R.layout.activity_notification, null);
                    inflate.findViewById(R.id.notification_close).setOnClickListener(v -> onCloseClick(v));
                    inflate.findViewById(R.id.notification_open).setOnClickListener(v -> onSettingsClick(v));
                    return inflate;
                }

                // Close button: finishes the dialog with the close tracking code.
                private void onCloseClick(View view) {
                    closeWithResult("23302", "开启通知弹窗-关闭");
                }

                // Opens the system notification settings for this app first, then finishes the
                // dialog with the settings tracking code.
                private void onSettingsClick(View view) {
                    StringUtils2.openNotificationSettings(MainActivity.this);
                    closeWithResult("23301", "开启通知弹窗-去设置");
                }
            };
            d.show();
            // Lets a tap outside dismiss the dialog; it is set after show().
            d.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Last link of the popup chain: posts permission status "2", then decides between the sign
     * popup and the notification dialog. Also reached from the broadcast receiver (code 3) and
     * from result code 9.
     */
    public final void checkPermissionAndSign() {
        updatePermission("2");
        checkDailySign();
    }

    public final void refreshOperative() {
        checkOperativeEntry();
    }

    /**
     * A match needs the stored value to be exactly the yyyy-MM-dd form of today's date; an absent
     * value leaves the flag false.
     */
    public final void loadSignState() {
        String time = LocalStoreUtils.instance.getString("sign", "last_sign_time" + userId);
        signedToday = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd").equals(time);
    }

    // 查询身份证录入状态
    public final void checkIdCardStatus(boolean fromScene) {
        // "111111" opens the ID entry web page with the URL-encoded user name appended; "000000"
        // opens the AI dimission page with fromScene fixed to true whatever the argument;
        // "333333", "222222" and any other code show a short toast. A parse failure is only
        // logged, and transport errors show the generic toast.
        ApiClient.getInstance().getService().get(ApiUrls.ID_CARD_CHECK, new BaseApiCallback() {
            @Override
            public void onError(String errCode, String reason, String msg) {
                super.onError(errCode, reason, msg);
                showToastMessage("该功能暂时无法使用");
            }

            @Override
            public void onException(Throwable t, String msg) {
                super.onException(t, msg);
                showToastMessage("该功能暂时无法使用");
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    String result = new JSONObject(body).optString("result");
                    if ("111111".equals(result)) {
                        DetailsBean detailsBean = new DetailsBean("50", "身份证录入", "DETAILS_OTHERS", "DETAILS_OTHERS");
                        UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
                        StringBuffer url = new StringBuffer(ApiUrls.ID_CARD_ENTRY_PAGE);
                        String name = userInfoBean.getUsername();
                        try {
                            // UTF-8 is a charset every Java platform must support, so the catch
                            // keeps the raw name only in theory.
                            name = URLEncoder.encode(name, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        detailsBean.setUrl(url.append(name).toString());
                        RouteBuilder builder = Router2.getInstance().build("/web/details");
                        builder.withObject("detailsBean", detailsBean);
                        if (fromScene) {
                            builder.withString("fromScene", "from_main");
                        }
                        builder.navigate(mContext);
                    } else if ("000000".equals(result)) {
                        openDimissionService(1, true);
                    } else if ("333333".equals(result)) {
                        showToast("身份证已被占用", 2000);
                    } else if ("222222".equals(result)) {
                        showToast("该功能为示例代理人使用", 2000);
                    } else {
                        showToast("该功能暂时无法使用", 2000);
                    }
                } catch (Exception e) {
                    Logger2.logInfo(e.toString());
                }
            }
        });
    }

    /**
     * Stores the notch result in a static field of the web-container base class, where other
     * screens read it.
     */
    public final void updateNotch() {
        CMUBaseDroidGap.isNotchScreen = StringUtils2.isNotchScreen(this);
    }

    /**
     * Reads the "ABI" entry from the app's manifest meta-data and reports it as an info event; a
     * package lookup failure reports an empty string.
     */
    public final void reportAbi() {
        String buildNo;
        try {
            buildNo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("ABI");
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logInfo("MainActivity#logger " + e.toString());
            buildNo = "";
        }
        TalkingDataReporter.trackPageEventRemark("P8888", "日志记录", "I8888_02", "App适配架构", "INFO", "", buildNo);
    }

    /**
     * Logged-in users only. On "000000" with data "2" the privacy dialog opens with request code
     * 5, and its OK result runs checkPromise from onActivityResult; any other data or result code
     * runs checkPromise at once. Unparsable JSON is logged and nothing follows.
     */
    public final void checkPrivacy() {
        if (!LocalStoreUtils.instance.getBoolean("isLogin")) {
            return;
        }
        ApiClient.getInstance().getService().get(ApiUrls.PRIVACY_STATUS, new BaseApiCallback() {

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject o = new JSONObject(body);
                    if ("000000".equals(o.optString("result"))) {
                        String status = o.optString("data");
                        if ("2".equals(status)) {
                            Router2.getInstance().build("/dialog/privacy").navigate(mContext, 5);
                        } else {
                            checkPromise();
                        }
                    } else {
                        Logger2.logDebug("checkPrivacy error. " + o.optString("msg"));
                        checkPromise();
                    }
                } catch (JSONException e) {
                    Logger2.logException(e);
                }
            }
        });
    }

    /**
     * Matches the tag format the AndroidX FragmentPagerAdapter gives its pages. Example: pager id
     * X and position 1 give "android:switcher:X:1", which initFragments uses to find fragments
     * recreated after process death.
     */
    public final String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Stores shelfType for initFragments to pick the start tab. Because this runs from the delayed
     * post-agreement batch, the pages built in this onCreate use the value saved by an earlier
     * run.
     */
    public final void fetchShelfSwitch() {
        ApiClient.getInstance().getService().get(ApiUrls.PRODUCT_SHELF_SWITCH, new BaseApiCallback(this) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                Logger2.logDebug("onSuccess" + body);
                try {
                    JSONObject o = new JSONObject(body);
                    LocalStoreUtils.instance.save("BaseMapId", "product_shelf_switch", o.optString("shelfType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 打开惠专享搜索
    public void openSpecialSearch() {
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "215", "惠专享-搜索", "");
        // 首页点击搜索框事件
        TalkingDataReporter.trackPageEventAction("P0001", "首页", "C_04", "搜索框", "CLICK", "打开搜索框模块");
        RouteBuilder routeBuilder = Router2.getInstance().build("/home/search");
        routeBuilder.withSerializable("resources_config", SearchConfig.CONFIG_PRESELF);
        if (currentKeyword != null) {
            routeBuilder.withString("resources_def", currentKeyword);
        }
        routeBuilder.navigate(mContext, 0x6f);
    }

    /**
     * Only for logged-in agents; asks the same status endpoint with version "V2.0" and opens the
     * promise dialog when data is "2". Any other outcome ends here apart from a log line.
     */
    public final void checkPromise() {
        if (!LocalStoreUtils.instance.getBoolean("isLogin")) {
            return;
        }
        if (!CMUApplication.getInstance().getUserInfo().isAgentFlag()) {
            return;
        }
        androidx.collection.ArrayMap<String, String> paramMap = new androidx.collection.ArrayMap<>();
        paramMap.put("version", "V2.0");
        ApiClient.getInstance().getService().get(ApiUrls.PRIVACY_STATUS, paramMap, new BaseApiCallback() {

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject o = new JSONObject(body);
                    if ("000000".equals(o.optString("result"))) {
                        String status = o.optString("data");
                        if ("2".equals(status)) {
                            Router2.getInstance().build("/dialog/promise").navigate(mContext);
                        }
                    } else {
                        Logger2.logDebug("checkPromise error. " + o.optString("msg"));
                    }
                } catch (JSONException e) {
                    Logger2.logException(e);
                }
            }
        });
    }

    /**
     * Disposes any earlier timer first so repeated calls keep one subscription.
     * Observable.interval waits 1 minute, then ticks every minute in debug builds and every 5
     * minutes otherwise; observeOn moves each bundle check to the IO scheduler.
     */
    public final void startPolling() {
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
        }
        pollingDisposable = io.reactivex.rxjava3.core.Observable.interval(1L, ServerConfig.isDebug ? 1L : 5L, TimeUnit.MINUTES)
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(n -> checkReactBundle(n));
    }

    public void openMessageCenter() {
        TalkingDataReporter.trackPageEventAction("P0002", "产品", "C_01", "消息中心", "CLICK", "打开消息中心模块");
        Router2.getInstance().build("/msg/center")
                .withString("type", "MessageCenterActivity")
                .navigate(mContext);
    }

    /**
     * Capped by popupCount. The first 10 characters of the current date string key a
     * "newUserPhone" entry; if it contains the user's mobile number the sign popup is skipped for
     * the notification dialog. Otherwise an unsigned day goes to checkSignPopup, and a signed day
     * sets the left header text (applied in onResume on the home page) and goes to the
     * notification dialog.
     */
    public final void checkDailySign() {
        if (popupCount >= 4) {
            return;
        }
        String today = StringUtils2.getCurrentDate(this).substring(0, 10);
        String maskSp = LocalStoreUtils.instance.getString("newUserPhone", today);
        if (maskSp.contains(CMUApplication.getInstance().getUserInfo().getMobileNo())) {
            showNotificationDialog();
            return;
        }
        // 是否已签到
        String time = LocalStoreUtils.instance.getString("sign", "last_sign_time" + userId);
        String currentTime = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
        if (!currentTime.equals(time)) { // 未签到
            checkSignPopup();
        } else {
            leftText = "已签到";
            showNotificationDialog();
        }
    }

    // 更新消息角标
    public void updateBenefitBadge(int count) {
        Logger2.logWarn("onBenefitinforUpdateMsgState: " + count);
        showNotifyPoint(count > 0, count);
        showNotifyPoint2(count > 0, count);
    }

    /**
     * Posts device type, app version, the AES-encrypted mobile number (empty without a user) and
     * "64" or "32" for arm64 support. update_state "2" opens the upgrade page; "1" opens it unless
     * the latest version equals a non-empty stored LocalLastVersionName; any other state, a
     * network failure or a missing key (getString throws) continues the popup chain through
     * refreshOperative.
     */
    public final void checkUpgrade() {
        try {
            RequestParams params = new RequestParams();
            params.addParam("device", "android");
            params.addParam("local_version", AppUtils.getVersionName(this));

            UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();
            String mobileNo = userInfo != null ? AesUtil.encryptWithDefaultKey(userInfo.getMobileNo()) : "";
            params.addParam("mobile_no", mobileNo);

            String versionType = DeviceUtils.supportsArm64() ? "64" : "32";
            params.addParam("version_type", versionType);

            CmuHttpClient.postRaw(this, ApiUrls.UPGRADE_STRATEGY, params, new JsonResponseHandler(null, false) {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger2.logDebug("UP_GRADE_STRATEGY onFailure:" + content);
                    refreshOperative();
                }

                @Override
                public void onData(JSONObject res) {
                    super.onData(res);
                    Logger2.logDebug("UP_GRADE_STRATEGY onSuccess:" + res);
                    try {
                        String updateState = res.getString("update_state");
                        String lastestVersion = res.getString("lastest_version");
                        String lastVersion = LocalStoreUtils.instance.getString("BaseMapId", "LocalLastVersionName");
                        boolean mustUpdate = "2".equals(updateState);
                        boolean noNeedUpdate = !TextUtils.isEmpty(lastVersion) && lastestVersion.equals(lastVersion);
                        if (mustUpdate) {
                            upgradeResponse = res.toString();
                            openUpgradePage();
                        } else if ("1".equals(updateState) && !noNeedUpdate) {
                            upgradeResponse = res.toString();
                            openUpgradePage();
                        } else {
                            refreshOperative();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        refreshOperative();
                    }
                }
            });

            // Fires right after the request is queued, so the architecture event is sent whatever
            // the upgrade response is.
            TalkingDataReporter.trackPageEventRemark("P8888", "日志记录", "I8888_01", "系统适配架构", "INFO", "", versionType);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    //打开发现搜索
    public void openDiscoverSearch() {
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "306", "发现-搜索框", "");
        Router2.getInstance().build("/home/search")
                .withSerializable("resources_config", SearchConfig.CONFIG_PRELIFE)
                .navigate(mContext);
    }

    /**
     * Null until onCreate builds the helper.
     */
    @Override
    public ImageWatcherHelper getImageWatcherHelper() {
        return recorderConfig;
    }

    /**
     * Second link of the popup chain. An error, a non-"000000" result or an unknown code continues
     * to checkPermissionAndSign. Codes "00001" and "00002" count a popup and, on the first entry
     * for this mobile number, clear that flag and open the sign-on page with request code 1 or 2;
     * those branches do not continue the chain here. A missing data object stops it too.
     */
    public void checkOperativeEntry() {
        ApiClient.getInstance().getService().get(ApiUrls.OPERATIVE_ENTRY, new BaseApiCallback(this) {
            @Override
            public void onError(String errCode, String reason, String msg) {
                super.onError(errCode, reason, msg);
                checkPermissionAndSign();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String json) {
                try {
                    JSONObject root = new JSONObject(json);
                    String result = root.optString("result");
                    if ("000000".equals(result)) {
                        JSONObject dataObject = root.optJSONObject("data");
                        if (dataObject != null) {
                            UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
                            String value = dataObject.optString("code");
                            if ("00001".equals(value)) {
                                boolean firstEnter = LocalStoreUtils.instance.getBoolean("BaseMapId", "first_entry" + userInfoBean.getMobileNo());//为 true 为首次进入
                                popupCount++;
                                if (firstEnter) {
                                    LocalStoreUtils.instance.saveBoolean("BaseMapId", "first_entry" + userInfoBean.getMobileNo(), false);
                                    Router2.getInstance().build("/user/operative/sign_on")
                                            .navigate(mContext, 1);//code 00001 弹窗
                                }
                            } else if ("00002".equals(value)) {
                                boolean firstEnter = LocalStoreUtils.instance.getBoolean("BaseMapId", "first_entry" + userInfoBean.getMobileNo());//为 true 为首次进入
                                popupCount++;
                                if (firstEnter) {
                                    LocalStoreUtils.instance.saveBoolean("BaseMapId", "first_entry" + userInfoBean.getMobileNo(), false);
                                    Router2.getInstance().build("/user/operative/sign_on")
                                            .navigate(mContext, 2);//code 00002 弹窗
                                }
                            } else {
                                checkPermissionAndSign();
                            }
                        }
                    } else {
                        checkPermissionAndSign();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 打开产品查询
    public void openProductSearch() {
        TalkingDataReporter.trackPageEventAction("P0002", "产品", "C_04", "搜索框", "CLICK", "打开搜索模块");
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "403", "产品-搜索框", "");
        Router2.getInstance().build("/product/search_sort")
                .withSerializable("resources_config", SearchConfig.getProductListConfig(""))
                .navigate(mContext, 111);
    }

    /**
     * For camera, location, microphone and storage, checks the first permission of each group: "Y"
     * granted, "N" denied with the stored flag for that permission true, "O" denied with the flag
     * false or absent. Below Android 6.0 all four are "Y". Example: camera denied and "CAMERA"
     * stored true gives "N".
     */
    public final PermCheckBean buildPermCheck() {
        PermCheckBean p = new PermCheckBean();
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.M) {
            boolean cameraAllowed;
            boolean locationAllowed;
            boolean micAllowed;
            boolean storageAllowed;

            // Both paths give the same grant result; the Context method is only called when the
            // target SDK is M or higher.
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                cameraAllowed = activityContext.checkSelfPermission(PermissionGroups.cameraPermissions[0]) == PackageManager.PERMISSION_GRANTED;
                locationAllowed = activityContext.checkSelfPermission(PermissionGroups.locationPermissions[0]) == PackageManager.PERMISSION_GRANTED;
                micAllowed = activityContext.checkSelfPermission(PermissionGroups.microphonePermissions[0]) == PackageManager.PERMISSION_GRANTED;
                storageAllowed = activityContext.checkSelfPermission(PermissionGroups.storagePermissions[0]) == PackageManager.PERMISSION_GRANTED;
            } else {
                cameraAllowed = androidx.core.content.ContextCompat.checkSelfPermission(this, PermissionGroups.cameraPermissions[0]) == PackageManager.PERMISSION_GRANTED;
                locationAllowed = androidx.core.content.ContextCompat.checkSelfPermission(this, PermissionGroups.locationPermissions[0]) == PackageManager.PERMISSION_GRANTED;
                micAllowed = androidx.core.content.ContextCompat.checkSelfPermission(this, PermissionGroups.microphonePermissions[0]) == PackageManager.PERMISSION_GRANTED;
                storageAllowed = androidx.core.content.ContextCompat.checkSelfPermission(this, PermissionGroups.storagePermissions[0]) == PackageManager.PERMISSION_GRANTED;
            }

            if (cameraAllowed) {
                p.setCamera("Y");
            } else {
                if (LocalStoreUtils.instance.getBoolean("BaseMapId", "CAMERA")) {
                    p.setCamera("N");
                } else {
                    p.setCamera("O");
                }
            }

            if (locationAllowed) {
                p.setLocation("Y");
            } else {
                if (LocalStoreUtils.instance.getBoolean("BaseMapId", "LOCATION")) {
                    p.setLocation("N");
                } else {
                    p.setLocation("O");
                }
            }

            if (micAllowed) {
                p.setMicroPhone("Y");
            } else {
                if (LocalStoreUtils.instance.getBoolean("BaseMapId", "MICROPHONE")) {
                    p.setMicroPhone("N");
                } else {
                    p.setMicroPhone("O");
                }
            }

            if (storageAllowed) {
                p.setStorage("Y");
            } else {
                if (LocalStoreUtils.instance.getBoolean("BaseMapId", "STORAGE")) {
                    p.setStorage("N");
                } else {
                    p.setStorage("O");
                }
            }
        } else {
            //低于Android 6.0权限默认授权
            p.setCamera("Y");
            p.setLocation("Y");
            p.setMicroPhone("Y");
            p.setStorage("Y");
        }

        // Below KITKAT the notification field keeps the bean's default value.
        if (sdk >= Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat tool = NotificationManagerCompat.from(CMUBaseApplication.getAppContext());
            p.setNotification(tool.areNotificationsEnabled() ? "Y" : "N");
        }

        p.setOStype("Android");
        p.setDeviceID(StringUtils2.getDeviceId(this));
        p.setOSVersion(Build.VERSION.RELEASE);
        return p;
    }

    /**
     * Reads the "index" extra: blank or non-numeric gives 0, values of 4 or more clamp to 3, and
     * negatives are ignored and give 0. Example: "7" gives 3, "-2" gives 0, "abc" gives 0.
     */
    public final int parseTabIndex(Intent intent) {
        String indexValue = intent.getStringExtra("index");
        int index = 0;
        if (!StringUtils2.isBlankText(indexValue)) {
            try {
                int parsed = Integer.parseInt(indexValue);
                if (parsed >= 4) {
                    parsed = 3;
                }
                if (parsed >= 0) {
                    index = parsed;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return index;
    }

    /**
     * Posts initAfterAgree to the main handler 500 ms later, so it runs after onCreate or
     * onActivityResult has returned.
     */
    public final void scheduleInitAfterAgree() {
        MainHandler.get().postDelayed(() -> initAfterAgree(), 500L);
    }

    /**
     * Fetches message state and passes only the unread count on to updateBenefitBadge.
     */
    public void refreshMessages() {
        MessageCenterDataUtil.fetchMessages(this, false,
                (ids, messageIds, resultCount) -> onMessageStateUpdated(ids, messageIds, resultCount));
    }

    /**
     * On success, a non-blank cdnUrl is saved and also set as the static image base URL, and the
     * whole response is cached under "adListString". Every image URL in data not yet in the image
     * cache is loaded once through a throwaway image view to warm the cache; a malformed entry is
     * skipped without stopping the loop.
     */
    public final void fetchAdConfig() {
        CmuHttpClient.getWithParams(MainActivity.this, ApiUrls.AD_LIST, null,
                new JsonResponseHandler2(getApiListener(), false) {
                    @Override
                    public void onRestfulFailure(int respCode, Header error, String rawData) {
                        super.onRestfulFailure(respCode, error, rawData);
                        Logger2.logDebug("AD onRestfulFailure:" + error.getValue() + "resp:" + rawData + "code:" + respCode);
                    }

                    @Override
                    public void onJsonSuccess(int respCode, Header[] headers, JSONObject result) {
                        super.onJsonSuccess(respCode, headers, result);
                        Logger2.logDebug("AD onRestfulSuccess:" + result);
                        if (result != null) {
                            String cdnUrl = result.optString("cdnUrl");
                            if (!StringUtils2.isBlankText(cdnUrl)) {
                                LocalStoreUtils.instance.save("Environment", "cdn_url", cdnUrl);
                                ServerConfig.imageBaseUrl = cdnUrl;
                            }
                            LocalStoreUtils.instance.save("BaseMapId", "adListString", result.toString());
                            JSONArray jr = result.optJSONArray("data");
                            if (null != jr && jr.length() > 0) {
                                for (int i = 0; i < jr.length(); i++) {
                                    try {
                                        JSONObject object = jr.getJSONObject(i);
                                        ImageRequest imageRequest = new ImageRequest(object.optString("imageUrl"));
                                        if (imageRequest.getCached(getApplicationContext()) == null) {
                                            CMUImageView cmuImageView = new CMUImageView(MainActivity.this);
                                            cmuImageView.loadSource(imageRequest, null, null, null);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The status value is not used; any call refreshes the grace-point red dot off the main
     * thread.
     */
    public final void onPushChanged(int status) {
        fetchGracePointInBackground();
    }

    // 下载底部导航图标并缓存本地路径
    public final void fetchBottomIcons() {
        ApiClient.getInstance().getService().get(ApiUrls.BOTTOM_BAR_ICON, new BaseApiCallback() {

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                StringUtils2.getExecutor().execute(() -> {
                    try {
                        JSONObject object = new JSONObject(body);
                        if ("000000".equals(object.optString("result"))) {
                            JSONObject bottomBarIcon = new JSONObject(object.optString("data"));
                            RequestManager loader = Glide.with(MainActivity.this);
                            Future submit1 = loader.load(bottomBarIcon.getString("noChooseFirstPageIconUrl")).downloadOnly(48, 48);
                            Future submit2 = loader.load(bottomBarIcon.getString("firstPageIconUrl")).downloadOnly(48, 48);
                            Future submit3 = loader.load(bottomBarIcon.getString("noChooseProductIconUrl")).downloadOnly(48, 48);
                            Future submit4 = loader.load(bottomBarIcon.getString("productIconUrl")).downloadOnly(48, 48);
                            Future submit5 = loader.load(bottomBarIcon.getString("noChooseInformationIconUrl")).downloadOnly(48, 48);
                            Future submit6 = loader.load(bottomBarIcon.getString("informationIconUrl")).downloadOnly(48, 48);
                            Future submit7 = loader.load(bottomBarIcon.getString("noChooseManageIconUrl")).downloadOnly(48, 48);
                            Future submit8 = loader.load(bottomBarIcon.getString("manageIconUrl")).downloadOnly(48, 48);
                            Future submit9 = loader.load(bottomBarIcon.getString("robotIconUrl")).downloadOnly(102, 102);
                            LocalStoreUtils instance = LocalStoreUtils.instance;
                            instance.save("noChooseFirstPageIconUrl", ((File) submit1.get()).getPath());
                            instance.save("firstPageIconUrl", ((File) submit2.get()).getPath());
                            instance.save("noChooseProductIconUrl", ((File) submit3.get()).getPath());
                            instance.save("productIconUrl", ((File) submit4.get()).getPath());
                            instance.save("noChooseInformationIconUrl", ((File) submit5.get()).getPath());
                            instance.save("informationIconUrl", ((File) submit6.get()).getPath());
                            instance.save("noChooseManageIconUrl", ((File) submit7.get()).getPath());
                            instance.save("manageIconUrl", ((File) submit8.get()).getPath());
                            instance.save("robotIconUrl", ((File) submit9.get()).getPath());
                        } else {
                            Logger2.logInfo("getBottomBarIcon 请求返回失败");
                        }
                    } catch (Exception e) {
                        Logger2.logInfo("getBottomBarIcon 返回数据解析失败");
                    }
                });
            }
        });
    }

    /**
     * Marks the receiver registered before registering it, which lets onDestroy unregister it.
     */
    public final void registerBackReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("activityBackBroadcastReceiver");
        receiverRegistered = true;
        registerReceiver(backReceiver, iFilter);
    }

    /**
     * Stores userTaskType, defaulting to 1 when the key is absent, only for a "000000" result; a
     * null body is ignored.
     */
    public final void fetchNewUserTask() {
        ApiClient.getInstance().getService().post(ApiUrls.NEW_USER_TASK, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                if (body == null) {
                    return;
                }
                try {
                    JSONObject o = new JSONObject(body);
                    if ("000000".equals(o.optString("result"))) {
                        int type = o.optJSONObject("data").optInt("userTaskType", 1);
                        LocalStoreUtils.instance.saveInt("BaseMapId", "new_user_task_type", type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the list before the request, so a failure leaves no keywords. A parse error on any
     * entry discards the whole new list, because retList is added only after the loop. On success
     * the first keyword becomes the current hint.
     */
    public void fetchSearchKeywords() {
        searchKeywords.clear();
        CmuHttpClient.getWithParams(this, ApiUrls.SEARCH_KEYWORDS, null, new JsonResponseHandler2(getApiListener(), false) {

            @Override
            public void onRestfulFailure(int respCode, Header error, String rawData) {
                super.onRestfulFailure(respCode, error, rawData);
            }

            @Override
            public void onJsonSuccess(int respCode, Header[] headers, JSONObject result) {
                super.onJsonSuccess(respCode, headers, result);
                if (result.has("data")) {
                    try {
                        List<String> retList = new ArrayList<>();
                        JSONArray array = result.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            retList.add(array.getString(i));
                        }
                        searchKeywords.addAll(retList);
                        if (!searchKeywords.isEmpty()) {
                            currentKeyword = searchKeywords.get(0);
                            applySearchHint(currentKeyword);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 获取签到状态
    public final void fetchSignStatus() {
        CmuHttpClient.getWithParams(MainActivity.this, ApiUrls.SIGN_STATUS, null,
                new JsonResponseHandler2(getApiListener(), false) {

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Logger2.logDebug("onFailure :" + content);
                    }

                    @Override
                    public void onRestfulFailure(int respCode, Header header, String rawData) {
                        super.onRestfulFailure(respCode, header, rawData);
                        Logger2.logDebug("onRestfulFailure :" + rawData);
                        if (pendingSignCheck) {
                            showNotificationDialog();
                        }
                    }

                    @Override
                    public void onJsonSuccess(int respCode, Header[] headers, JSONObject result) {
                        super.onJsonSuccess(respCode, headers, result);
                        Logger2.logDebug("onRestfulSuccess :" + result.toString());
                        LocalStoreUtils instance = LocalStoreUtils.instance;
                        instance.save("sign", "sign_status" + userId, result.optString("status"));
                        instance.save("sign", "last_sign_time" + userId, result.optString("recentDate"));
                        int seriesDays = result.optInt("seriesDays", 0);
                        instance.save("sign", "sign_series_days" + userId, String.valueOf(seriesDays));
                        instance.save("sign", "sign_cycle" + userId, result.optString("cycle"));
                        instance.save("sign", "sign_day_point" + userId, result.optString("dayPoints"));
                        instance.save("sign", "sign_cycle_point" + userId, result.optString("cyclePoints"));
                        instance.save("sign", "sign_cycle_date" + userId, result.optString("cycleDate"));
                        instance.save("sign", "sign_yesterday_status" + userId, result.optString("yesterdayStatus"));
                        signInSwitch = result.optString("signInSwitch");
                        signStatus = "true".equals(result.optString("status")) ? 1 : 0;
                        if (result.optBoolean("firstLoginPopupWindow")) {
                            showFirstLoginPopup();
                        }
                        if (result.optBoolean("firstIncrementLoginPopupWindow")) {
                            showIncrementLoginPopup();
                        }
                        if (pendingSignCheck) {
                            if ("true".equals(signInSwitch)) {
                                if (StringUtils2.isTopActivity(activityContext, MainActivity.class.getName())) {
                                    popupCount++;
                                }
                            } else {
                                showNotificationDialog();
                            }
                        }
                    }
                });
    }

    /**
     * A blank switch means fetchSignStatus has not answered yet, so the decision is deferred to
     * its callback. "true" only counts a popup, and only when this activity is on top; any other
     * value goes to the notification dialog.
     */
    public void checkSignPopup() {
        if (StringUtils2.isBlankText(signInSwitch)) {
            pendingSignCheck = true;
            return;
        }
        if ("true".equals(signInSwitch)) {
            if (StringUtils2.isTopActivity(activityContext, MainActivity.class.getName())) {
                popupCount++;
            }
        } else {
            showNotificationDialog();
        }
    }

    /**
     * Handled on the main thread. The APK path is the upgrade dir plus "/(" + sanitized task id +
     * ")" + APK name; for task id "t1" and name "a.apk" the file is "(t1)a.apk" in that dir. A
     * missing file starts the download. An existing file is hashed on an executor and, when its
     * MD5 differs from the event's, deleted and downloaded again; a matching file is left alone.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN) //线程类型
    public void downLoadUpgradeApkQuitely(final UpgradeEvent event) {
        downloadManager = new DownloadManager2(this);
        downloadManager.setResumable(true);
        upgradeEvent = event;
        File apkFile = new File(UpgradePaths.getFileDir() + "/(" + UpgradePaths.sanitizeFileName(event.getTaskId())
                + ")" + event.getApkName());
        if (!apkFile.exists()) {
            bindDownloadListener(event);
        } else {
            StringUtils2.getExecutor().submit(new Runnable() {

                @Override
                public void run() {
                    if (!event.getApkMd5().equals(Md5Utils.computeFileMd5(apkFile))) {
                        apkFile.delete();
                        bindDownloadListener(event);
                    }
                }
            });
        }
    }

    /**
     * "true" goes on to the member/agent check, "false" opens the plain dimission page, and any
     * other value does nothing. Transport errors show the generic toast.
     */
    public void fetchAiDimission() {
        ApiClient.getInstance().getService().get(ApiUrls.AI_DIMISSION_SWITCH, new BaseApiCallback(this) {
            @Override
            public void onError(String errCode, String reason, String msg) {
                super.onError(errCode, reason, msg);
                showToastMessage("该功能暂时无法使用");
            }

            @Override
            public void onException(Throwable t, String msg) {
                super.onException(t, msg);
                Logger2.logInfo(msg);
                showToastMessage("该功能暂时无法使用");
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String json) {
                try {
                    String aiDimissionSwitch = new JSONObject(json).optJSONObject("data").optString("aiDimissionSwitch");
                    if ("true".equals(aiDimissionSwitch)) {
                        fetchMemberFlag(false);
                    } else if ("false".equals(aiDimissionSwitch)) {
                        openDimissionService(0, false);
                    }
                } catch (Exception e) {
                    Logger2.logInfo(e.toString());
                }
            }
        });
    }

    /**
     * A null bean is ignored; otherwise its eight fields are posted as JSON and the outcome is
     * only logged.
     */
    public final void reportPermissions(PermCheckBean p) {
        if (p == null) {
            return;
        }
        androidx.collection.ArrayMap<String, String> map = new androidx.collection.ArrayMap<>();
        map.put("notification", p.getNotification());
        map.put("ostype", p.getOStype());
        map.put("osVersion", p.getOSVersion());
        map.put("deviceId", p.getDeviceID());
        map.put("location", p.getLocation());
        map.put("microPhone", p.getMicroPhone());
        map.put("camera", p.getCamera());
        map.put("storage", p.getStorage());
        ApiClient.getInstance().adapter.jsonPost(ApiUrls.PERMISSION_REPORT, map, new BaseApiCallback(this) {
            @Override
            public void onError(String errCode, String reason, String msg) {
                super.onError(errCode, reason, msg);
                Logger2.logInfo(msg);
            }

            @Override
            public void onException(Throwable t, String msg) {
                super.onException(t, msg);
                Logger2.logInfo(msg);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String json) {
                Logger2.logWarn(json);
            }
        });
    }

    /**
     * Status 0 opens the static dimission page; status 1 opens the AI page with the URL-encoded
     * user name appended and, when fromScene is set, tags the route with "from_main"; any other
     * status does nothing.
     */
    public final void openDimissionService(int status, boolean fromScene) {
        if (0 == status) {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "527", "离职服务", "");
            DetailsBean detailsBean = new DetailsBean("50", "离职服务", "DETAILS_OTHERS", "DETAILS_OTHERS");
            detailsBean.setUrl(ApiUrls.DIMISSION_SERVICE_PAGE);
            DetailsNavigator.openDetails(this, detailsBean);
        } else if (1 == status) {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_detail), "244", "首页-ai离职", "");
            UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
            DetailsBean detailsBean = new DetailsBean("50", "离职服务", "DETAILS_OTHERS", "DETAILS_OTHERS");
            StringBuffer url = new StringBuffer(ApiUrls.AI_DIMISSION_PAGE);
            String name = userInfoBean.getUsername();
            try {
                name = URLEncoder.encode(name, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            detailsBean.setUrl(url.append(name).toString());
            RouteBuilder builder = Router2.getInstance().build("/web/details");
            builder.withObject("detailsBean", detailsBean);
            if (fromScene) {
                builder.withString("fromScene", "from_main");
            }
            builder.navigate(mContext);
        }
    }

    /**
     * Reports the install channel once per user id: a stored flag skips it, a blank channel is
     * sent as "PA", and only a "000000" result stores the flag, so a failed or unparsable reply is
     * retried on a later launch.
     */
    public final void reportChannel() {
        if (LocalStoreUtils.instance.getBoolean("BaseMapId",
                "channel_saved" + CMUApplication.getInstance().getUserInfo().getUserId())) {
            return;
        }
        String channel = lib.channel.reader.util.ChannelUtils.getChannel(CMUBaseApplication.getAppContext());
        String channelName = StringUtils2.isBlankText(channel) ? "PA" : channel;
        androidx.collection.ArrayMap<String, String> paramMap = new androidx.collection.ArrayMap<>();
        paramMap.put("channel", channelName);
        ApiClient.getInstance().getService().post(ApiUrls.SAVE_CHANNEL, paramMap, new BaseApiCallback(activityContext) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                String code;
                try {
                    code = new JSONObject(body).optString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                    code = "";
                }
                if ("000000".equals(code)) {
                    LocalStoreUtils.instance.saveBoolean("BaseMapId",
                            "channel_saved" + CMUApplication.getInstance().getUserInfo().getUserId(), true);
                }
            }
        });
    }

    /**
     * Members ("1") whose agent flag is "N" go through the ID-card check; everyone else goes
     * straight to the AI dimission page. fromScene is passed through to both paths.
     */
    public final void fetchMemberFlag(boolean fromScene) {
        UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
        ApiClient.getInstance().getService().post(ApiUrls.AGENT_FLAG, new BaseApiCallback() {
            @Override
            public void onError(String errCode, String reason, String msg) {
                super.onError(errCode, reason, msg);
                showToastMessage("该功能暂时无法使用");
            }

            @Override
            public void onException(Throwable t, String msg) {
                super.onException(t, msg);
                showToastMessage("该功能暂时无法使用");
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String json) {
                try {
                    String agentFlag = new JSONObject(json).optString("data");
                    if ("1".equals(userInfoBean.getIsMember()) && "N".equals(agentFlag)) {
                        checkIdCardStatus(fromScene);
                    } else {
                        openDimissionService(1, fromScene);
                    }
                } catch (Exception e) {
                    Logger2.logInfo(e.toString());
                }
            }
        });
    }

    /**
     * Selects bar item tabIndex and pager page 3 (discover) separately, then hands findIndex and
     * findStatus to the discover page. Returns before anything is changed when the bar does not
     * exist yet.
     */
    public void goToFindTab(int tabIndex) {
        if (bottomBar == null) {
            return;
        }
        findIndex = String.valueOf(tabIndex);
        bottomBar.setSelected(false);
        bottomBar.selectTab(tabIndex);
        switchTab(3);
        if (findPage == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putString("findIndex", findIndex);
        args.putString("findStatus", findStatus);
        findPage.handleArguments(args);
    }

    /**
     * Runs the base service action first, then records both the module-open and the click events.
     */
    @Override
    public void goService() {
        super.goService();
        TalkingDataReporter.collectWithTitle(StringUtils2.getStringRes(R.string.event_id_open_detail), "246",
                "首页-客服右上角", null);
        TalkingDataReporter.trackPageEventAction("P0001", "首页", "C_09", "客服", "CLICK", "打开客服模块");
    }

    public void startFaceRecognition(boolean fromScene) {
        RouteManager.checkFaceRecognition(this, fromScene);
    }

    /**
     * Fire-and-forget JSON post made during onCreate; each outcome is only logged.
     */
    public final void sendInfoLog() {
        ApiClient.getInstance().adapter.jsonPost(ApiUrls.SEND_INFO, new BaseApiCallback(this) {
            @Override
            public void onError(String errCode, String reason, String msg) {
                super.onError(errCode, reason, msg);
                Logger2.logWarn("MainActivity#sendInfo onError: " + msg);
            }

            @Override
            public void onException(Throwable t, String err) {
                super.onException(t, err);
                Logger2.logWarn("MainActivity#sendInfo onFailure: " + err);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String json) {
                Logger2.logWarn("MainActivity#sendInfo onResponse: " + json);
            }
        });
    }

    /**
     * Marks the upgrade as pending first and clears the mark only when this activity is on top and
     * the upgrade page can open; otherwise onResume retries. The page starts with
     * FLAG_ACTIVITY_NEW_TASK, the saved response and no transition animation.
     */
    public final void openUpgradePage() {
        pendingUpgradeOpen = true;
        if (StringUtils2.isTopActivity(activityContext, MainActivity.class.getName())) {
            pendingUpgradeOpen = false;
            Logger2.logDebug("response==>" + upgradeResponse);
            Router2.getInstance().build("/app/upgrade")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withString("response", upgradeResponse)
                    .withBoolean("fromMain", true)
                    .withTransition(0, 0)
                    .navigate(mContext);
        }
    }

    /**
     * Sends "beginShowDialog" to the JS side once per activity instance. It returns without
     * setting guideShown when no bundle build number exists, privacy is not agreed or no React
     * context exists yet, so a later call from onCreate's context listener or the privacy result
     * can still succeed.
     */
    public void showGuideDialogIfReady() {
        if (guideShown) {
            return;
        }

        String buildNo = ReactManager.INSTANCE.getBuildNo();
        if (TextUtils.isEmpty(buildNo)) {
            return;
        }

        if (!LocalStoreUtils.instance.getBoolean("BaseMapId", "isAgree")) {
            return;
        }

        ReactContext context = reactManager.getCurrentReactContext();
        if (context == null) {
            return;
        }

        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("beginShowDialog", null);
        guideShown = true;
    }

    /**
     * Must run before initFragments, which uses the pager id in fragment tags. The pager is
     * created in code, so a fixed resource id is assigned to keep those tags stable across
     * recreation. A 94 dp bottom margin leaves room for the bar, and bringToFront keeps the bar
     * above the pager added after it.
     */
    public final void initView() {
        RelativeLayout sprRoot = (RelativeLayout) findViewById(R.id.main_container);
        bottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        viewPager = new NoScrollViewPager(this);
        viewPager.setId(R.id.Main_noScroll_ViewPager);
        viewPager.setNoScroll(true);

        RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPagerParams.setMargins(0, 0, 0, (int) StringUtils2.dpToPx(activityContext, 94));
        sprRoot.addView(viewPager, viewPagerParams);

        initBottomTabs();
        bottomBar.bringToFront();
        bottomBar.setCallBack(index -> onTabSelected(index));

        showOrHideRightBt(true);
        setRightBtnText(getResources().getString(R.string.sign));
    }

    /**
     * Starts the download before attaching the listener. On completion a file whose MD5 differs
     * from upgradeEvent's is deleted; the MD5 comes from the field, so downLoadUpgradeApkQuitely
     * sets that field before calling here.
     */
    public final void bindDownloadListener(final UpgradeEvent event) {
        downloadManager.download(event.getTaskId(), event.getApkAddress(),
                event.getApkName());
        downloadManager.setTaskListener(event.getTaskId(), new DownloadListener2() {
            @Override
            public void onComplete(DownloadTask downloadTask) {
                File file = new File(downloadTask.getFilePath());
                if (file.exists() && !upgradeEvent.getApkMd5().equals(Md5Utils.computeFileMd5(file))) {
                    file.delete();
                }
            }

            @Override
            public void onProgress(DownloadTask downloadTask, boolean bigFile) {
            }

            @Override
            public void onStart(DownloadTask downloadTask) {
            }

            @Override
            public void onPause(DownloadTask downloadTask, boolean isFileNotExisted) {
            }

            @Override
            public void onError(DownloadTask downloadTask) {
            }
        });
    }

    /**
     * Moves the grace-point request onto the shared executor.
     */
    public final void fetchGracePointInBackground() {
        StringUtils2.getExecutor().submit(() -> {
            runGracePointFetch();
        });
    }

    /**
     * Builds four bar items, each with bundled drawables and the local icon paths saved by a
     * previous fetchBottomIcons run. The robot icon path saved there is not read here.
     */
    public final void initBottomTabs() {
        tabs = new ArrayList<>();
        BottomTabItem tab1s = new BottomTabItem();
        tab1s.title = "首页";
        tab1s.normalIconRes = R.drawable.ic_bottom_tag1;
        tab1s.selectedIconRes = R.drawable.ic_bottom_tag1_selected;
        LocalStoreUtils instance = LocalStoreUtils.instance;
        tab1s.selectedIconUrl = instance.getString("firstPageIconUrl");
        tab1s.normalIconUrl = instance.getString("noChooseFirstPageIconUrl");
        tabs.add(tab1s);

        BottomTabItem tab2s = new BottomTabItem();
        tab2s.title = "产品";
        tab2s.normalIconRes = R.drawable.ic_bottom_tag2;
        tab2s.selectedIconRes = R.drawable.ic_bottom_tag2_selected;
        tab2s.selectedIconUrl = instance.getString("productIconUrl");
        tab2s.normalIconUrl = instance.getString("noChooseProductIconUrl");
        tabs.add(tab2s);

        BottomTabItem tab4s = new BottomTabItem();
        tab4s.title = "发现";
        tab4s.normalIconRes = R.drawable.ic_bottom_tag3;
        tab4s.selectedIconRes = R.drawable.ic_bottom_tag3_selected;
        tab4s.selectedIconUrl = instance.getString("informationIconUrl");
        tab4s.normalIconUrl = instance.getString("noChooseInformationIconUrl");
        tabs.add(tab4s);

        BottomTabItem tab5s = new BottomTabItem();
        tab5s.title = "我的";
        tab5s.normalIconRes = R.drawable.ic_bottom_tag4;
        tab5s.selectedIconRes = R.drawable.ic_bottom_tag4_selected;
        tab5s.selectedIconUrl = instance.getString("manageIconUrl");
        tab5s.normalIconUrl = instance.getString("noChooseManageIconUrl");
        tabs.add(tab5s);

        bottomBar.setTabs(tabs);
    }

    /**
     * Picks one of four icons: signed or unsigned, in the dark or the white variant.
     */
    public final void updateSignIcon() {
        if (signedToday) {
            setLeftBtnBg2(useDarkIcon ? R.mipmap.icon_signin_y : R.mipmap.icon_signin_white_y);
        } else {
            setLeftBtnBg2(useDarkIcon ? R.mipmap.icon_signin_n : R.mipmap.icon_signin_white_n);
        }
    }

    /**
     * On recreation, restores selectedTab and reuses the page fragments the FragmentManager
     * recreated, found by their tags at positions 0, 1, 3 and 4. Finding the product page sets
     * initialTab to 1, and finding the discover page overrides it with 3. Otherwise the stored
     * shelf switch, default "1", picks 1, and any other value picks 0. Position 2 gets a new
     * customer fragment each time, and an offscreen limit of 5 keeps every page alive.
     */
    public final void initFragments(Bundle savedInstanceState) {
        fragmentManager = this.getSupportFragmentManager();

        initialTab = -1;
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("PREV_SELINDEX", selectedTab);
            Fragment homeFrag = fragmentManager.findFragmentByTag(makeFragmentTag(viewPager.getId(), 0L));

            hideTitleInFragment(true);
            hideAllHeader();
            setHeaderVisible(true);

            if (homeFrag instanceof HomePage) {
                homePage = (HomePage) homeFrag;
            }

            Fragment productFrag = fragmentManager.findFragmentByTag(makeFragmentTag(viewPager.getId(), 1L));
            if (productFrag instanceof ProductPage) {
                productPage = (ProductPage) productFrag;
                initialTab = 1;
            }

            //发现
            Fragment discoverFrag = fragmentManager.findFragmentByTag(makeFragmentTag(viewPager.getId(), 3L));
            if (discoverFrag instanceof FindPage) {
                findPage = (FindPage) discoverFrag;
                initialTab = 3;
            }

            Fragment mineFrag = fragmentManager.findFragmentByTag(makeFragmentTag(viewPager.getId(), 4L));
            if (mineFrag instanceof MyPage) {
                myPage = (MyPage) mineFrag;
            }
        }

        if (initialTab == -1) {
            initialTab = "1".equals(LocalStoreUtils.instance.getString("BaseMapId", "product_shelf_switch", "1")) ? 1 : 0;
        }

        pagerAdapter = new HomePagerAdapter(fragmentManager);
        fragmentHolder = new SparseArrayCompat<>();
        hideTitleInFragment(true);
        hideAllHeader();
        setHeaderVisible(true);
        if (homePage == null) {
            homePage = new HomePage();
        }
        fragmentHolder.put(0, homePage);
        if (productPage == null) {
            productPage = new ProductPage();
        }
        fragmentHolder.put(1, productPage);
        fragmentHolder.put(2, new CustomerTabFragment());
        if (findPage == null) {
            findPage = new FindPage();
        }
        fragmentHolder.put(3, findPage);
        if (myPage == null) {
            myPage = new MyPage();
        }
        fragmentHolder.put(4, myPage);
        pagerAdapter.setPages(fragmentHolder);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(5);
    }

    /**
     * Discover layout: mode 2 and a colored rather than fullscreen status bar.
     */
    public final void enterDiscoverLayout() {
        pageMode = 2;
        hideAllHeader();
        switchStatusBarToColorMode();
    }

    /**
     * Defers initOnIdle until the main looper's queue is idle.
     */
    public final void scheduleIdleInit() {
        Looper.myQueue().addIdleHandler(() -> initOnIdle());
    }

    /**
     * Two-button dialog: cancel just closes it, and "去上传" opens the ID upload page.
     */
    public void showFirstLoginPopup() {
        MessageDialog dialog = new MessageDialog(this, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        dialog.setContentText("恭喜您仅差一步，即可成为\n保险经纪人！快去上传身份证吧～");
        dialog.setNegativeText("取消");
        dialog.setNegativeListener(v -> dialog.dismiss());
        dialog.setPositiveText("去上传");
        dialog.setPositiveListener(v -> onUploadIdClick(dialog, v));
        dialog.show();
    }

    /**
     * Push is set up only when running in the app's own process, using vendor keys from
     * ServerConfig; then the callback is registered. Any exception is printed and push stays off
     * for this run.
     */
    public final void initPush() {
        try {
            if (Tools.isCurrentAppProcess(this)) {
                // 初始化推送配置
                PushManager.setDebugMode(ServerConfig.isDebug);
                PushManager.setXMPushSetting(ServerConfig.xmPushAppId, ServerConfig.xmPushAppKey);
                PushManager.setOPPushSetting(ServerConfig.opPushAppKey, ServerConfig.opPushAppSecret);
                PushManager.setONotificationChannel(ServerConfig.notificationChannelId, ServerConfig.notificationChannelName);
                PushManager.startPushService(this, null);
                MyPushMessageReceiver.addCallback(pushCallback);
                Logger2.logDebug("##Push## pushId: " + PushManager.getPushId(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Home layout: mode 0, fullscreen status bar, no right button, and the current keyword set
     * again as the search hint.
     */
    public final void enterHomeLayout() {
        pageMode = 0;
        hideAllHeader();
        switchStatusBarToFullscreenMode();
        showOrHideRightBt(false);
        applySearchHint(currentKeyword);
    }

    // 非 WIFI 网络下停止静默下载并清理安装包
    @Override
    public void networkChanged() {
        // Only a non-Wi-Fi network while the upgrade task runs stops it and deletes both the final
        // and the temp APK, named as in downLoadUpgradeApkQuitely.
        if (!"WIFI".equals(StringUtils2.getNetworkType(getApplicationContext()))) {
            UpgradeEvent event = upgradeEvent;
            if (event != null && downloadManager.isRunning(event.getTaskId())) {
                downloadManager.stopTask(upgradeEvent.getTaskId());
                File file = new File(UpgradePaths.getFileDir() + "/(" + UpgradePaths.sanitizeFileName(upgradeEvent.getTaskId())
                        + ")" + upgradeEvent.getApkName());
                if (file.exists()) {
                    file.delete();
                }
                File tempFile = new File(UpgradePaths.getTempDir() + "/(" + UpgradePaths.sanitizeFileName(upgradeEvent.getTaskId())
                        + ")" + upgradeEvent.getApkName());
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
    }

    /**
     * Starts the startup task manager; called from the idle handler.
     */
    public final void initStartupTasks() {
        StartupTaskManager.getInstance().start();
    }

    /**
     * The dialog supplies its page info and a "签约经纪人" remark for auto-tracking; cancel records its
     * own click event before closing.
     */
    public void showIncrementLoginPopup() {
        MessageDialog dialog = new AutoTrackDialog(this, 1) {
            @Override
            public Map<String, Object> getExtras2() {
                Map<String, Object> params = new HashMap<>();
                params.put("remark", "签约经纪人");
                return params;
            }

            @Override
            public PageInfo getPageInfo() {
                return ScreenTrackEnum.DIALOG_SIGN;
            }
        };
        dialog.setContentText("亲爱的伙伴，您已经符合经纪人签约条件，快来签约吧！一起走上互联网保险新征程！");
        dialog.setNegativeText("取消");
        dialog.setNegativeListener(v -> {
            TalkingDataReporter.trackPageEventRemark("P1073", "签约弹窗", "C1073_02", "签约弹窗-取消", "CLICK", "", "签约经纪人");
            dialog.dismiss();
        });
        dialog.setPositiveText("去签约");
        dialog.setPositiveListener(v -> onSignContractClick(dialog, v));
        dialog.show();
    }

    /**
     * Request 111 with result 222 moves the hint to the next keyword, wrapping round. Example:
     * keywords [a, b, c] with current c gives index 2, next 3, and 3 % 3 = 0, so "a". A current
     * keyword not in the list (index -1) restarts at 0, and an empty list clears it. Result 8 from
     * sign-on request 1 or 2, 9 (sign check) and OK from requests 3, 4 (privacy agree) and 5
     * continue the matching flows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && 222 == resultCode) {
            // 从搜索页返回后轮换搜索框提示词
            if (searchKeywords != null && !searchKeywords.isEmpty()) {
                int index = -1;
                if (currentKeyword != null) {
                    index = searchKeywords.indexOf(currentKeyword);
                }
                int next = index != -1 ? index + 1 : 0;
                currentKeyword = searchKeywords.get(next % searchKeywords.size());
                if (pageMode == 0) {
                    applySearchHint(currentKeyword);
                }
            } else {
                currentKeyword = null;
            }
        } else if (resultCode == 8) { // 需验证实名
            if (requestCode == 1) {
                fetchMemberFlag(true);
            } else if (requestCode == 2) {
                startFaceRecognition(false);
            }
        } else if (resultCode == 9) {
            checkPermissionAndSign();
        } else if (-1 == resultCode && 3 == requestCode) { // 刷新完善度
            refreshOperative();
        } else if (-1 == resultCode && 4 == requestCode) {
            showGuideDialogIfReady();
            // 同意隐私之后初始化相关组件
            scheduleInitAfterAgree();
        } else if (-1 == resultCode && 5 == requestCode) {
            checkPromise();
        }
    }

    /**
     * Unregisters the share SDK app before the default back handling.
     */
    @Override
    public void onBackPressed() {
        PaShareUtil.instance.unRegisterApp();
        super.onBackPressed();
    }

    /**
     * activityContext is set first because initView and the dialogs use it. The intent's tab index
     * is parsed before initFragments, which may replace it from saved state. The React context is
     * created in the background when none exists or is being made, and the guide is tried once it
     * is ready; otherwise the guide is tried at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedLoading(false);
        activityContext = this;
        UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            StringUtils2.isBlankText(userInfo.getUserId());
        }
        sendInfoLog();

        userId = userInfo.getUserId();
        selectedTab = parseTabIndex(getIntent());
        Logger2.logDebug("userId=" + userId);

        setNeedImmersiveHeader(true);
        setShowMainHeader(true);
        setStatusColor(R.color.trans);

        setContentView(R.layout.activity_main);
        showOrHideLeftBt(false);
        setShowRightBtn(true);
        switchStatusBarToFullscreenMode();
        initView();
        initFragments(savedInstanceState);
        reactManager = CMUApplication.getInstance().getReactInstanceManager();
        final ReactInstanceManager manager = reactManager;
        if (!reactManager.hasStartedCreatingInitialContext() && (reactManager.getCurrentReactContext() == null || reactManager.getCurrentReactContext().getCatalystInstance() == null)) {
            reactManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    // Removes itself so it fires once; the null check covers a context that
                    // becomes ready after onDestroy cleared the field.
                    manager.removeReactInstanceEventListener(this);
                    if (reactManager != null) {
                        showGuideDialogIfReady();
                    }
                }
            });
            reactManager.createReactContextInBackground();
        } else {
            showGuideDialogIfReady();
        }

        scheduleInitAfterAgree();
        registerEventBus(this);

        recorderConfig = ImageWatcherHelper.with(this, new PreviewImageLoader())
                .setPageIndicator(new PageIndicator());

        scheduleIdleInit();
        fetchBottomIcons();

        // A "userLogin" flag marks the bar selected before the starting tab is applied.
        if (getIntent() != null && TextUtils.equals("userLogin", getIntent().getStringExtra("flag"))) {
            bottomBar.setSelected(true);
        }
        bottomBar.selectTab(selectedTab);
    }

    /**
     * Undoes what onCreate and initAfterAgree registered; the receiver is unregistered only when
     * registerBackReceiver ran, and the polling timer is disposed so ticks stop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        reactManager.onHostDestroy(this);
        MyPushMessageReceiver.removeCallback(pushCallback);
        if (receiverRegistered) {
            unregisterReceiver(backReceiver);
        }
        unregisterEventBus(this);
        reactManager = null;

        if (pollingDisposable != null) {
            pollingDisposable.dispose();
        }
    }

    /**
     * Back key: after a day since the stored launch time the app exits; otherwise the image
     * preview may consume it, and if not the task moves to the background instead of finishing.
     * Returning true marks the key as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (launchedOverDay) {
                exitApp();
            } else {
                if (recorderConfig == null || !recorderConfig.handleBackPressed()) {
                    moveTaskToBack(true);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the home layout reacts to the left header button.
     */
    @Override
    public void onLeftClick(View v) {
        if (pageMode == 0) {
            onLeftBack();
        }
    }

    /**
     * Picks analytics by layout mode; any mode other than 1 and 2, including mine (3), reports the
     * home-page events. The message center opens in every case.
     */
    @Override
    public void onMsgClick(View v) {
        super.onMsgClick(v);
        int mode = pageMode;
        if (mode == 2) {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "305", "发现-消息中心", "");
        } else if (mode == 1) {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "404", "产品-消息中心", "");
        } else {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), "216", "惠专享-消息中心", "");
            // 首页消息中心事件
            TalkingDataReporter.trackPageEventAction("P0001", "首页", "C_01", "消息中心", "CLICK", "打开消息中心模块");
        }
        openMessageCenter();
    }

    /**
     * setIntent makes onResume's getIntent see the new extras. GOTO_PRODUCT 200 selects the
     * product tab, a non-blank "index" selects its clamped value, and JumpAction "checkVersion"
     * runs the upgrade check again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            if (intent.getIntExtra("GOTO_PRODUCT", 0) == 200) {
                bottomBar.selectTab(1);
            }
            fromNotification = getIntent().getStringExtra("fromNotification");
            targetUrl = getIntent().getStringExtra("getToUrl");
            if (!StringUtils2.isBlankText(intent.getStringExtra("index"))) {
                bottomBar.selectTab(parseTabIndex(intent));
            }

            if ("checkVersion".equals(intent.getStringExtra("JumpAction"))) {
                checkUpgrade();
            }
        }
    }

    /**
     * Forwards pause to the React host.
     */
    @Override
    public void onPause() {
        super.onPause();
        reactManager.onHostPause(this);
    }

    /**
     * Measures the main container once and stores its height for the React module. Without privacy
     * agreement the agreement page opens with request code 4 and nothing else runs. Otherwise
     * pending upgrade, sign icon, left text and push state are refreshed, then at most one intent
     * extra routes the screen. Routed intents are cleared so the next resume does not repeat them.
     * When the React context is missing in the product branch the method returns there, before the
     * tab switch and the steps below.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalStoreUtils instance = LocalStoreUtils.instance;
        Logger2.logDebug("我是这次新加的BASE_SP_RN_BUNDLE_ZIP------>" + instance.getString("BaseMapId", "rn_bundle_zip"));
        if (RnAppModule.contentHeight == 0) {
            View mainContainer = findViewById(R.id.main_container);
            mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes the listener first so later layouts do not overwrite the height.
                    mainContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    RnAppModule.contentHeight = mainContainer.getHeight();
                }
            });
        }
        reactManager.onHostResume(this);

        // 未同意隐私协议时先进入同意页
        if (!instance.getBoolean("BaseMapId", "isAgree")) {
            Router2.getInstance().build("/user/privacyAgree").withString("fromPath", MainActivity.class.getSimpleName()).navigate(mContext, 4);
        } else {
            if (pendingUpgradeOpen) {
                openUpgradePage();
            }
            Looper.myQueue().addIdleHandler(() -> refreshSignStatusOnIdle());

            if (pageMode == 0) {
                setLeftText(leftText);
            }

            // "start_app" equal to "1" is reset to "0", so this block runs once; it registers the
            // push callback and refreshes the red dot as for push status 8.
            if ("1".equals(instance.getString("BaseMapId", "start_app"))) {
                instance.save("BaseMapId", "start_app", "0");
                MyPushMessageReceiver.addCallback(pushCallback);
                onPushChanged(8);
            }
            StringUtils2.getExecutor().submit(() -> {
                checkLaunchInterval();
            });
            Intent intent = getIntent();
            if (intent != null && !StringUtils2.isBlankText(intent.getStringExtra("goToHome"))) {
                Router2.getInstance().build("/msg/center")
                        .with(getIntent().getExtras())
                        .withString("type", "MessageCenterActivity")
                        .navigate(mContext);
                setIntent(null);
            } else if (intent != null && !StringUtils2.isBlankText(intent.getStringExtra("goToMainProduct"))) {
                //首页 -> 产品货架
                String product_properties = getIntent().getStringExtra("product_properties");
                if (!TextUtils.isEmpty(product_properties)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("moduleParams", product_properties);
                    productPage.handleArguments(bundle);

                    ReactContext reactContext = CMUApplication.getInstance().getReactInstanceManager().getCurrentReactContext();
                    if (reactContext == null) {
                        return;
                    }
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("callReactEvents", product_properties);
                }
                bottomBar.selectTab(1);

                try {
                    if (1 == getIntent().getIntExtra("isNew", -1)) {
                        GuideDialogs.createProductGuide(this).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                setIntent(null);
            } else if (intent != null && !StringUtils2.isBlankText(intent.getStringExtra("GetIntegralActivity"))) {
                Router2.getInstance().build("/user/operative/score/get")
                        .withInt("isNotification", getIntent().getIntExtra("isNotification", 0))
                        .withString("id", getIntent().getStringExtra("id"))
                        .withString("integral_content", getIntent().getStringExtra("integral_content"))
                        .navigate(mContext);
                setIntent(null);
            } else if (intent != null && 1 == intent.getIntExtra("index", -1)) {
                DetailsBean detailsBean = (DetailsBean) intent.getSerializableExtra("detailsBean");
                if (detailsBean != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("oppoSourceName", detailsBean.getTitleName());
                    params.put("oppoSourceId", detailsBean.getId());
                    params.put("oppoSourceType", StringUtils2.mapDetailsType(detailsBean.getDetailsType()));
                    TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), "107", "点击通知栏", "", params);
                }
                bottomBar.selectTab(1);
                setIntent(null);
            } else if (intent != null && intent.getIntExtra("index", -1) == 0) {
                bottomBar.selectTab(0);
                setIntent(null);
            } else if (intent != null && !StringUtils2.isBlankText(intent.getStringExtra("foundCopyWriter"))) {
                goToFindTab(2);
                intent.removeExtra("foundCopyWriter");
            }

            // Re-selects the customer tab (type 2) when it was the last one switched to.
            if (pendingTabType == 2) {
                bottomBar.selectTab(pendingTab);
            }
            refreshMessages();
        }
    }

    /**
     * Only the discover layout uses the right header button, for its search.
     */
    @Override
    public void onRightClick(View v) {
        if (2 == pageMode) {
            openDiscoverSearch();
        }
    }

    /**
     * The tab is written before super so it is saved with the rest of the state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("PREV_SELINDEX", selectedTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Home opens the special search, product opens product search; other layouts ignore the click.
     */
    @Override
    public void onSearchEntranceClick() {
        int mode = pageMode;
        if (mode == 0) {
            openSpecialSearch();
        } else if (1 == mode) {
            openProductSearch();
        }
    }

    /**
     * Activates the shared network monitor with no listener and runs a check at once; onStop
     * deactivates it.
     */
    @Override
    public void onStart() {
        super.onStart();
        NetworkMonitor monitor = NetworkMonitor.getInstance(getApplicationContext());
        monitor.setActive(true);
        monitor.setListener(null);
        monitor.check();
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkMonitor.getInstance(getApplicationContext()).setActive(false);
    }

    // 记录服务器时间与本地时间的差值
    public final void checkNetworkTime() {
        // Reads the Date header of a fixed external site and stores server time minus local time
        // in ms as a string; for example, a header 10000 ms ahead stores "10000". A missing header
        // (getDate returns 0) or any failure stores "0", and the connection is always released in
        // finally.
        StringUtils2.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL("http://www.baidu.com").openConnection();
                    conn.connect();
                    long ld = conn.getDate();
                    if (ld > 0) {
                        LocalStoreUtils.instance.save("BaseMapId", "web_time_d", "" + (ld - System.currentTimeMillis()));
                    } else {
                        LocalStoreUtils.instance.save("BaseMapId", "web_time_d", "0");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LocalStoreUtils.instance.save("BaseMapId", "web_time_d", "0");
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Product layout: mode 1 with a fullscreen status bar.
     */
    public final void enterProductLayout() {
        pageMode = 1;
        hideAllHeader();
        switchStatusBarToFullscreenMode();
    }

    /**
     * Mine layout: mode 3, fullscreen status bar and the header notification hidden.
     */
    public final void enterMineLayout() {
        pageMode = 3;
        hideAllHeader();
        switchStatusBarToFullscreenMode();
        showNotify(false);
    }

    /**
     * Tracking runs before any mode change so it still sees the previous tab. Position 2
     * (customer) leaves pageMode and the header as they were. An index outside 0 to 4 still moves
     * the pager but reports an empty title and code.
     */
    public void switchTab(int index) {
        selectedTab = index;
        trackTabSwitch(index);
        String title;
        String code;
        switch (index) {
            case 0:
                //首页
                enterHomeLayout();
                pendingTab = 0;
                pendingTabType = 0;
                title = "惠专享";
                code = "2";
                break;
            case 1:
                //产品
                enterProductLayout();
                pendingTab = 1;
                pendingTabType = 1;
                title = "产品货架";
                code = "4";
                break;
            case 2:
                pendingTab = 2;
                pendingTabType = 2;
                title = "客户";
                code = "6";
                break;
            case 3:
                //发现
                enterDiscoverLayout();
                pendingTab = 3;
                pendingTabType = 3;
                title = "发现";
                code = "308";
                break;
            case 4:
                //我的
                enterMineLayout();
                pendingTab = 4;
                pendingTabType = 4;
                title = "我";
                code = "5";
                break;
            default:
                title = "";
                code = "";
                break;
        }
        viewPager.setCurrentItem(index);
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_open_module), code, title, "");
    }

    // 按上一个tab上报切换埋点，并记录当前tab
    public final void trackTabSwitch(int index) {
        switch (index) {
            case 0:
                if (lastSelectedTab == 1) {
                    TalkingDataReporter.trackPageEventAction("P0002", "产品", "C13", "首页", "CLICK", "打开首页模块");
                } else if (lastSelectedTab == 2) {
                    TalkingDataReporter.trackPageEventAction("P0003", "机器人客服", "C13", "首页", "CLICK", "打开首页模块");
                } else if (lastSelectedTab == 3) {
                    TalkingDataReporter.trackPageEventAction("P0004", "发现", "C13", "首页", "CLICK", "打开首页模块");
                } else if (lastSelectedTab == 4) {
                    TalkingDataReporter.trackPageEventAction("P0005", "管理", "C13", "首页", "CLICK", "打开首页模块");
                }
                break;
            case 1:
                if (lastSelectedTab == 0) {
                    TalkingDataReporter.trackPageEventAction("P0001", "首页", "C14", "产品", "CLICK", "打开产品模块");
                } else if (lastSelectedTab == 2) {
                    TalkingDataReporter.trackPageEventAction("P0003", "机器人客服", "C14", "产品", "CLICK", "打开产品模块");
                } else if (lastSelectedTab == 3) {
                    TalkingDataReporter.trackPageEventAction("P0004", "发现", "C14", "产品", "CLICK", "打开产品模块");
                } else if (lastSelectedTab == 4) {
                    TalkingDataReporter.trackPageEventAction("P0005", "管理", "C14", "产品", "CLICK", "打开产品模块");
                }
                break;
            case 2:
                if (lastSelectedTab == 0) {
                    TalkingDataReporter.trackPageEventAction("P0001", "首页", "C15", "客户", "CLICK", "打开客户模块");
                } else if (lastSelectedTab == 1) {
                    TalkingDataReporter.trackPageEventAction("P0002", "产品", "C15", "客户", "CLICK", "打开客户模块");
                } else if (lastSelectedTab == 3) {
                    TalkingDataReporter.trackPageEventAction("P0004", "发现", "C15", "客户", "CLICK", "打开客户模块");
                } else if (lastSelectedTab == 4) {
                    TalkingDataReporter.trackPageEventAction("P0005", "管理", "C15", "客户", "CLICK", "打开客户模块");
                }
                break;
            case 3:
                if (lastSelectedTab == 0) {
                    TalkingDataReporter.trackPageEventAction("P0001", "首页", "C16", "发现", "CLICK", "打开圈子模块");
                } else if (lastSelectedTab == 1) {
                    TalkingDataReporter.trackPageEventAction("P0002", "产品", "C16", "发现", "CLICK", "打开圈子模块");
                } else if (lastSelectedTab == 2) {
                    TalkingDataReporter.trackPageEventAction("P0003", "机器人客服", "C16", "发现", "CLICK", "打开圈子模块");
                } else if (lastSelectedTab == 4) {
                    TalkingDataReporter.trackPageEventAction("P0005", "管理", "C16", "发现", "CLICK", "打开圈子模块");
                }
                break;
            case 4:
                if (lastSelectedTab == 0) {
                    TalkingDataReporter.trackPageEventAction("P0001", "首页", "C17", "管理", "CLICK", "打开我的模块");
                } else if (lastSelectedTab == 1) {
                    TalkingDataReporter.trackPageEventAction("P0002", "产品", "C17", "管理", "CLICK", "打开我的模块");
                } else if (lastSelectedTab == 2) {
                    TalkingDataReporter.trackPageEventAction("P0003", "机器人客服", "C17", "管理", "CLICK", "打开我的模块");
                } else if (lastSelectedTab == 3) {
                    TalkingDataReporter.trackPageEventAction("P0004", "发现", "C17", "管理", "CLICK", "打开我的模块");
                }
                break;
        }
        lastSelectedTab = index;
    }

    /**
     * Fire-and-forget post of the given status; the response is ignored.
     */
    public final void updatePermission(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", status);
        ApiClient.getInstance().getService().post(ApiUrls.UPDATE_PERMISSION, map, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
            }
        });
    }

    public final void requestUploadLocation() {
    }

    public void onLeftBack() {
    }
}
