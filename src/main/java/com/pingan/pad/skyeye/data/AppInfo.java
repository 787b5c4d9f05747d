package com.pingan.pad.skyeye.data;

import android.content.Context;

/** Where the app's tracking provider is: the authority PACKAGE.skyeye. */
final class AppInfo {
    private AppInfo() {
    }

    static String getAuthority(Context context) {
        return context.getPackageName() + ".skyeye";
    }
}
