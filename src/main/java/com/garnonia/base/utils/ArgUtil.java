/*
 * Converts between Android Bundles and org.json values in both directions: bundleToJson and
 * bundleToJSONObject walk a Bundle's keys and recurse into nested Bundles, while the two toBundle
 * overloads parse text or walk a JSONObject and hand JSON arrays to parseArray, which uses getType
 * to pick one typed Bundle array per key. Every method first asks PatchDispatcher.proxy and
 * returns its result when isSupported is true; only otherwise does the body below run. The mapping
 * does not keep every type: JSON numbers come back only as int, long or double, so byte, short and
 * float values do not return as their original type, and values of unhandled types are dropped.
 */
package com.garnonia.base.utils;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArgUtil {
    public static final int TYPE_BOOLEAN = 0;
    public static final int TYPE_DOUBLE = 3;
    public static final int TYPE_INTEGER = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_OBJECT = 5;
    public static final int TYPE_STRING = 4;
    // Set by the hot-fix runtime to redirect calls to patched code.
    public static PatchChange changeQuickRedirect;

    /**
     * Builds the JSONObject recursively: a null Bundle gives null, an empty one gives an empty
     * object, and each key is converted on its own, so one bad value costs only that key. Nested
     * Bundles, whether direct values or elements of Parcelable arrays, become nested objects
     * through this same method.
     */
    private static JSONObject bundleToJSONObject(Bundle bundle) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 3257, new Class[]{Bundle.class}, JSONObject.class);
        if (patchResult.isSupported) {
            return (JSONObject) patchResult.result;
        } else if (bundle == null) {
            return null;
        } else {
            JSONObject json = new JSONObject();
            if (bundle.isEmpty()) {
                return json;
            }
            for (String str : bundle.keySet()) {
                Object obj = bundle.get(str);
                // Keys whose value is null are left out of the object, not written as JSON null.
                if (obj != null) {
                    try {
                        // List is tested here before Collection below, so lists land in this
                        // branch; an array whose element type matches none of the branches, such
                        // as short[] or an Object[] of boxed numbers, still gets an empty
                        // JSONArray stored under its key.
                        if ((obj instanceof List) || obj.getClass().isArray()) {
                            JSONArray array = new JSONArray();
                            if (obj instanceof List) {
                                for (Object item : (List) obj) {
                                    array.put(item);
                                }
                            } else if (obj instanceof int[]) {
                                for (int i : (int[]) obj) {
                                    array.put(i);
                                }
                            } else if (obj instanceof byte[]) {
                                for (byte b : (byte[]) obj) {
                                    array.put(b);
                                }
                            } else if (obj instanceof char[]) {
                                for (char c : (char[]) obj) {
                                    // JSONArray has no char overload, so each char is widened to
                                    // int and stored as its code; for example 'A' becomes 65.
                                    array.put(c);
                                }
                            } else if (obj instanceof float[]) {
                                for (float f : (float[]) obj) {
                                    // Floats are widened to double because JSONArray has no float
                                    // overload; 0.1f is stored as 0.10000000149011612.
                                    array.put((double) f);
                                }
                            } else if (obj instanceof long[]) {
                                for (long l : (long[]) obj) {
                                    array.put(l);
                                }
                            } else if (obj instanceof double[]) {
                                for (double d : (double[]) obj) {
                                    array.put(d);
                                }
                            } else if (obj instanceof boolean[]) {
                                for (boolean b : (boolean[]) obj) {
                                    array.put(b);
                                }
                            } else if (obj instanceof Parcelable[]) {
                                // Bundle entries become objects; other entries become null.
                                for (Parcelable item : (Parcelable[]) obj) {
                                    array.put(item instanceof Bundle ? bundleToJSONObject((Bundle) item) : null);
                                }
                            } else if (obj instanceof CharSequence[]) {
                                for (CharSequence charSequence : (CharSequence[]) obj) {
                                    array.put(charSequence);
                                }
                            }
                            json.put(str, array);
                        } else if ((obj instanceof Boolean) || (obj instanceof Byte) || (obj instanceof Character) || (obj instanceof Double) || (obj instanceof Float) || (obj instanceof Integer) || (obj instanceof Long) || (obj instanceof Short) || (obj instanceof String) || (obj instanceof CharSequence)) {
                            json.put(str, obj);
                        } else if (obj instanceof Collection) {
                            // Only collections that are not Lists, such as a Set, reach this
                            // branch.
                            json.put(str, new JSONArray((Collection) obj));
                        } else if (obj instanceof Bundle) {
                            json.put(str, bundleToJSONObject((Bundle) obj));
                        } else if (obj.getClass().getName().startsWith("java.")) {
                            // Any other value whose class is in a java. package, for example a
                            // java.util.Date stored as Serializable, is written as its toString
                            // text; values of every other class are skipped.
                            json.put(str, obj.toString());
                        }
                    } catch (JSONException e) {
                        // JSONObject.put and JSONArray.put raise JSONException for NaN or infinite
                        // numbers; only the current key is lost, and the loop goes on to the next
                        // one.
                        e.printStackTrace();
                    }
                }
            }
            return json;
        }
    }

    /**
     * Returns compact JSON text, passing a null Bundle on as null so callers can tell it from an
     * empty Bundle, which yields {}.
     */
    public static String bundleToJson(Bundle bundle) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 3256, new Class[]{Bundle.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            JSONObject bundleToJSONObject = bundleToJSONObject(bundle);
            if (bundleToJSONObject == null) {
                return null;
            }
            return bundleToJSONObject.toString();
        }
    }

    /**
     * Picks one TYPE_ constant for a whole array from element 0 alone, which parseArray uses to
     * choose the Bundle array type; an empty array makes array.get throw JSONException, and a
     * first element that is JSON null, a nested array or any other class gives
     * IllegalArgumentException.
     */
    public static int getType(JSONArray array) throws JSONException {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{array}, null, changeQuickRedirect, true, 3255, new Class[]{JSONArray.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        } else {
            Object obj = array.get(0);
            if (obj instanceof Boolean) {
                return TYPE_BOOLEAN;
            }
            if (obj instanceof Integer) {
                return TYPE_INTEGER;
            }
            if (obj instanceof Long) {
                return TYPE_LONG;
            }
            if (obj instanceof Double) {
                return TYPE_DOUBLE;
            }
            if (obj instanceof String) {
                return TYPE_STRING;
            }
            if (obj instanceof JSONObject) {
                return TYPE_OBJECT;
            }
            throw new IllegalArgumentException("unknown type");
        }
    }

    /**
     * Stores one JSON array under key as a typed Bundle array; a null array stores nothing, and
     * when the type can't be decided the key is also left out.
     */
    private static void parseArray(Bundle bundle, String key, JSONArray array) {
        if (PatchDispatcher.proxy(new Object[]{bundle, key, array}, null, changeQuickRedirect, true, 3260, new Class[]{Bundle.class, String.class, JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        if (array != null) {
            int length = array.length();
            // An empty array has no first element to type it, so an empty int[] is stored whatever
            // the array would otherwise have held.
            if (length == 0) {
                bundle.putIntArray(key, new int[0]);
                return;
            }
            try {
                // The IllegalArgumentException from getType is caught below, and the key is
                // left out of the Bundle.
                int type = getType(array);
                // Each element is read with the opt getter for element 0's type, so mixed arrays
                // are coerced, not rejected: [1, 2.5] is typed TYPE_INTEGER and stored as int[]
                // {1, 2}.
                if (type == TYPE_BOOLEAN) {
                    boolean[] booleans = new boolean[length];
                    for (int i = 0; i < length; i++) {
                        booleans[i] = array.optBoolean(i);
                    }
                    bundle.putBooleanArray(key, booleans);
                } else if (type == TYPE_INTEGER) {
                    int[] ints = new int[length];
                    for (int i = 0; i < length; i++) {
                        ints[i] = array.optInt(i);
                    }
                    bundle.putIntArray(key, ints);
                } else if (type == TYPE_LONG) {
                    long[] longs = new long[length];
                    for (int i = 0; i < length; i++) {
                        longs[i] = array.optLong(i);
                    }
                    bundle.putLongArray(key, longs);
                } else if (type == TYPE_DOUBLE) {
                    double[] doubles = new double[length];
                    for (int i = 0; i < length; i++) {
                        doubles[i] = array.optDouble(i);
                    }
                    bundle.putDoubleArray(key, doubles);
                } else if (type == TYPE_STRING) {
                    String[] strings = new String[length];
                    for (int i = 0; i < length; i++) {
                        strings[i] = array.optString(i);
                    }
                    bundle.putStringArray(key, strings);
                } else if (type == TYPE_OBJECT) {
                    Bundle[] bundles = new Bundle[length];
                    for (int i = 0; i < length; i++) {
                        // optJSONObject gives null for an element that is not an object, and
                        // toBundle(null) returns null, so [{}, 3] becomes a Bundle[] holding one
                        // empty Bundle and one null.
                        bundles[i] = toBundle(array.optJSONObject(i));
                    }
                    bundle.putParcelableArray(key, bundles);
                }
            } catch (JSONException unused) {
            } catch (IllegalArgumentException unused) {
            }
        }
    }

    /**
     * Null or empty text gives null, as does text that does not parse as a JSON object, after its
     * parse error is printed.
     */
    public static Bundle toBundle(String jsonText) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{jsonText}, null, changeQuickRedirect, true, 3258, new Class[]{String.class}, Bundle.class);
        if (patchResult.isSupported) {
            return (Bundle) patchResult.result;
        } else if (TextUtils.isEmpty(jsonText)) {
            return null;
        } else {
            try {
                return toBundle(new JSONObject(jsonText));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Walks the keys in iterator order and stores each value with the matching typed Bundle
     * setter, recursing for nested objects and handing arrays to parseArray; a null object gives
     * null.
     */
    public static Bundle toBundle(JSONObject json) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{json}, null, changeQuickRedirect, true, 3259, new Class[]{JSONObject.class}, Bundle.class);
        if (patchResult.isSupported) {
            return (Bundle) patchResult.result;
        } else if (json == null) {
            return null;
        } else {
            try {
                Bundle bundle = new Bundle();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // JSONObject.NULL and any value of another type match none of the branches
                    // below, so such keys are left out of the Bundle.
                    Object obj = json.get(next);
                    if (obj instanceof Boolean) {
                        bundle.putBoolean(next, ((Boolean) obj).booleanValue());
                    } else if (obj instanceof Integer) {
                        bundle.putInt(next, ((Integer) obj).intValue());
                    } else if (obj instanceof Long) {
                        bundle.putLong(next, ((Long) obj).longValue());
                    } else if (obj instanceof Double) {
                        bundle.putDouble(next, ((Double) obj).doubleValue());
                    } else if (obj instanceof String) {
                        bundle.putString(next, (String) obj);
                    } else if (obj instanceof JSONObject) {
                        bundle.putBundle(next, toBundle((JSONObject) obj));
                    } else if (obj instanceof JSONArray) {
                        parseArray(bundle, next, (JSONArray) obj);
                    }
                }
                return bundle;
            } catch (JSONException unused) {
                // A JSONException anywhere in the walk throws away the Bundle built so far and
                // returns null.
                return null;
            }
        }
    }
}
