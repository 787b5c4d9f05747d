/*
 * Maps Build.MANUFACTURER through isHuawei, isXiaomi, isVivo, isOppo and isMeizu to the channel
 * codes hw, xm, vivo, oppo and mz. Each channel's registration id is kept in MsgIdCache under a
 * key from getRegIdKey. Channel objects come from PushProviderFactory by code, and every start,
 * init and clear step first asks isSupport and does nothing when it answers false.
 * startPushIfSupported hands the channel a TokenStore whose putToken saves each new id into the
 * same cache the getters read, and then notifies the caller's RegIdCallback.
 */
package com.pingan.papush.push.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.pingan.papush.base.PushChannel;
import com.pingan.papush.base.PushLog;
import com.pingan.papush.base.TokenStore;
import com.pingan.papush.push.provider.PushProviderFactory;
import com.pingan.papush.push.entity.PushConfig;

import java.lang.reflect.Method;

/**
 * Description: 厂商推送通道工具
 */
public class ManufacturerPushUtils {
    private static String logTag = "PAPush.ManufacturerPushUtils";
    /**
     * An empty or null channel gives an empty string. Otherwise the result is the cached value for
     * the channel's key.
     */
    public static String getRegId(String channel) {
        return getSysRegId(channel);
    }

    public static String getTag() {
        return logTag;
    }

    public static String detectPushPlatform(Context context, boolean ignoreCheck) {
        String manufacturer = null;
        try {
           manufacturer = Build.MANUFACTURER;
        } catch (Exception e) {
        }
        // Order matters here. isMeizu also accepts a display string of FLYME, so it is tried last
        // and the other checks win. Only the isHuawei branch looks at ignoreCheck, and the others
        // return their code without any support check.
        if(isHuawei(manufacturer)) {
            // isSystemPushSupported runs first on every call. With ignoreCheck false the result is
            // "hw" whatever it returns. With ignoreCheck true and no support, a non-empty
            // ro.build.version.emui property gives "hw_"; otherwise the method falls through to
            // null.
            if (isSystemPushSupported(context, "hw") || !ignoreCheck) {
                return "hw";
            }
            else if(hasEmuiVersion()){
                return "hw_";
            }
        } else if(isXiaomi(manufacturer)) {
            return "xm";
        } else if(isVivo(manufacturer)) {
            return "vivo";
        } else if(isOppo(manufacturer)) {
            return "oppo";
        } else if(isMeizu(manufacturer)) {
            return "mz";
        }
        return null;
    }

    private static boolean hasEmuiVersion(){
        String emuiVersion = getEmuiVersion();
        // getEmuiVersion returns "" both for an unset property and for a failed lookup.
        if("".equals(emuiVersion)) {
            return false;
        }
        return true;
    }

    public static boolean isHuawei(String info) {
        return isSystemManufacturer(info,"HUAWEI") || isSystemManufacturer(info,"HONOR");
    }

    public static boolean isMeizu(String info) {
        // Build.DISPLAY must equal "FLYME" after upper-casing, so "Flyme" matches but a longer
        // display string does not.
        return isSystemManufacturer(info, "meizu") || Build.DISPLAY.toUpperCase().equals("FLYME");
    }

    public static boolean isOppo(String info) {
        return isSystemManufacturer(info, "oppo") || isSystemManufacturer(info, "oneplus") || isSystemManufacturer(info, "realme");
    }

    public static boolean isVivo(String info) {
        return isSystemManufacturer(info, "vivo");
    }

    public static boolean isXiaomi(String info) {
        return isSystemManufacturer(info, "Xiaomi");
    }

    public static void cacheRegIdForManufacturer(String regId) {
        String str = null;
        try {
            str = Build.MANUFACTURER;
        } catch (Exception e) {
        }
        // A manufacturer that matches none of the five checks stores nothing.
        if(isHuawei(str)){
            storeRegId("hw", regId);
        }else if (isXiaomi(str)) {
            storeRegId("xm", regId);
        } else if(isVivo(str)) {
            storeRegId("vivo", regId);
        } else if(isOppo(str)) {
            storeRegId("oppo", regId);
        } else if(isMeizu(str)) {
            storeRegId("mz", regId);
        }
    }

