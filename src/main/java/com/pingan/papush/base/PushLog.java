/*
 * Static logging front end. A global switch, off by default, gates the short overloads. The
 * overloads that take an explicit enabled flag bypass the global switch. All routes go through
 * printIfEnabled, which drops empty messages before calling print with the Android priority.
 */
package com.pingan.papush.base;

import android.util.Log;

public class PushLog {
    /**
     * This is false until setEnabled(true) is called, so the short overloads are silent by
     * default.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void error(String tag, String msg) {
        error(tag, msg, enabled);
    }

    public static void info(String tag, String msg) {
        info(tag, msg, enabled);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, enabled);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, enabled);
    }

    /**
     * The explicit flag here overrides the global switch for this one call.
     */
    public static void error(String tag, String msg, boolean enabled) {
        error(tag, msg, (Throwable) null, enabled);
    }

    public static void info(String tag, String msg, boolean enabled) {
        printIfEnabled(Log.INFO, tag, msg, (Throwable) null, enabled);
    }

    public static void warn(String tag, String msg, boolean enabled) {
        printIfEnabled(Log.WARN, tag, msg, (Throwable) null, enabled);
    }

    public static void debug(String tag, String msg, boolean enabled) {
        printIfEnabled(Log.DEBUG, tag, msg, (Throwable) null, enabled);
    }

    public static void error(String tag, String msg, Throwable e) {
        error(tag, msg, e, enabled);
    }

    public static void error(String tag, String msg, Throwable e, boolean enabled) {
        printIfEnabled(Log.ERROR, tag, msg, e, enabled);
    }

    private static void printIfEnabled(int priority, String tag, String msg, Throwable tr, boolean enabled) {
        if (enabled) {
            // Empty messages are dropped even when logging is on.
            if (StringUtil2.isEmpty(msg)) {
                return;
            }
            print(priority, tag, msg, tr);
        }
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
    }
}
