/*
 * The setters only store values in the shared PushConfig singleton, and startPushService reads
 * them back, so they must be called before it starts. A start initialises the message-id cache
 * once and asks ManufacturerPushUtils which platform flag fits this device. It then maps that flag
 * to the stored vendor settings and starts the vendor channel only when settings exist. The SDK's
 * own service is started every time.
 */
package com.pingan.papush.push;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.push.entity.PushConfig;
import com.pingan.papush.push.service.ServiceStarter;
import com.pingan.papush.push.util.ManufacturerPushUtils;
import com.pingan.papush.push.util.MsgIdCache;
import com.pingan.papush.push.util.PushUtils;

/**
 * The app's entry to push: the vendor keys and the notification channel are set first, then
 * startPushService starts the vendor channel of this phone's brand (when it supports one) and the
 * SDK's own long connection.
 */
public class PushManager {
    private static final String TAG = "PAPush.PushManager";

    public static void setDebugMode(boolean debug) {
        PushLog.setEnabled(debug);
    }

    public static void setXMPushSetting(String appId, String appKey) {
        PushConfig.getInstance().setXmConfig(appId, appKey);
    }

    public static void setOPPushSetting(String appKey, String appSecret) {
        PushConfig.getInstance().setOppoConfig(appKey, appSecret);
    }

    public static void setONotificationChannel(String channelId, String channelName) {
        PushConfig.getInstance().setNotifyConfig(channelId, channelName);
    }

    public static void startPushService(Context context, ManufacturerPushUtils.RegIdCallback callback) {
        // The cache, platform detection and SDK service get the application context, but the
        // vendor start call is passed the caller's context as given.
        Context appContext = context.getApplicationContext();
        // The guard keeps repeated startPushService calls from initialising MsgIdCache again.
        if (!MsgIdCache.isInitialized()) {
            MsgIdCache.init(appContext);
        }
        String type = ManufacturerPushUtils.detectPushPlatform(appContext, true);
        // configOf returns null for a null or unknown flag, and then no vendor channel is started.
        String[] config = configOf(type);
        PushLog.info(TAG, "startPushService channel " + type);
        if (config != null) {
            // Indices 0 to 2 are read, so any vendor config array stored in PushConfig must hold
            // at least three entries or this throws.
            ManufacturerPushUtils.startPushIfSupported(context, config[0], config[1], config[2], callback);
        }
        // This runs whether or not a vendor channel was found or started.
        ServiceStarter.startService(appContext, "service-start");
    }

    /** The vendor channel's token on this phone, else the SDK's own device id. */
    public static String getPushId(Context context) {
        String regId = ManufacturerPushUtils.getRegIdForDevice(context, true);
        // A null and an empty registration id both fall back to the device id.
        return TextUtils.isEmpty(regId) ? PushUtils.getDeviceId(context) : regId;
    }

    private static String[] configOf(String type) {
        // This check is needed because a switch on a null String throws NullPointerException.
        if (type == null) {
            return null;
        }
        PushConfig config = PushConfig.getInstance();
        switch (type) {
            case "hw":
                return config.getHwConfig();
            case "xm":
                return config.getXmConfig();
            case "oppo":
                return config.getOppoConfig();
            case "vivo":
                return config.getVivoConfig();
            case "mz":
                return config.getMzConfig();
            default:
                // Any flag not listed above, such as a brand without settings here, leaves only
                // the SDK's own service running.
                return null;
        }
    }
}
