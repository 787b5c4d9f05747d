/*
 * Holds log settings as a string-keyed map, filled by the put methods and read back by typed
 * getters. Each typed getter returns the stored value only when it has the matching boxed type,
 * and otherwise the caller's default, so a key stored with putInt reads back as the default
 * through getString. getObject accepts any type and falls back only when the key is absent or
 * mapped to null. The put methods return this so calls can be chained, and a later put on a key
 * replaces the earlier value whatever its type.
 */
package com.garnonia.base.logframework;

import android.util.ArrayMap;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 日志输出配置类
 */
public final class LogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Primitives are stored boxed as Integer or Boolean, which is what the instanceof checks in
     * the getters rely on.
     */
    private final ArrayMap<String, Object> mParams = new ArrayMap<>();

    /** 默认构造函数 */
    public LogConfig() {

    }

    public int getInt(String key, int defaultValue) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 3066, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        Object val = mParams.get(key);
        // Example: after putInt("maxNum", 7), getInt("maxNum", 0) returns 7, while
        // getInt("userId", 0) returns 0 because that key holds a String.
        return val instanceof Integer ? (int) val : defaultValue;
    }

    public LogConfig putInt(String key, int value) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 3065, new Class[]{String.class, Integer.TYPE}, LogConfig.class);
        if (patchResult.isSupported) {
            return (LogConfig) patchResult.result;
        }
        mParams.put(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3068, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        Object val = mParams.get(key);
        return val instanceof Boolean ? (boolean) val : defaultValue;
    }

    public LogConfig putBoolean(String key, boolean value) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3067, new Class[]{String.class, Boolean.TYPE}, LogConfig.class);
        if (patchResult.isSupported) {
            return (LogConfig) patchResult.result;
        }
        mParams.put(key, value);
        return this;
    }

    public String getString(String key, String defaultValue) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 3064, new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        Object val = mParams.get(key);
        // A null stored by putString is not an instance of String, so the default is returned for
        // it.
        return val instanceof String ? (String) val : defaultValue;
    }

    public LogConfig putString(String key, String value) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3063, new Class[]{String.class, String.class}, LogConfig.class);
        if (patchResult.isSupported) {
            return (LogConfig) patchResult.result;
        }
        mParams.put(key, value);
        return this;
    }

    public Object getObject(String key, Object defaultValue) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 3070, new Class[]{String.class, Object.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        Object val = mParams.get(key);
        // Unlike the typed getters this does no type check, so the caller must cast the result.
        return val != null ? val : defaultValue;
    }

    public LogConfig putObject(String key, Object value) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3069, new Class[]{String.class, Object.class}, LogConfig.class);
        if (patchResult.isSupported) {
            return (LogConfig) patchResult.result;
        }
        mParams.put(key, value);
        return this;
    }
}
