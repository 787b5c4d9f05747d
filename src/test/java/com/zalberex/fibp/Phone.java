package com.zalberex.fibp;

import android.app.Application;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host set up as a phone is, for the start command (StartApp) and the tests that run the app
 * as far as a recording: its external storage is mounted (the recorder keeps its files there).
 */
public final class Phone {
    private Phone() {
    }

    public static void setUp(Application app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }
}
