/*
 * Stores key-value data in MMKV, all encrypted with cryptKey in single-process mode. Calls without
 * an id use one default store. Calls with an id open that store lazily and keep it in an
 * access-ordered cache capped at maxSize; a store pushed out of the cache is closed and reopened
 * on its next use. init must run once before any other call, because it initializes MMKV, opens
 * the default store and builds the cache. Missing keys read as null, "", false or 0, depending on
 * the getter.
 */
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
	/**
	 * The only instance. Its stores stay null until init runs.
	 */
	instance;

	LocalStoreUtils() {
		cryptKey = "CHANGE_ME_KEY_16";
		// At most two id stores stay open at once; the default store does not count toward this
		// cap.
		maxSize = 2;
	}

	private MMKV defaultMMKV;
	private LinkedHashMap<String, MMKV> mmkvs;
	private final String cryptKey;
	private int maxSize;
	public void init(Context pContext) {
		// MMKV must be initialized before any store is opened, so this line goes first.
		MMKV.initialize(pContext);
		setAppContext(pContext, cryptKey);
		defaultMMKV = MMKV.mmkvWithID("default", MMKV.SINGLE_PROCESS_MODE, cryptKey);
		// The stores opened by id; past maxSize the least recently used one is closed.
		mmkvs = new LinkedHashMap<String, MMKV>(4, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, MMKV> eldest) {
				// For example, with ids "a" and "b" open, a read of "a" makes "b" the eldest
				// entry. Opening "c" then brings the size to 3, which is over 2, so "b" is closed
				// and dropped.
				if (size() > maxSize) {
					eldest.getValue().close();
					return true;
				}
				return false;
			}
		};
	}

	private static void setAppContext(Context context, String secrectKey) {
		AppContextHelper.setAppContext(context, secrectKey);
	}

	public void save(String key, String value) {
		defaultMMKV.encode(key, value);
	}

	/**
	 * A missing key gives null here, while getString gives "".
	 */
	public String get(String key) {
		return defaultMMKV.decodeString(key, null);
	}
	public String getString(String key) {
		return defaultMMKV.decodeString(key, "");
	}
	public void saveBoolean(String key, boolean value) {
		defaultMMKV.encode(key, value);
	}
	public boolean getBoolean(String key) {
		return defaultMMKV.decodeBool(key, false);
	}
	public void saveLong(String key, long value) {
		defaultMMKV.encode(key, value);
	}
	public long getLong(String key) {
		return defaultMMKV.decodeLong(key, 0L);
	}
	public void saveInt(String key, int value) {
		defaultMMKV.encode(key, value);
	}
	public int getInt(String key) {
		return defaultMMKV.decodeInt(key, 0);
	}


	/**
	 * Synchronized because the access-ordered map changes on every get. Holding one lock over the
	 * lookup and the put also stops two threads from opening the same id twice.
	 */
	private synchronized MMKV getMMKVById(String mmkvId) {
		MMKV mmkv = mmkvs.get(mmkvId);
		if (mmkv == null) {
			mmkv = MMKV.mmkvWithID(mmkvId, MMKV.SINGLE_PROCESS_MODE, cryptKey);
			mmkvs.put(mmkvId, mmkv);
		}
		return mmkv;
	}

	public void save(String mmkvId, String key, String value) {
		getMMKVById(mmkvId).encode(key, value);
	}

	public String get(String mmkvId, String key) {
		return getMMKVById(mmkvId).decodeString(key, null);
	}

	public void trim(String mmkvId) {
		getMMKVById(mmkvId).trim();
	}

	public void clearAll(String mmkvId) {
		getMMKVById(mmkvId).clearAll();
	}

	private synchronized void close(String mmkvId) {
		MMKV mmkv = mmkvs.remove(mmkvId);
		if (mmkv != null) {
			mmkv.close();
		}
	}

	public synchronized void clearMemoryCache() {
		defaultMMKV.clearMemoryCache();
		// Covers the default store and the id stores still open; closed stores are not in the map.
		for (MMKV mmkv : mmkvs.values()) {
			mmkv.clearMemoryCache();
		}
	}

	public String getString(String mmkvId, String key) {
		return getMMKVById(mmkvId).decodeString(key, "");
	}

	public String getString(String mmkvId, String key, String defaultValue) {
		return getMMKVById(mmkvId).decodeString(key, defaultValue);
	}

	public boolean getBoolean(String mmkvId, String key) {
		return getMMKVById(mmkvId).decodeBool(key, false);
	}

	public boolean getBoolean(String mmkvId, String key, boolean defaultValue) {
		return getMMKVById(mmkvId).decodeBool(key, defaultValue);
	}

	public float getFloat(String mmkvId, String key, float defaultValue) {
		return getMMKVById(mmkvId).decodeFloat(key, defaultValue);
	}

	public void saveInt(String mmkvId, String key, int value) {
		getMMKVById(mmkvId).encode(key, value);
	}

	public long getLong(String mmkvId, String key) {
		return getMMKVById(mmkvId).decodeLong(key, 0L);
	}

	public int getInt(String mmkvId, String key) {
		return getMMKVById(mmkvId).decodeInt(key, 0);
	}

  public int getInt(String mmkvId, String key,int defaultVal) {
		return getMMKVById(mmkvId).decodeInt(key, defaultVal);
	}


	public long getLong(String mmkvId, String key, long defaultValue) {
		return getMMKVById(mmkvId).decodeLong(key, defaultValue);
	}

	public void saveLong(String mmkvId, String key, long value) {
		getMMKVById(mmkvId).encode(key, value);
	}

	public void saveFloat(String mmkvId, String key, float value) {
		getMMKVById(mmkvId).encode(key, value);
	}

	public void saveBoolean(String mmkvId, String key, boolean value) {
		getMMKVById(mmkvId).encode(key, value);
	}

	public void remove(String key) {
		defaultMMKV.removeValueForKey(key);
	}

	public void remove(String mmkvId, String key) {
		getMMKVById(mmkvId).removeValueForKey(key);
	}

	/**
	 * type: 1 float, 2 int, 3 long, 4 boolean, 5 string；其他类型的值为 null
	 */
	public Map<String, ?> getAll(String mmkvId, int type) {
		// Every key in the store is read as the requested type, whatever it was saved as. An
		// unknown type maps every key to null, and an empty store gives an empty map.
		Map<String, Object> map = new HashMap<>();
		MMKV mmkv = getMMKVById(mmkvId);
		String[] keys = mmkv.allKeys();
		if (keys != null && keys.length > 0) {
			for (int i = 0; i < keys.length; i++) {
				Object value = null;
				if (type == 1) {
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
				map.put(keys[i], value);
			}
		}
		return map;
	}
}
