package com.geetest.gt3unbindsdk;

import android.util.Log;

/**
 * Stand-in for the Geetest captcha SDK (not served by any registry): its debug log.
 */
public class GT3Logger {
    public static boolean enabled = false;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