    private static String getRegIdKey(String channel) {
        // The code "hw" maps to "hw_token", and any other code maps to code + "_regId", for
        // example "vivo_regId". An empty code has no key.
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        if ("xm".equals(channel)) {
            return "xm_regId";
        }
        if("hw".equals(channel)){
            return "hw_token";
        }
        return channel + "_regId";
    }

    public static void saveRegId(String channel, String regId) {
        storeRegId(channel, regId);
    }

    public static String getRegIdForDevice(Context context, boolean ignoreCheck) {
        String deviceMan = null;
        try {
            deviceMan = Build.MANUFACTURER;
        } catch (Exception e) {
        }
        // Both isHuawei branches read the "hw" id. The result stays null only when ignoreCheck is
        // true, isSupport is false and the EMUI property is unset.
        if (isHuawei(deviceMan)) {
            if (!ignoreCheck || isSystemPushSupported(context, "hw")) {
                return getSysRegId("hw");
            } else if(hasEmuiVersion()){
                return getSysRegId("hw");
            }
        } else if(isXiaomi(deviceMan)) {

            // For the other brands, ignoreCheck false returns the cached id without a check, while
            // ignoreCheck true requires isSupport.
            if (!ignoreCheck || isSystemPushSupported(context, "xm")) {
                return getSysRegId("xm");
            }
        } else if(isVivo(deviceMan)) {
            if (!ignoreCheck || isSystemPushSupported(context, "vivo")) {
                return getSysRegId("vivo");
            }
        } else if(isOppo(deviceMan)) {
            if (!ignoreCheck || isSystemPushSupported(context, "oppo")) {
                return getSysRegId("oppo");
            }
        } else if(isMeizu(deviceMan)) {
            if (!ignoreCheck || isSystemPushSupported(context, "mz")) {
                return getSysRegId("mz");
            }
        }
        return null;
    }

    private static void storeRegId(String channel, String regId) {
        // An empty channel returns before logging, and MsgIdCache is written only when a key
        // exists.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        PushLog.info(logTag, channel + " regId is " + regId);
        String realKey = getRegIdKey(channel);
        if (!TextUtils.isEmpty(realKey)) {
            MsgIdCache.put(realKey, regId);
        }
    }

    private static boolean isSystemManufacturer(String manufacturer, String val) {
        PushLog.debug(logTag,"manufacturer: " + manufacturer + " ,sysFlag: " + val);
        // The match is a whole-string, case-insensitive comparison, so "huawei" matches "HUAWEI"
        // but "HUAWEI Inc" does not.
        if (TextUtils.isEmpty(manufacturer) || TextUtils.isEmpty(val)) {
            return false;
        }
        boolean state = manufacturer.equalsIgnoreCase(val);
        PushLog.debug(logTag,"isSystemMANUFACTURER: " + state);
        return state;
    }

    private static String getEmuiVersion(){
        Class<?> c = null;
        // Reflection calls the hidden SystemProperties.get(String) with the ro.build.version.emui
        // key. An absent value or any Throwable gives "".
        Class[] paramTypes = {String.class};
        Object[] paramValues = {"ro.build.version.emui"};

        try{
            c = Class.forName("android.os.SystemProperties");
            Method method = c.getDeclaredMethod("get", paramTypes);
            String str = (String) method.invoke(c, paramValues);
            PushLog.info(logTag, "get EMUI version is:" + str);
            if(!TextUtils.isEmpty(str)){
                return str;
            }
        }catch (Throwable e){
            PushLog.error(logTag, "getEmuiVersion wrong:" + e.getMessage());
        }
        return "";
    }

    private static String getSysRegId(String channel) {
        String realKey = getRegIdKey(channel);
        if (!TextUtils.isEmpty(realKey)) {
            String regId = MsgIdCache.get(realKey);
            PushLog.info(logTag, channel + " getSysRegid:" + regId);
            return regId;
        }
        // An empty channel returns "" rather than null.
        return "";
    }

    public static void registerManufacturerPush(Context context) {
        String manufacturer = Build.MANUFACTURER;
        // Only the isXiaomi and isMeizu cases act here, and they clear notifications through
        // clearNotification.
        if(isXiaomi(manufacturer)) {
            clearNotification(context, "xm");
        } else if(isMeizu(manufacturer)) {
            clearNotification(context, "mz");
        }
    }

