/*
 * Stores and reads typed key-value pairs in the app's private SharedPreferences file named by
 * PA_RECORDED; only clearPreference can target another named file. Every public method first hands
 * its arguments, an integer constant, its parameter types and its return type to
 * PatchDispatcher.proxy together with changeQuickRedirect. When the returned result reports
 * isSupported, the method returns that result (or nothing) and skips its own body. Otherwise a
 * writer opens an editor, puts one value and finishes with apply (asynchronous disk write) or, in
 * the *Commit variants, commit (synchronous), while a reader returns a per-type default for a
 * missing key. getContent and putContent route through getString and putString, so those calls
 * pass a second proxy check.
 */
package com.garnonia.recorder.util;

import android.content.Context;
import android.content.SharedPreferences;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class PaRecordedSPUtils {

    /**
     * Name of the preferences file used by every method here except clearPreference; values
     * already written stay under whatever name was in force when they were stored.
     */
    public static final String PA_RECORDED = "pa_recorded";
    /**
     * Read afresh on every proxy call in this class, and shared by all of its methods because it
     * is static.
     */
    public static PatchChange changeQuickRedirect;

    /**
     * 保存字符串 apply
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putString(Context context, String key, String value) {
        // When the proxy result reports isSupported the write is skipped entirely and nothing is
        // stored in the file.
        if (PatchDispatcher.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 5813, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // straight after already sees the new value even before it is persisted.
        editor.apply();
    }

    /**
     * 保存字符串 commit
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putStringCommit(Context context, String key, String value) {
        if (PatchDispatcher.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 5814, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit blocks until the disk write finishes; its boolean result is not returned to the
        // caller.
        editor.commit();
    }

    /**
     * 获取字符串
     *
     * @param context
     * @param key
     * @return
     */
    public static String getString(Context context, String key) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5815, new Class[]{Context.class, String.class}, String.class);
        // A missing key returns the empty string, not null; use readJSONCache or contains when
        // absence must be told apart from a stored empty value.
        return patchResult.isSupported ? (String) patchResult.result : context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * 获取字符串
     *
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getString(Context context, String key, String defaultValue) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, 5816, new Class[]{Context.class, String.class, String.class}, String.class);
        // defaultValue comes back only when the key is missing; a key stored with another type
        // makes SharedPreferences throw ClassCastException.
        return !patchResult.isSupported ? context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE).getString(key, defaultValue) : (String) patchResult.result;
    }


    /**
     * 保存整型 apply
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putInt(Context context, String key, int value) {
        // The body runs only when the proxy does not report isSupported; the int is boxed so it
        // fits the Object[] argument list.
        if (!PatchDispatcher.proxy(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, 5817, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * 保存整型 commit
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putIntCommit(Context context, String key, int value) {
        // Same as putInt but synchronous, so the calling thread waits until the file is written.
        if (!PatchDispatcher.proxy(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, 5818, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * 获取整型
     *
     * @param context
     * @param key
     * @return
     */
    public static int getInt(Context context, String key) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5819, new Class[]{Context.class, String.class}, Integer.TYPE);
        // Missing keys read as -1, so a stored -1 looks the same as no value; check contains first
        // when that difference matters.
        return !patchResult.isSupported ? context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE).getInt(key, -1) : ((Integer) patchResult.result).intValue();
    }

    /**
     * 保存长整型 apply
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putLong(Context context, String key, long value) {
        if (!PatchDispatcher.proxy(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, 5820, new Class[]{Context.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    /**
     * 保存长整型 commit
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putLongCommit(Context context, String key, long value) {
        if (!PatchDispatcher.proxy(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, 5821, new Class[]{Context.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * 获取长整型
     *
     * @param context
     * @param key
     * @return
     */
    public static long getLong(Context context, String key) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5822, new Class[]{Context.class, String.class}, Long.TYPE);
        // Missing keys read as -1L, with the same ambiguity as getInt.
        return !patchResult.isSupported ? context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE).getLong(key, -1) : ((Long) patchResult.result).longValue();
    }

    /**
     * 保存浮点型 apply
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putFloat(Context context, String key, float value) {
        if (!PatchDispatcher.proxy(new Object[]{context, key, new Float(value)}, null, changeQuickRedirect, true, 5823, new Class[]{Context.class, String.class, Float.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat(key, value);
            editor.apply();
        }
    }

    /**
     * 保存浮点型 commit
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putFloatCommit(Context context, String key, float value) {
        if (!PatchDispatcher.proxy(new Object[]{context, key, new Float(value)}, null, changeQuickRedirect, true, 5824, new Class[]{Context.class, String.class, Float.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    /**
     * 获取浮点型
     *
     * @param context
     * @param key
     * @return
     */
    public static float getFloat(Context context, String key) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5825, new Class[]{Context.class, String.class}, Float.TYPE);
        // Missing keys read as -1.0f.
        return !patchResult.isSupported ? context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE).getFloat(key, -1) : ((Float) patchResult.result).floatValue();
    }

    /**
     * 保存布尔类型 apply
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putBoolean(Context context, String key, boolean value) {
        if (!PatchDispatcher.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5826, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * 保存布尔类型 commit
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putBooleanCommit(Context context, String key, boolean value) {
        if (!PatchDispatcher.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5827, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * 获取布尔值
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getBoolean(Context context, String key) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5828, new Class[]{Context.class, String.class}, Boolean.TYPE);
        // Missing keys read as false, so a stored false and an absent key cannot be told apart
        // without contains.
        return !patchResult.isSupported ? context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE).getBoolean(key, false) : ((Boolean) patchResult.result).booleanValue();
    }

    /**
     * 根据key移除保存的数据
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        if (PatchDispatcher.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5829, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
        // Removing a key that is not present changes nothing, though apply still runs.
        preferences.edit().remove(key).apply();
    }

    /**
     * Writes exactly as putString does into the same file, so a value stored here can also be read
     * with getString.
     */
    public static void putJSONCache(Context context, String key, String value) {
        if (PatchDispatcher.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 5830, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String readJSONCache(Context context, String key) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5831, new Class[]{Context.class, String.class}, String.class);
        // Unlike getString, a missing key returns null here, which lets callers detect that
        // nothing has been cached yet.
        return !patchResult.isSupported ? context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE).getString(key, null) : (String) patchResult.result;
    }

    /**
     * Acts on the preferences file named by spName, which need not be PA_RECORDED.
     */
    public static void clearPreference(Context context, String spName, String key) {
        if (PatchDispatcher.proxy(new Object[]{context, spName, key}, null, changeQuickRedirect, true, 5832, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final SharedPreferences preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A null key wipes every entry in that file; a non-null key removes only that one entry.
        if (null != key) editor.remove(key);
        else editor.clear();
        editor.apply();
    }


    public static boolean contains(Context context, String key) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5833, new Class[]{Context.class, String.class}, Boolean.TYPE);
        // True when the key is present in PA_RECORDED, whatever type its value has.
        return !patchResult.isSupported ? context.getSharedPreferences(PA_RECORDED, Context.MODE_PRIVATE).contains(key) : ((Boolean) patchResult.result).booleanValue();
    }

    public static String getContent(Context context, String key) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5812, new Class[]{Context.class, String.class}, String.class);
        // Falls back to the two-argument getString, which runs its own proxy check and returns an
        // empty string for a missing key.
        return !patchResult.isSupported ? getString(context, key) : (String) patchResult.result;
    }

    public static void putContent(Context context, String key, String value) {
        if (PatchDispatcher.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 5811, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to putString, so after putString's own proxy check the value is stored with
        // apply.
        putString(context, key, value);
    }
}
