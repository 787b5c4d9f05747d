package com.zalberex.fibp.utils;

import android.os.Environment;

/**
 * Whether the shared storage can be written now.
 */
public final class SdCardUtils {
    private SdCardUtils() {
    }

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
