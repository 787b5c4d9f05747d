/*
 * Adds a static crash flag to the base activity; its lifecycle overrides only forward to the
 * superclass.
 */
package com.zalberex.fibp.picture;

import android.os.Bundle;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.pingan.core.im.PAConfig;

public class CrashCatcherActivity extends CMUBaseActivity {
    /**
     * Read once when the class loads: true only when the HAS_CRASHED config value equals "true",
     * ignoring case.
     */
    public static boolean hasCrashed = "true".equalsIgnoreCase(PAConfig.getConfig("HAS_CRASHED"));


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
