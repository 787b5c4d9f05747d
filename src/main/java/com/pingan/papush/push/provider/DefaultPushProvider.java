/*
 * Creates the vendor push channel for a type tag, but only when that vendor's module is present at
 * runtime. Presence is detected by looking up one known class name per type. The tags are "hw",
 * "mz", "xm", "oppo" and "vivo"; any other tag maps to no class and no channel.
 */
package com.pingan.papush.push.provider;

import com.pingan.papush.base.PushChannel;
import com.pingan.papush.base.PushLog;
import com.pingan.papush.hms.HmsPushChannel;
import com.pingan.papush.mipush.XiaomiPushManager;
import com.pingan.papush.mzpush.MzPushManager;
import com.pingan.papush.oppopush.OppoPushManager;
import com.pingan.papush.push.util.ClassUtils;
import com.pingan.papush.vivopush.VivoPushManager;

public class DefaultPushProvider extends PushProvider {
    private static final String TAG = "PAPush.NormalProductFlavors";

    /**
     * An unknown tag gives null. A null type throws NullPointerException, because switching on a
     * null String does.
     */
    private static String getReceiverClassName(String type) {
        String result = null;
        switch (type) {
            case "hw":
                result = "com.pingan.papush.hms.HmsMsgService";
                break;
            case "mz":
                result = "com.pingan.papush.mzpush.MzPushReceiver";
                break;
            case "xm":
                result = "com.pingan.papush.mipush.MyMiReceiver";
                break;
            case "oppo":
                result = "com.pingan.papush.oppopush.Module";
                break;
            case "vivo":
                result = "com.pingan.papush.vivopush.MyVivoReceiver";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Availability rests only on whether the named class can be found, and the manager classes are
     * not touched here.
     */
    private static boolean isModuleAvailable(String type) {
        return ClassUtils.isClassExist(getReceiverClassName(type));
    }

    @Override
    public PushChannel createPushManager(String type) {
        // Checked before the switch, so a vendor manager class is referenced only after its
        // module's class name was found.
        if (!isModuleAvailable(type)) {
            PushLog.info(TAG, type + " createPushManager module null ");
            return null;
        }
        PushChannel manager = null;
        // Each branch hands back that vendor's getInstance result; nothing is created or cached in
        // this class.
        switch (type) {
            case "hw":
                manager = HmsPushChannel.getInstance();
                break;
            case "mz":
                manager = MzPushManager.getInstance();
                break;
            case "oppo":
                manager = OppoPushManager.getInstance();
                break;
            case "vivo":
                manager = VivoPushManager.getInstance();
                break;
            case "xm":
                manager = XiaomiPushManager.getInstance();
                break;
            default:
                break;
        }
        return manager;
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
