package com.pingan.pad.skyeye.data;

import android.util.Log;

/** Logs the tracking SDK's own failures, which must never break the app. */
final class ErrorLogger {
    private static final String TAG = "SkyEye";

    private ErrorLogger() {
    }

    static void log(Throwable t) {
        Log.w(TAG, String.valueOf(t));
    }

    static void log(String where, Throwable t) {
        Log.w(TAG, where + ": " + t);
    }
}
