package com.quanora.kepler.log;

import android.util.Log;

/** The Kepler SDK's log, by kind; every line is tagged "Kepler". */
public final class Logger {
    private Logger() {
    }

    public static void log(LoggingBehavior behavior, String tag, String message) {
        log(behavior, Log.DEBUG, tag, message);
    }

    public static void log(LoggingBehavior behavior, int priority, String tag, String message) {
        Log.println(priority, "Kepler." + tag, behavior + ": " + message);
    }
}
