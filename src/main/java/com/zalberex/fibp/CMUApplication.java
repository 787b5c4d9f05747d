/*
 * Sets up the application process. On attach, the main process initialises local storage and
 * copies manifest meta-data into the static ServerConfig and ShareConfig fields. On create, crash
 * logging is installed in every process. The main process then registers activity tracking,
 * restores the saved user, prepares storage and the API client, and posts two delayed jobs:
 * StrictMode after 200 ms and SDK start-up after 500 ms, both running after onCreate returns. Most
 * shared state lives in static fields of other classes that later code reads, so hosts are only
 * filled once attachBaseContext has run in the main process.
 */
package com.zalberex.fibp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.config.ConfigManager;
import com.zalberex.fibp.privacy.PrivacyManager;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.DurationStatisticsManager;
import com.zalberex.fibp.track.constants.TalkingDataConfig;
import com.google.gson.Gson;
import com.pa.share.util.PaShareUtil;
import com.pingan.spartasdk.StaticSpartaHandler;

import app.search.StringUtils2;
import app.cachedb.CacheDbHelper;
import app.cachedb.KeyValueStore;
import app.config.ServerConfig;
import app.http.SessionManager;
import lib.app.core.image.AacRequester;
import app.log.LogConfig;
import app.log.Logger2;
import app.crash.LogFileCallback;
import app.net.ssl.ApiClient;
import app.image.StorageUtils;
import app.notification.ActivityTracker;
import f.g.a.reactnative.ReactAppPackage;
import lib.app.core.rn.modules.TimeProvider;
import app.rn.update.ReactBundleProcessor;
import app.stats.TalkingDataReporter;
import lib.channel.reader.util.ChannelUtils;
import app.image.ImageLoader;
import lib.media.recorder.RecorderConfigProvider;
import app.share.config.ShareConfig;

import java.io.File;

public class CMUApplication extends CMUBaseApplication {
    /**
     * Set in onCreate only for the main process; in other processes it stays null, so getInstance
     * returns null there.
     */
    public static CMUApplication instance;
    public static final String TAG;

    static {
        // Runs on first class load, before TAG is assigned; a missing library is only logged, so
        // class loading still succeeds.
        loadNativeLibrary();
        TAG = CMUApplication.class.getSimpleName();
    }

    //应用活跃的activity数量
    public int activeActivityCount = 0;
    public UserInfoBean userInfo; //当前的用户信息
    // ----------- RN 渲染相关 -----------------
    public ReactInstanceManager reactInstanceManager;

    /**
     * Called from the activity callbacks on the first start in the process; it forwards to
     * onForegroundStart, whose body is empty.
     */
    public static void onForeground(CMUApplication app) {
        app.onForegroundStart();
    }

    public static CMUApplication getInstance() {
        return instance;
    }

