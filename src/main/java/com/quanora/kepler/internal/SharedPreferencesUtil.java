/*
 * Both methods pick the typed getter or putter by the value's runtime class, trying Boolean,
 * Integer, Long and Float in turn and falling back to strings. A value comes back only if it is
 * read with a default of the type it was stored as. Reading a key stored as another type makes
 * SharedPreferences throw ClassCastException.
 */
package com.quanora.kepler.internal;

import android.content.Context;
import android.content.SharedPreferences;

/** Values in the app's named preferences, of the type of the default given. */
public final class SharedPreferencesUtil {
    private SharedPreferencesUtil() {
    }

    public static Object getValue(Context context, String name, String key, Object defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // Any other default, null included, reads a string; a default such as a Double fails the
        // String cast.
        return preferences.getString(key, (String) defaultValue);
    }

    public static void setValue(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their text, so a Double 1.5 becomes "1.5" and needs a
            // String default to read back.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, without reporting a
        // failed write.
        editor.apply();
    }
}
