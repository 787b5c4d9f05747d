/*
 * Reads and writes single values in a named, private SharedPreferences file, choosing the typed
 * getter or putter by the runtime class of the value passed in.
 */
package com.pingan.core.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed get/set on a named SharedPreferences file; the default value's type picks the getter.
 */
public class SharedPreferencesUtil {
	public static Object getValue(Context context, String fileName, String key, Object defValue) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		if (defValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Integer) {
			return sp.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Long) {
			return sp.getLong(key, (Long) defValue);
		} else if (defValue instanceof Float) {
			return sp.getFloat(key, (Float) defValue);
		}
		// Any other default, such as a String or Double, falls through to getString with its
		// toString text; a null default returns null when the key is absent.
		return sp.getString(key, defValue == null ? null : defValue.toString());
	}

	public static void setValue(Context context, String fileName, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Any other type is stored as its toString text; a null value makes putString remove
			// the key.
			editor.putString(key, value == null ? null : value.toString());
		}
		// apply updates the in-memory values at once and writes the file in the background, so a
		// later getValue sees the new value.
		editor.apply();
	}
}