    /**
     * Runs once, about 500 ms after onCreate, via scheduleInit. The DependencyManager enum reads
     * the stored agreement flag the first time it is touched, which happens here. Everything
     * inside the try shares one catch, so an exception in one step is logged and skips the steps
     * after it.
     */
    private void initSdks() {
        PrivacyManager.INSTANCE.init();
        DependencyManager.INSTANCE.init(this);
        DependencyManager.INSTANCE.initDependenciesWithPrivacy();
        StaticSpartaHandler.getInstance().init(this);
        try {
            LocalStoreUtils.instance.save("BaseMapId", "app_launcher_time", System.currentTimeMillis() + "");
            String config = StringUtils2.readAsset("key.conf");
            if (!StringUtils2.isEmpty(config)) {
                // key.conf is read as '$'-separated name#value segments, taken by position: for
                // "a#1$b#2$c#3$d#4$e#5", appVersion becomes "1" and userId "5". With fewer than
                // five segments, nothing is assigned. A segment without '#' throws
                // ArrayIndexOutOfBoundsException, which the catch logs, leaving the later fields
                // and the ABI check unrun.
                String[] strings = config.split("\\$");
                if (strings != null && strings.length >= 5) {
                    ServerConfig.appVersion = strings[0].split("#")[1];
                    ServerConfig.channelId = strings[1].split("#")[1];
                    ServerConfig.deviceId = strings[2].split("#")[1];
                    ServerConfig.pushToken = strings[3].split("#")[1];
                    ServerConfig.userId = strings[4].split("#")[1];
                }
            }
            String key = "update_abi_64";
            String abi64 = LocalStoreUtils.instance.getString(key);
            Logger2.logDebug("Abi64WebViewCompat#obliterate mmkv: " + abi64);
            // AacRequester.obliterate is called only when nothing non-empty is stored under
            // "update_abi_64".
            if (TextUtils.isEmpty(abi64)) {
                AacRequester.obliterate(this);
            }
        } catch (Exception e) {
            Logger2.logInfo(e.toString());
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Runs before onCreate. LocalStoreUtils must be initialised before loadMetaData, because
        // its override branch reads stored hosts. Other processes skip both steps, so their
        // ServerConfig hosts stay unset.
        super.attachBaseContext(base);
        if (isMainProcess()) {
            LocalStoreUtils.instance.init(this);
            loadMetaData();
        }
    }

    public final void scheduleInit() {
        // A Handler built without a looper binds to the calling thread's looper; called from
        // onCreate, that is the main thread.
        new Handler().postDelayed(this::initSdks, 500L);
    }
    public final void initDebugPolicy() {
        // Runs before initSdks because its delay is shorter. On API levels above 23, the VM policy
        // is replaced by one from an empty builder, which enables no checks.
        new Handler(this.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String channel = ChannelUtils.getChannel(getApplicationContext());
                StringUtils2.isEmpty(channel);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                }
            }
        }, 200L);

    }

    /**
     * The boolean under "IM_DEBUG" chooses the host source. False takes the manifest hosts as they
     * are and sets a fixed cmsBaseUrl. True lets each host be overridden by a value stored in the
     * "Environment" group, falling back to the manifest value when none is stored.
     */
    public final void loadMetaData() {
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String stg_address = appInfo.metaData.getString("STG_HOST");
            String tblc_address = appInfo.metaData.getString("TBLC_HOST");
            String cmu_address = appInfo.metaData.getString("CMU_HOST");
            String eim_address = appInfo.metaData.getString("EIM_HOST");
            String mall_address = appInfo.metaData.getString("CMU_MALL_HOST");
            String qqKey = appInfo.metaData.getString("CMU_QQ_KEY");
            String wxKey = appInfo.metaData.getString("CMU_WX_KEY");
            appInfo.metaData.getString("CMU_WB_KEY");
            String http_address = appInfo.metaData.getString("CMU_HTTP_HOST");
            boolean isDebug = appInfo.metaData.getBoolean("CMU_DEBUG", false);
            boolean isHttps = appInfo.metaData.getBoolean("CMU_HTTPS", true);
            boolean enableCache = appInfo.metaData.getBoolean("CMU_KEY_DEBUG", false);
            boolean enableAnalytics = appInfo.metaData.getBoolean("IM_DEBUG", false);
            String upload = appInfo.metaData.getString("CMU_ENV");
            // 人脸识别
            ServerConfig.mobileNo = appInfo.metaData.getString("FACE_DETECT_ID");
            ServerConfig.nickName = appInfo.metaData.getString("FACE_DETECT_KEY");
            // 小米推送
            ServerConfig.avatarUrl = appInfo.metaData.getString("MI_APP_ID");
            ServerConfig.sessionId = appInfo.metaData.getString("MI_APP_KEY");
            // OPPO推送
            ServerConfig.orgCode = appInfo.metaData.getString("OPPO_APP_KEY");
            ServerConfig.region = appInfo.metaData.getString("OPPO_APP_SECRET");
            ServerConfig.authToken = appInfo.metaData.getString("OPPO_NOTIFICATION_CHANNEL_ID");
            ServerConfig.refreshToken = appInfo.metaData.getString("OPPO_NOTIFICATION_CHANNEL_NAME");

            if (!enableAnalytics) {
                ServerConfig.webModuleUrl = stg_address;
                ServerConfig.issDmzUrl = tblc_address;
                ServerConfig.apiBaseUrl = cmu_address;
                ServerConfig.h5BaseUrl = mall_address;
                ServerConfig.wsBaseUrl = http_address;
                ServerConfig.nlpBaseUrl = eim_address;
                ServerConfig.cmsBaseUrl = "https://iss.vendor.example";
            } else {
                // cmu_address is reassigned so that imageBaseUrl, set at the end, also follows the
                // stored override.
                cmu_address = LocalStoreUtils.instance.getString("Environment", "cmu_host", cmu_address);
                ServerConfig.apiBaseUrl = cmu_address;
                ServerConfig.webModuleUrl = LocalStoreUtils.instance.getString("Environment", "stg_host", stg_address);
                ServerConfig.issDmzUrl = LocalStoreUtils.instance.getString("Environment", "tblc_host", tblc_address);
                ServerConfig.wsBaseUrl = LocalStoreUtils.instance.getString("Environment", "cmu_http_host", http_address);
                // Unlike its neighbours, this reads "eim_host" through the two-argument get rather
                // than from the "Environment" group.
                ServerConfig.nlpBaseUrl = LocalStoreUtils.instance.get("eim_host", eim_address);
                ServerConfig.h5BaseUrl = LocalStoreUtils.instance.getString("Environment", "cmu_mall_host", mall_address);
                // mallPath is assigned only when a stored value exists; otherwise it keeps
                // whatever ServerConfig held.
                if (LocalStoreUtils.instance.get("Environment", "mall_address") != null) {
                    ServerConfig.mallPath = LocalStoreUtils.instance.getString("Environment", "mall_address");
                }
                // This method only ever sets isRelease to true, and only when the effective API
                // host equals this exact string.
                if ("https://iss.vendor.example".equals(ServerConfig.apiBaseUrl)) {
                    ServerConfig.isRelease = true;
                }
                if ("http://iss-stg.vendor.example".equals(ServerConfig.apiBaseUrl)) {
                    ServerConfig.cmsBaseUrl = "http://iss-stg.vendor.example";
                } else if ("http://iss-stg.vendor.example".equals(ServerConfig.apiBaseUrl)) {
                    ServerConfig.cmsBaseUrl = "http://iss-stg.vendor.example";
                }
            }
            // These run in both branches. Flags land under the ServerConfig names shown, whatever
            // their keys: CMU_HTTPS (default true) goes to enableLog, CMU_KEY_DEBUG to
            // enableCache, IM_DEBUG to enableAnalytics.
            ServerConfig.uploadBaseUrl = upload;
            ServerConfig.isDebug = isDebug;
            ServerConfig.enableLog = isHttps;
            ServerConfig.enableCache = enableCache;
            ServerConfig.enableAnalytics = enableAnalytics;
            // Removes every "KEY_" occurrence, so "KEY_abc" becomes "abc"; both keys must exist in
            // the meta-data because replace is called on them.
            ShareConfig.appId = qqKey.replace("KEY_", "");
            ShareConfig.wechatAppId = wxKey.replace("KEY_", "");
            ServerConfig.imageBaseUrl = cmu_address;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the React Native instance on the first call and returns the same one afterwards. The
     * bundle is the latest saved path, or the packaged asset when none is saved or the saved file
     * is gone; in that case the saved path is reset to the asset. Developer support follows
     * ServerConfig.isDebug, so call this after loadMetaData.
     */
    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            String bundlePath = ReactBundleProcessor.getInstance(this).getLatestBundlePath();
            if (TextUtils.isEmpty(bundlePath)) {
                Logger2.logDebug("react native query saved bundle path is empty, will load default. " + "assets://index.android.jsbundle");
                bundlePath = "assets://index.android.jsbundle";
            } else {
                // 需要校验文件是否存在
                File file = new File(bundlePath);
                if (!file.exists()) {
                    ReactBundleProcessor.getInstance(this).saveBundlePath("", "assets://index.android.jsbundle");
                    Logger2.logDebug("react native query saved bundle file is not exists, will load default. " + "assets://index.android.jsbundle");
                    bundlePath = "assets://index.android.jsbundle";
                }
            }
            // The stored MD5 is only logged, not checked against the file.
            String md5 = LocalStoreUtils.instance.getString("BaseMapId", "rn_bundle_md5");
            Logger2.logDebug("react native load JSBundle path [" + bundlePath + "], md5 [" + md5 + "]");
            reactInstanceManager = ReactInstanceManager.builder().setApplication(CMUApplication.getInstance()).setJSBundleFile(bundlePath).setJSMainModulePath("index").addPackage(new MainReactPackage()).addPackage(new RecorderConfigProvider()).addPackage(new ReactAppPackage()).addPackage(new TimeProvider()).setUseDeveloperSupport(ServerConfig.isDebug).setNativeModuleCallExceptionHandler(e -> {
                Logger2.logInfo("react native catch error: " + e.getMessage());
            }).setInitialLifecycleState(LifecycleState.BEFORE_CREATE).build();
        }
        return reactInstanceManager;
    }

    public final void onForegroundStart() {
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * 初始化奔溃监听
     */
    public final void initCrashReporter() {
        // Called first in onCreate, in every process. The current default uncaught handler is
        // passed in, file output is turned off, and the upload callback does nothing.
        LogConfig.Builder2 builder = new LogConfig.Builder2(getAppContext())
                .setLevel((byte) 1).setFileLevel((byte) 5)
                .setEnabled(true)
                .setExceptionHandler(Thread.getDefaultUncaughtExceptionHandler())
                .setFormatter(new LogFileCallback() {
                    @Override
                    public void upload(File logFile) {
                    }
                })
                .setMaxFileCount(1).setFileEnabled(false);
        Logger2.init(getAppContext(), builder.build());
    }

    /**
     * 初始化用户信息
     */
    public final void loadUserInfo() {
        // Restores the saved login. The "userinfo" value from KeyValueStore goes through
        // StringUtils2.readString and is parsed as JSON. If the result is empty, userInfo is left
        // unchanged; any exception is logged and stops the remaining assignments. It uses
        // getInstance, so onCreate must set instance first.
        try {
            // 读取用户登录数据
            KeyValueStore prefs = new KeyValueStore(getInstance());
            String userStr = prefs.getValue("userinfo");
            String userinfo = StringUtils2.readString(getInstance(), userStr);
            if (!StringUtils2.isEmpty(userinfo)) {
                Gson gson = new Gson();
                userInfo = gson.fromJson(userinfo, UserInfoBean.class);
                // The group id comes from local storage, replacing any value from the JSON. The
                // user id and mobile number then feed the cache database and API client statics,
                // as in setUserInfo, except that the session token is not touched here.
                String groupId = LocalStoreUtils.instance.getString("BaseMapId", "group_id_pasu");
                userInfo.setGroupId(groupId);
                CacheDbHelper.emptyDefault = userInfo.getUserId();
                CacheDbHelper.defaultSuffix = userInfo.getMobileNo();
                ApiClient.mobileNumber = userInfo.getMobileNo();
                ApiClient.customerId = userInfo.getUserId();
                ApiClient.customerName = userInfo.getUsername();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initCrashReporter();
        // Secondary processes get crash logging only and return before instance is set.
        if (!isMainProcess()) {
            Logger2.logDebug("CMUApplication This is Service process ~!");
            return;
        }
        instance = this;

        TalkingDataConfig.INSTANCE.init();
        registerActivityCallbacks();
        loadUserInfo();
        StorageUtils.initDirectories(this);
        ApiClient.getInstance().initialize(getApplicationContext());
        initDebugPolicy();
        scheduleInit();
        PaShareUtil.instance.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // clear memory cache
        ImageLoader.get(this).clearMemory();
        LocalStoreUtils.instance.clearMemoryCache();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, the image memory cache is cleared fully; every level, including
        // that one, is then passed to trimMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            ImageLoader.get(this).clearMemory();
        }
        ImageLoader.get(this).trimMemory(level);
    }

    /**
     * Propagates the user like loadUserInfo and also sets SessionManager.cachedToken to the user
     * id. The argument must be non-null, and its group id is replaced by the stored one before it
     * becomes the current user.
     */
    public void setUserInfo(UserInfoBean userInfo) {
        String groupId = LocalStoreUtils.instance.getString("BaseMapId", "group_id_pasu");
        userInfo.setGroupId(groupId);
        CacheDbHelper.emptyDefault = userInfo.getUserId();
        CacheDbHelper.defaultSuffix = userInfo.getMobileNo();
        ApiClient.mobileNumber = userInfo.getMobileNo();
        ApiClient.customerId = userInfo.getUserId();
        ApiClient.customerName = userInfo.getUsername();
        SessionManager.cachedToken = userInfo.getUserId();
        this.userInfo = userInfo;
    }

    /**
     * activeActivityCount counts started minus stopped activities. A start seen while the count is
     * 0 means entering the foreground. On the first such start in the process, this calls
     * onForeground and, if a token is stored, records an app-open event. Later ones save start_app
     * "1" and record a return-to-foreground event; ConfigManager refreshes on each. A stop that
     * brings the count to 0 saves start_app "0" and records a background event.
     */
    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // False until the first onActivityStarted, which separates a cold start from a return
            // from background.
            public boolean wasStarted = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityTracker.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.getInstance().setFirstActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activeActivityCount == 0) {
                    Logger2.logInfo("CMUApplication 进入前台");
                    if (wasStarted) {
                        LocalStoreUtils.instance.save("BaseMapId", "start_app", "1");
                        TalkingDataReporter.trackPageEventNew("P1044", "登录", "C1044_07", "登录-进入系统前台", "CLICK");
                        TalkingDataReporter.collectRecordWithFlag("动态管理", "10508", "进入系统前台", "", true);
                    } else {
                        onForeground(CMUApplication.this);
                        if (!StringUtils2.isEmpty(SessionManager.getToken())) {
                            TalkingDataReporter.trackPageEventNew("P1044", "登录", "C1044_04", "打开APP", "CLICK");
                            TalkingDataReporter.collectRecordWithFlag(getString(R.string.event_id_login), "103", "打开APP", null, true);
                        }
                    }
                    ConfigManager.INSTANCE.refresh();
                }
                // Set after the check, so only the first start takes the cold-start branch. The
                // count rises on every start: 0 to 1 for the first activity, 1 to 2 for one opened
                // over it, and only the first runs the foreground branch.
                wasStarted = true;
                activeActivityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeActivityCount--;
                if (activeActivityCount == 0) {
                    LocalStoreUtils.instance.save("BaseMapId", "start_app", "0");
                    TalkingDataReporter.collectRecordWithFlag("动态管理", "10509", "进入系统后台", "", true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }
        });
        DurationStatisticsManager.INSTANCE.init(this);
    }

    /**
     * nllvm holds the bodies of the methods still declared native elsewhere in the app; the start
     * path's own methods all have Java bodies, so the app starts where the library isn't present
     * (as on this host) and only those other methods are unavailable.
     */
    public static void loadNativeLibrary() {
        try {
            System.loadLibrary("nllvm");
        } catch (UnsatisfiedLinkError absent) {
            System.err.println("CMUApplication: no libnllvm here: " + absent.getMessage());
        }
    }
}
