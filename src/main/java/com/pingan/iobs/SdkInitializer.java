package com.pingan.iobs;

import android.content.Context;

/** Readies the object-storage SDK: the application context its tasks run with. */
public final class SdkInitializer {
    private static Context context;

    private SdkInitializer() {
    }

    public static void init(Context context, boolean debug) {
        SdkInitializer.context = context.getApplicationContext();
        LogUtil.setDebug("SdkInitializer", debug);
    }

    public static Context getContext() {
        return context;
    }
}