    public static boolean isSystemPushSupported(Context context, String flag) {
        if (context == null || TextUtils.isEmpty(flag)) {
            return false;
        }
        // A null context, an empty flag and an unknown code all report false. Exceptions from the
        // factory or from isSupport are not caught here.
        PushChannel manager = PushProviderFactory.create().createPushManager(flag);
        if (manager == null) {
            PushLog.info(logTag, flag + " isSystem null");
            return false;
        }
        return manager.isSupport(context);
    }

    public static void clearNotification(Context context, String flag) {
        // Unlike isSystemPushSupported, this method catches and logs failures.
        try {
            PushChannel manager = PushProviderFactory.create().createPushManager(flag);
            if (manager == null) {
                return;
            }

            boolean result = manager.isSupport(context);
            PushLog.info(logTag, flag + " clearNotification isSys = " + result);
            if (result) {
                manager.clearNotification(context);
            }
        } catch (Exception e) {
            PushLog.error(logTag, flag + " clearNotification error = " + e.getMessage());
        }
    }

    /**
     * Receives each registration id the channel passes to putToken, after that id has been cached.
     */
    public interface RegIdCallback {
        void onRegIdReceived(String regId);
    }

    /**
     * 启动对应的厂商推送
     */
    public static void startPushIfSupported(final Context context, String type, String key, String token, final RegIdCallback callback) {
        try {
            PushChannel pushManager = PushProviderFactory.create().createPushManager(type);
            if (pushManager == null) {
                PushLog.info(logTag, type + " checkStartPush null");
                return;
            }
            boolean result = pushManager.isSupport(context);
            PushLog.info(logTag, type + " checkStartPush() isSys = " + result + ", pushKey1 = " + key + ", pushKey2 = " + token);
            if (result) {
                // getNotifyConfig must hold at least two entries, because the first two go to
                // setNotificationChannel. A shorter array throws, and the catch below handles it.
                String[] noticeInfo = PushConfig.getInstance().getNotifyConfig();
                pushManager.setPushSetting(key, token);
                pushManager.setNotificationChannel(noticeInfo[0], noticeInfo[1]);

                final Context appContext = context.getApplicationContext();
                // The "hw" channel receives the caller's context as given, and every other channel
                // gets the application context.
                final Context ctx = TextUtils.equals(type, "hw")?context:context.getApplicationContext();

                PushLog.info(logTag, "pushManager = " + pushManager.getClass().getName());
                pushManager.startService(ctx, new TokenStore() {

                    @Override
                    public String getToken(String pushChannel) {
                        return ManufacturerPushUtils.getRegId(pushChannel);
                    }

                    @Override
                    public void putToken(String pushChannel, String regId) {
                        PushLog.debug(getTag(), pushChannel + " saveRegId regId is " + regId);
                        // The cache is initialized on first use with the application context
                        // captured above, so the id can be saved whenever the channel calls back.
                        if (!MsgIdCache.isInitialized()) {
                            MsgIdCache.init(appContext);
                        }
                        ManufacturerPushUtils.saveRegId(pushChannel, regId);
                        // The callback is optional, and the id is saved either way.
                        if (callback != null) {
                            callback.onRegIdReceived(regId);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from the factory or the channel calls is logged and swallowed.
            PushLog.error(logTag, type + " checkStartPush() error = " + e.getMessage());
        }
    }

    /**
     * 初始化对应的推送服务
     */
    public static void initPush(Application app, String type) {
        PushChannel pushManager = PushProviderFactory.create().createPushManager(type);
        if (pushManager == null) {
            PushLog.info(logTag, type + " initPAPush null");
            return;
        }
        // There is no try here, so exceptions from the factory or the channel reach the caller.
        boolean result = pushManager.isSupport(app);
        PushLog.info(logTag, type + " initPAPush() isSys = " + result);
        if (result) {
            pushManager.initApplication(app);
        }
    }

    /**
     * 从Intent中取出推送消息
     */
    public static Intent parseMsgFromIntent(Intent intent) {
        if (intent == null) {
            // A null intent yields an empty Intent, while an unknown or missing "from" channel
            // yields null.
            return new Intent();
        }
        // The "from" extra names the channel code used to pick the parser.
        String channel = intent.getStringExtra("from");
        PushChannel pushManager = PushProviderFactory.create().createPushManager(channel);
        if (pushManager != null) {
            return pushManager.parseMsgFromIntent(intent);
        }
        return null;
    }
}
