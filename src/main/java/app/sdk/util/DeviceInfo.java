package app.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.Map;

import app.voice.auth.AuthManager;

/**
 * Device identity for the voice SDK's requests: the Android id (also the identifier the device id
 * is seeded from), the build serial, and request maps as JSON.
 */
public class DeviceInfo {

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        Context context = AuthManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIdentifier() {
        return getDeviceId();
    }

    @SuppressLint("HardwareIds")
    public static String getSerial() {
        String serial = Build.SERIAL;
        return serial == null || Build.UNKNOWN.equals(serial) ? getDeviceId() : serial;
    }

    public static String mapToJson(Map params) {
        return params == null ? "{}" : new JSONObject(params).toString();
    }
}
