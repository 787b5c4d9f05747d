package com.huawei.hms.push;

import android.content.Context;

/**
 * Stand-in for the HMS push SDK's switch (the SDK is not served). With no HMS core on this host,
 * turning push on fails.
 */
public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public void turnOnPush() {
        throw new IllegalStateException("HMS core is not installed");
    }
}
