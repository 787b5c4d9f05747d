/*
 * Reads and writes strings in the private NativeStorage preferences file, with a process-wide
 * in-memory map in front of it.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生存储
 */
public class NativeStorage {
    public final static Map<String, String> cache = new HashMap<String, String>();

    public static final SharedPreferences getPreferences(Context context) {
        SharedPreferences settings = context.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);
        return settings;
    };

    public static final String getValue(Context context, String key) {
        String value = cache.get(key);
        // Only non-empty values are cached, so a missing or empty key is read from preferences on
        // every call.
        if (TextUtils.isEmpty(value)) {
            value = getPreferences(context).getString(key, null);
            if (!TextUtils.isEmpty(value))
                cache.put(key, value);
        }
        return value;
    }

    public static void putValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
        // The whole cache is emptied after the synchronous commit, so every key is reloaded from
        // preferences on its next read.
        cache.clear();
    }
}
