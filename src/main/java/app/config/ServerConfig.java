package app.config;

import android.text.TextUtils;

/**
 * 服务配置常量
 */
public class ServerConfig {

    /**
     * 调试模式
     */
    public static boolean isDebug = false;

    /**
     * 是否输出日志
     */
    public static boolean enableLog = true;

    /**
     * 是否开启缓存
     */
    public static boolean enableCache = true;

    /**
     * 是否开启统计
     */
    public static boolean enableAnalytics = true;

    /**
     * The default URLs point at staging hosts. getEnvironmentFlag compares apiBaseUrl against this
     * exact string.
     */
    public static String apiBaseUrl = "http://portal-stg.example";
    public static String wsBaseUrl = "http://portal-stg.example";
    public static String h5BaseUrl = "http://portal-stg.example";
    public static String webModuleUrl = "https://portal.example/web/app/module";
    public static String issDmzUrl = "http://portal-stg.example/iss-dmz";
    public static String cmsBaseUrl = "https://cms.example";
    public static String nlpBaseUrl = "http://nlp-stg.example";

    /**
     * Empty until assigned at runtime.
     */
    public static String imageBaseUrl = "";
    public static String uploadBaseUrl = "";

    public static String mallPath = "/cmu-mall";

    /**
     * The CDN that static files (ad pictures, bundles) come from: the "Environment" store's
     * cdn_url when one is set, else defaultCdnUrl, the app's own host.
     */
    public static String cdnUrl = "";
    public static String defaultCdnUrl = "http://portal-stg.example";

    public static boolean isRelease = false;

    public static String appVersion = "";

    public static String channelId = "";

    public static String deviceId = "";

    /** Vendor push settings of the build (none here: the vendor channels stay off). */
    public static String xmPushAppId = "";
    public static String xmPushAppKey = "";
    public static String opPushAppKey = "";
    public static String opPushAppSecret = "";
    /** The channel the app's notifications go to (as NotificationHelper names it). */
    public static String notificationChannelId = "com.zhc.cmu.notification";
    public static String notificationChannelName = "";

    public static String pushToken = "";

    public static String userId = "";

    public static String mobileNo = "";

    public static String nickName = "";

    public static String avatarUrl = "";

    public static String sessionId = "";

    public static String orgCode = "";

    public static String region = "";

    public static String authToken = "";

    public static String refreshToken = "";

    /**
     * Returns 1 only when apiBaseUrl equals the staging string exactly. It returns 0 for null,
     * empty or any other value. For example, the same URL with a trailing "/" gives 0.
     */
    public static int getEnvironmentFlag(){
        if(TextUtils.isEmpty(ServerConfig.apiBaseUrl))return 0;
        int env = 0;
        switch (ServerConfig.apiBaseUrl) {
            case "http://portal-stg.example":
                env = 1;
                break;
        }
        return env;
    }
}
