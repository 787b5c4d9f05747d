package com.pingan.pad.skyeye.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id events carry: made once and kept in the "skyeye" preferences. The id an earlier
 * version of the SDK kept (under "old_device_id") is read as it is, null when there is none.
 */
final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    static synchronized String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("skyeye", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    static String getOldDeviceId(Context context) {
        return context.getSharedPreferences("skyeye", Context.MODE_PRIVATE).getString("old_device_id", null);
    }
}
