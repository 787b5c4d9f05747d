/*
 * Each instance wraps one named SharedPreferences file in private mode, opened through the
 * application context. Writes use apply(), which updates the in-memory values at once and saves to
 * disk in the background without reporting a failure. Each put or remove opens its own editor, so
 * several calls are several separate commits rather than one batch. Reading a key with a getter of
 * another type than the one stored throws ClassCastException.
 */
package com.garnonia.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * One SharedPreferences file by name. Missing keys read as "" for strings, -1 for numbers and
 * false for booleans unless the caller names a default.
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The platform keeps one SharedPreferences a name, so a new wrapper each call is cheap. */
    public static SPUtils getInstance(Context context, String name) {
        return new SPUtils(context, name);
    }

    public void put(String key, String value) {
        // apply() returns before the disk write ends. A read right after this call already sees
        // the new value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key) {
        // A stored -1 reads the same as a missing key. Use contains() when the two must be told
        // apart.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        // This has the same ambiguity as getInt(): -1L stands for both a stored -1 and a missing
        // key.
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // false is returned both for a missing key and for a stored false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        // Every key maps to the value as stored, with its own type.
        return sp.getAll();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        // This empties the whole file, not only the keys this class wrote.
        sp.edit().clear().apply();
    }
}
