package com.quanora.kepler;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The Kepler SDK's process-wide state: the application context it works in and the id the host
 * app is known by (manifest meta-data "com.quanora.kepler.ApplicationId", else the package name)
 * and the host the app points it at for every environment (meta-data "com.quanora.kepler.Host").
 */
public final class KeplerSdk {
    private static volatile Context applicationContext;
    private static volatile String applicationId;
    private static volatile String host;

    private KeplerSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext != null) {
            return;
        }
        applicationContext = context.getApplicationContext();
        try {
            ApplicationInfo info = applicationContext.getPackageManager().getApplicationInfo(
                    applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                applicationId = info.metaData.getString("com.quanora.kepler.ApplicationId");
                host = info.metaData.getString("com.quanora.kepler.Host");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the package is this app's own
        }
        if (applicationId == null) {
            applicationId = applicationContext.getPackageName();
        }
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    /** The configuration and gateway root the app names, or null for the environment's own. */
    public static String getHost() {
        return host;
    }
}
