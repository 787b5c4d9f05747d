/*
 * A static public facade for the tracking SDK. Configuration is set through public static flags,
 * which setupFlags copies into SkyEyeCore and SdkConfig at each init. Every other call forwards to
 * SkyEyeCore, with shorter overloads filling in an empty label or null values first. login and
 * logout validate their account arguments, but throw only when LOG_ON is set. AccountType maps
 * named account kinds to numeric codes.
 */
package com.pingan.pad.skyeye.data;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;

public final class SkyEyeTracker {

    /**
     * These flags are read only inside init, so a change takes effect at the next init call.
     */
    public static boolean LOG_ON;
    public static boolean RUNTIME_PERMISSION_ON;
    public static boolean TEST_ON;
    public static boolean LD_ON;
    public static boolean MAC_ON = true;
    /**
     * Private, never reassigned, and with no setter, so setupFlags always writes true to
     * SdkConfig.forceReflection.
     */
    private static boolean FORCE_REFLECTION = true;

    /**
     * setupFlags does not copy this flag.
     */
    public static boolean ENABLE_MULTI_PROCESS_POST;

    /**
     * Codes run from 1 to 11, below MIN_TYPE, which is why the AccountType overloads of login and
     * logout skip the range check.
     */
    public enum AccountType {
        YZT("一账通", 1),
        UM("UM账号", 2),
        WX("微信账号", 3),
        QQ("QQ账号", 4),
        WB("微博账号", 5),
        WLT("万里通账号", 6),
        ZFB("支付宝账号", 7),
        FACEBOOK("Facebook账号", 8),
        TWITTER("Twitter账号", 9),
        GOOGLE("Google账号", 10),
        MOBILE("手机号", 11);

        private String label;
        private int code;


        private AccountType(String label, int code) {
            this.code = code;
            this.label = label;
        }

        /**
         * A null type throws a NullPointerException here, so a null AccountType fails even when
         * LOG_ON is off.
         */
        public static int getCode(AccountType type) {
            return type.code;
        }
    }

    /**
     * Integer account types must lie between 100 and 200 inclusive, and this is enforced only when
     * LOG_ON is true.
     */
    private static final int MAX_TYPE = 200;
    private static final int MIN_TYPE = 100;

    /**
     * 获取设备ID
     */
    @Deprecated
    public static String getDeviceId(Context context) {
        return SkyEyeCore.getDeviceId(context);
    }

    public interface IdentifierListener {
        void onSupport(String id);
    }

    /**
     * 获取设备ID
     */
    public static void getDeviceId(Context context, IdentifierListener listener) {
        // The lookup runs asynchronously; a null context is ignored and the listener is never
        // called.
        if (context != null) {
            TaskExecutor.submit(new DeviceIdTask(context, listener));
        }
    }


    public static String getSdkVersion() {
        return "1.6.0.3";
    }

    /**
     * All three init overloads are synchronized on the class, so concurrent calls cannot
     * interleave copying the flags with core initialization.
     */
    public static synchronized void init(Context context) {
        setupFlags();
        SkyEyeCore.init(context);
    }

    public static synchronized void init(Context context, String appId, String channelId) {
        setupFlags();
        SkyEyeCore.init(context, appId, channelId);
    }

    public static synchronized void init(Context context, String appId, String channelId, List<String> tags) {
        setupFlags();
        SkyEyeCore.init(context, appId, channelId, tags);
    }

    public static void setInnerOn(boolean innerOn) {
        SkyEyeCore.innerOn = innerOn;
    }

    public static void setGlobalKV(String key, Object value) {
        SkyEyeCore.setGlobalKV(key, value);
    }

    public static void removeGlobalKV(String keyPath) {
        SkyEyeCore.removeGlobalKV(keyPath);
    }

    public static void setVersion(String version, String buildNo) {
        SkyEyeCore.setVersion(version, buildNo);
    }

    @Deprecated
    public static void onResume(Activity activity) {
        SkyEyeCore.onResume(activity);
    }

    public static void setAutoCollectionPage(boolean collectionOn) {
        SkyEyeCore.setAutoCollectionPage(collectionOn);
    }

    @Deprecated
    public static void onResume(Activity activity, String pageName, String label) {
        SkyEyeCore.onResume(activity, pageName, label);
    }

    @Deprecated
    public static void onPause(Activity activity) {
        SkyEyeCore.onPause(activity);
    }

