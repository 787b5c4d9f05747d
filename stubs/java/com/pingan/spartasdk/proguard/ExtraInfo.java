package com.pingan.spartasdk.proguard;

import android.content.Context;

/**
 * Stand-in for the Sparta SDK's extra information (the vendor's obfuscated SDK is not served):
 * text the host app left in the "sparta" preferences under "extra".
 */
public class ExtraInfo {

    public static boolean hasExtraInfo(Context context) {
        return !getExtraInfo(context).isEmpty();
    }

    public static String getExtraInfo(Context context) {
        return context.getSharedPreferences("sparta", Context.MODE_PRIVATE).getString("extra", "");
    }
}
