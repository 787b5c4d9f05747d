/*
 * Wraps one static SharedPreferences handle, which an init method must set before use. Every
 * getter and setter first calls isReady; while the handle is null, this logs an error, writes do
 * nothing and reads return the default. Calling an init method again with another name or mode
 * replaces the handle for all callers.
 */
package app.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.speech.log.SpeechLogger;

@SuppressLint("WorldReadableFiles")
public class SpfUtils {

    public static SharedPreferences prefs;

    public static void init(Context context) {
        initWithName(context, "paic_speech_sdk");
    }

    public static void initWithName(Context context, String fileName) {
        initWithNameAndMode(context, fileName, Context.MODE_PRIVATE);
    }

    /**
     * A null context leaves any earlier handle in place.
     */
    public static void initWithNameAndMode(Context context, String fileName, int mode) {
        if (context != null) {
            prefs = context.getSharedPreferences(fileName, mode);
        }
    }

    /**
     * commit writes synchronously before returning, unlike putDeviceAuth, which uses apply.
     */
    public static void putString(String key, String value) {
        if (isReady()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Missing keys read as ""; getLong likewise returns 0 for a missing key or an uninitialized
     * store.
     */
    public static String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        if (isReady()) {
            return prefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static void putLong(String key, long value) {
        if (isReady()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public static long getLong(String key) {
        if (isReady()) {
            return prefs.getLong(key, 0);
        }
        return 0;
    }

    public static void putDeviceAuth(String deviceAuth) {
        if (isReady()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("DEVICE_AUTH", deviceAuth);
            editor.apply();
        }

    }

    public static String getDeviceAuth() {
        return getStringOrDefault("DEVICE_AUTH", "");
    }

    public static boolean isReady() {
        if (prefs == null) {
            SpeechLogger.error("SpfUtils", "sharePreferences is null, you should init sdk first!");
            return false;
        }
        return true;
    }
}