    public static void onEvent(Context context, String id) {
        // A call with only an id becomes onEvent(context, id, "", null).
        onEvent(context, id, "");
    }

    public static void onEvent(Context context, String id, String label) {
        onEvent(context, id, label, null);
    }

    public static void onEvent(Context context, String id, String label, Map<String, Object> values) {
        SkyEyeCore.onEvent(context, id, label, values);
    }

    public static void onError(Context context, Throwable error) {
        SkyEyeCore.reportError(context, error);
    }

    public static void onPageStart(Context context, String name) {
        SkyEyeCore.onPageStart(context, name, (Map<String, Object>) null);
    }

    public static void onPageEnd(Context context, String name) {
        SkyEyeCore.onPageEnd(context, name, null);
    }

    public static void onPageStart(Context context, String name, Map<String, Object> values) {
        SkyEyeCore.onPageStart(context, name, values);
    }

    public static void onPageEnd(Context context, String name, Map<String, Object> values) {
        SkyEyeCore.onPageEnd(context, name, values);
    }

    public static void setUserId(Context context, String id) {
        SkyEyeCore.setUserId(context, id);
    }

    public static void setLocation(double longitude, double latitude) {
        SkyEyeCore.setLocation(longitude, latitude);
    }

    public static void login(Context context, String accountId, int type) {
        // For example, type 50 throws when LOG_ON is set; with LOG_ON off, it passes to SkyEyeCore
        // unchanged.
        if ((type < MIN_TYPE || type > MAX_TYPE) && LOG_ON) {
            throw new RuntimeException("account type must be between " + MIN_TYPE
                    + " ~ " + MAX_TYPE + ".");
        }
        // The id check uses TaskExecutor.isEmpty and, like the range check, throws only when
        // LOG_ON is set.
        if (TaskExecutor.isEmpty(accountId) && LOG_ON) {
            throw new RuntimeException("account id must be not empty.");
        }
        SkyEyeCore.login(context, accountId, type);
    }

    public static void login(Context context, String accountId, AccountType type) {
        if (TaskExecutor.isEmpty(accountId) && LOG_ON) {
            throw new RuntimeException("account id must be not empty.");
        }
        if (type == null && LOG_ON) {
            throw new RuntimeException("account type must be not null");
        }
        SkyEyeCore.login(context, accountId, AccountType.getCode(type));
    }

    public static boolean logout(Context context, String accountId, int type) {
        if ((type < MIN_TYPE || type > MAX_TYPE) && LOG_ON) {
            throw new RuntimeException("account type must be between " + MIN_TYPE
                    + " ~ " + MAX_TYPE + ".");
        }
        if (TaskExecutor.isEmpty(accountId) && LOG_ON) {
            throw new RuntimeException("account id must be not empty.");
        }
        // Returns whatever SkyEyeCore.logout reports.
        return SkyEyeCore.logout(context, accountId, type);
    }

    public static boolean logout(Context context, String accountId, AccountType type) {
        if (TaskExecutor.isEmpty(accountId) && LOG_ON) {
            throw new RuntimeException("account id must be not empty.");
        }
        if (type == null && LOG_ON) {
            throw new RuntimeException("account type must be not null");
        }
        return SkyEyeCore.logout(context, accountId, AccountType.getCode(type));
    }

    public static void profileSet(Context context, String k, Object v) {
        SkyEyeCore.profileSet(context, k, v);
    }

    public static void profileSet(Context context, Map<String, Object> values) {
        SkyEyeCore.profileSet(context, values);
    }

    public static void profileSetOnce(Context context, String k, Object v) {
        SkyEyeCore.profileSetOnce(context, k, v);
    }

    public static void profileSetOnce(Context context, Map<String, Object> values) {
        SkyEyeCore.profileSetOnce(context, values);
    }

    public static void profileUnset(Context context, String k) {
        SkyEyeCore.profileUnset(context, k);
    }

    public static void setReportUncaughtExceptions(boolean enable) {
        SkyEyeCore.setReportUncaughtExceptions(enable);
    }

    private static void setupFlags() {
        // Copies the current public flags on every init call, so the latest values set before init
        // win.
        SkyEyeCore.logOn = LOG_ON;
        SkyEyeCore.runtimePermissionOn = RUNTIME_PERMISSION_ON;
        SkyEyeCore.testOn = TEST_ON;
        SkyEyeCore.ldOn = LD_ON;
        SkyEyeCore.macOn = MAC_ON;
        SdkConfig.forceReflection = FORCE_REFLECTION;
    }

}
