package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the MiPush SDK's client (the SDK is not served). No MiPush service runs on this
 * host: registering asks nobody, so no register result comes back; there are no MiPush
 * notifications to clear.
 */
public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void clearNotification(Context context) {
    }
}
