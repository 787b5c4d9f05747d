package com.huawei.hms.aaid;

import android.content.Context;

/**
 * Stand-in for the HMS instance id (the SDK is not served). With no HMS core on this host no
 * token can be had, so getToken fails.
 */
public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) throws Exception {
        throw new Exception("HMS core is not installed");
    }
}
