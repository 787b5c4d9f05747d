package com.pingan.papush.push.oaid;

import android.content.Context;

/**
 * Values kept in the app's named preferences (the OAID found once is kept under "tdid").
 */
class RecorderConfigProvider {

    static String get(Context context, String store, String key, String defaultValue) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    static void put(Context context, String store, String key, String value) {
        context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
