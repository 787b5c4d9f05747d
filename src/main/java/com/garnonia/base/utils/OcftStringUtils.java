/*
 * Offers null-tolerant string helpers: a bounded substring, an Object-to-String conversion that
 * accepts a few types, integer parsing with a fallback, and a parser that turns a "k:v,k:v" string
 * into a map. Every method first asks PatchProxy and returns its result when the proxy reports
 * isSupported.
 */
package com.garnonia.base.utils;

import android.text.TextUtils;
import android.util.ArrayMap;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.Map;

public class OcftStringUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 方法名 public static String substring(String origin, int start, int end)<br>
     * 方法描述:用于截取字符串(从start开始，到end结束)<br>
     * 返回:String,返回被截取的字符串<br>
     * 参数:origin 原始字符串，start开始截取字符串下标,end结束位置下标
     */
    public static String substring(String origin, int start, int end) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{origin, new Integer(start), new Integer(end)}, null, changeQuickRedirect, true, 3488, new Class[]{String.class, int.class, int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // origin must be non-null. A start past the end gives null, and start equal to the length
        // gives an empty string. For example, "abcdef" with start 7 gives null.
        if (start > origin.length()) {
            return null;
        } else {
            // end is capped at the length. For example, "abcdef" with start 2 and end 10 gives
            // "cdef". A negative start or a start greater than end still throws from
            // String.substring.
            if (end > origin.length()) {
                return origin.substring(start, origin.length());
            } else {
                return origin.substring(start, end);
            }
        }

    }

    public static String parseString(Object text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 3489, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String retText;
        if (null == text) {
            retText = "";
        } else {
            // Null becomes "", and String, Double, Integer and Boolean go through String.valueOf.
            // Every other type throws ClassCastException.
            if (text instanceof String || text instanceof Double || text instanceof Integer || text instanceof Boolean) {
                retText = String.valueOf(text);
            } else {
                throw new ClassCastException("Can't cast " + text.getClass() + " to java.lang.String");
            }
        }
        return retText;
    }

    /**
     * Uses 0 as the fallback.
     */
    public static int parseInt(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 3491, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return parseInt(text, 0);
    }


    public static int parseInt(String text, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Integer(defaultValue)}, null, changeQuickRedirect, true, 3490, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int value;
        // An empty string, null, or the literal text "null" gives the fallback without trying to
        // parse.
        if (TextUtils.isEmpty(text) || TextUtils.equals("null", text)) {
            value = defaultValue;
        } else {
            try {
                // Integer.parseInt does not trim spaces, so " 5", "12a" and values outside the int
                // range all go to the catch and return the fallback.
                value = Integer.parseInt(text);
            } catch (NumberFormatException nfe) {
                value = defaultValue;
            }
        }
        return value;
    }

    /**
     * 解析","与":"分隔的字符串，返回map集合
     */
    public static Map<String, String> parseStringToMap(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 3492, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // An empty ArrayMap is returned for empty or null input, never null.
        Map<String, String> queue = new ArrayMap<>();
        if (TextUtils.isEmpty(text)) {
            return queue;
        }
        // Trailing empty pieces are dropped by split, so "a:1," gives one entry.
        String[] split = text.split(",");
        for (String s : split) {
            String[] split1 = s.split(":");
            // The key is the text before the first colon and the value is everything after it. For
            // example, "b:2:3" maps b to "2:3". A piece with no colon maps to itself, since
            // indexOf returns -1 and the value starts at 0. A duplicate key keeps the last value.
            queue.put(split1[0], s.substring(s.indexOf(":") + 1, s.length()));
        }
        return queue;
    }

}
