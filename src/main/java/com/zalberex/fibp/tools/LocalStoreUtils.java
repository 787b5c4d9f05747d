package com.zalberex.fibp.tools;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.support.common.AppContextHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 保存一些key-value 数据
 */
public enum  LocalStoreUtils {
	instance;

	LocalStoreUtils() {
		cryptKey = "CHANGE_ME_KEY_16";
		maxSize = 2;
	}

	private MMKV defaultMMKV;
	private LinkedHashMap<String, MMKV> mmkvs;
	private final String cryptKey;
	private int maxSize;
	public native void init(Context pContext);

	private static void setAppContext(Context context, String secrectKey) {
		AppContextHelper.setAppContext(context, secrectKey);
	}

	public native void save(String key, String str);

	public native String get(String key);
	public native String getString(String key);
	public native void saveBoolean(String key, boolean value);
	public native boolean getBoolean(String key);
	public native void saveLong(String key, long value);
	public native long getLong(String key);
	public native void saveInt(String key, int value);
	public native int getInt(String key);


	private native MMKV getMMKVById(String mmkvId);

	public native void save(String mmkvId, String key, String str);

	public native String get(String mmkvId, String key);

	public native void trim(String mmkvId);

	public native void clearAll(String mmkvId);

	private native void close(String mmkvId);

	public native void clearMemoryCache();

	public native String getString(String mmkvId, String key);

	public native String getString(String mmkvId, String key, String defaultValue);

	public native boolean getBoolean(String mmkvId, String key);

	public native boolean getBoolean(String mmkvId, String key, boolean defaultValue);

	public native float getFloat(String mmkvId, String key, float defaultValue);

	public native void saveInt(String mmkvId, String key, int value);

	public native long getLong(String mmkvId, String key);

	public native int getInt(String mmkvId, String key);

  public native int getInt(String mmkvId, String key,int defaultVal);


	public native long getLong(String mmkvId, String key, long defaultValue);

	public native void saveLong(String mmkvId, String key, long value);

	public native void saveFloat(String mmkvId, String key, float value);

	public native void saveBoolean(String mmkvId, String key, boolean value);

	public native void remove(String key);

	public native void remove(String mmkvId, String key);

	/**
	 * type: 1 float, 2 int, 3 long, 4 boolean, 5 string；其他类型的值为 null
	 */
	public Map<String, ?> getAll(String mmkvId, int type) {
		// Always returns a new map, never null; a HashMap keeps no key order.
		Map<String, Object> map = new HashMap<>();
		MMKV mmkv = getMMKVById(mmkvId);
		String[] keys = mmkv.allKeys();
		// A null or empty key list gives an empty map.
		if (keys != null && keys.length > 0) {
			for (int i = 0; i < keys.length; i++) {
				Object value = null;
				if (type == 1) {
					// Missing values fall back to 0, false or an empty string, so they cannot be
					// told apart from stored defaults.
					value = mmkv.getFloat(keys[i], 0.0F);
				} else if (type == 2) {
					value = mmkv.getInt(keys[i], 0);
				} else if (type == 3) {
					value = mmkv.getLong(keys[i], 0L);
				} else if (type == 4) {
					value = mmkv.getBoolean(keys[i], false);
				} else if (type == 5) {
					value = mmkv.getString(keys[i], "");
				}
				// Every key is included whatever type it was saved as.
				map.put(keys[i], value);
			}
		}
		return map;
	}
}
