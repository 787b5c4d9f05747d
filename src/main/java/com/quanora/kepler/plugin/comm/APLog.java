/*
 * Writes info, warning and error lines to the Android log under the caller's tag; a null message
 * is logged as the text "null".
 */
package com.quanora.kepler.plugin.comm;

import android.util.Log;

/** The plugin loader's log. */
public final class APLog {
    private APLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
