package com.pingan.ai.asr;

import android.util.ArrayMap;

/**
 * ASR SDK 引擎启动所需的启动参数
 *
 */
public final class ASRInitParams {

    /**
     * Values of every type share this one map, so a key holds only what was put last and a later
     * put of another type replaces it.
     */
    private final ArrayMap<String, Object> mParams = new ArrayMap<>();

    /**
     * 获取布尔值数据
     *
     * @param key key
     * @see #putBoolean(String, boolean)
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        Object object = mParams.get(key);
        // A missing key gives the default, but a value stored by a different put method makes this
        // cast throw ClassCastException.
        return object != null ? (boolean) object : defaultValue;
    }

    /**
     * 获取浮点数
     *
     * @param key key
     * @see #putFloat(String, float)
     */
    public float getFloat(String key, float defaultValue) {
        Object object = mParams.get(key);
        return object != null ? (float) object : defaultValue;
    }

    /**
     * 获取整型
     *
     * @param key key
     * @see #putInt(String, int)
     */
    public int getInt(String key, int defaultValue) {
        Object object = mParams.get(key);
        return object != null ? (int) object : defaultValue;
    }

    /**
     * 获取长整型
     *
     * @param key key
     * @see #putLong(String, long)
     */
    public long getLong(String key, long defaultValue) {
        Object object = mParams.get(key);
        // putInt boxes the value as Integer, so reading that key here throws instead of widening
        // to long.
        return object != null ? (long) object : defaultValue;
    }

    /**
     * 获取字符串
     *
     * @param key key
     * @see #putString(String, String)
     */
    public String getString(String key) {
        // Returns null for a missing key or a null value; throws if the key holds a non-string
        // value.
        return (String) mParams.get(key);
    }

    /**
     * 设置布尔值参数
     *
     * @param key   key
     * @param value value
     * @see #getBoolean(String, boolean)
     */
    public ASRInitParams putBoolean(String key, boolean value) {
        // Returns this so that puts can be chained.
        mParams.put(key, value);
        return this;
    }

    /**
     * 设置浮点型参数
     *
     * @param key   key
     * @param value value
     * @see #getFloat(String, float)
     */
    public ASRInitParams putFloat(String key, float value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * 设置整型参数
     *
     * @param key   key
     * @param value value
     * @see #getInt(String, int)
     */
    public ASRInitParams putInt(String key, int value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * 设置长整型参数
     *
     * @param key   key
     * @param value value
     * @see #getLong(String, long)
     */
    public ASRInitParams putLong(String key, long value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * 设置字符串参数
     *
     * @param key   key
     * @param value value
     * @see #getString(String)
     */
    public ASRInitParams putString(String key, String value) {
        mParams.put(key, value);
        return this;
    }
}
