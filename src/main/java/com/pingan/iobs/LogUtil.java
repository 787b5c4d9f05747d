package com.pingan.iobs;

import android.util.Log;

/** The object-storage SDK's log; lines show once the SDK is set to debug. */
public final class LogUtil {
    public static volatile boolean enabled = false;

    private LogUtil() {
    }

    public static void setDebug(String tag, boolean debug) {
        enabled = debug;
        log(tag, "debug " + debug);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String format, Object... args) {
        if (enabled) {
            Log.d("IOBS", String.format(format, args));
        }
    }
}
