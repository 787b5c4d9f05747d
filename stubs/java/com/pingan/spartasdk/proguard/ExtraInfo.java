package com.pingan.spartasdk.proguard;

import android.content.Context;

/**
 * Plain stand-in for the device-fingerprint SDK's extra information, which its native engine
 * gathered: there is none here.
 */
public class ExtraInfo {

    public static boolean hasExtraInfo(Context context) {
        return false;
    }

    public static String getExtraInfo(Context context) {
        return "";
    }
}
