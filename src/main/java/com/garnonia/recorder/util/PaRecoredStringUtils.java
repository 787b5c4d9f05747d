/*
 * Static string helpers: a null-or-empty check, a lenient integer parse that falls back to 0,
 * one-decimal number formatting, and a lookup from 0 to 10 to Chinese numeral characters. The
 * first three methods first ask PatchProxy for a replacement and return its result instead of
 * running their own body when it reports isSupported.
 */
package com.garnonia.recorder.util;

import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class PaRecoredStringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isEmpty(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 5861, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return s == null || s.isEmpty();
    }

    /**
     * Returns 0 both for null or empty input and for any text Integer.parseInt rejects, so a
     * result of 0 cannot tell a real zero from bad input; for example "12a", " 5" and "3000000000"
     * all give 0.
     */
    public static int stringParseToInt(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 5862, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        int result = 0;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return result;
        }
    }

    public static String format2Double(double value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(value)}, null, changeQuickRedirect, true, 5863, new Class[]{Double.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Rounds to one decimal in the default locale, e.g. 2.36 gives "2.4"; in some locales the
        // separator is a comma.
        return String.format("%.1f", Double.valueOf(value));
    }

    public static String changNumberToCN(int number) {
        String numberToCN = number != 0 ? number != 1 ? number != 2 ? number != 3 ? number != 4 ? number != 5 ? number != 6 ? number != 7 ? number != 8 ? number != 9 ? number != 10 ? "-" : "十" : "九" : "八" : "七" : "六" : "五" : "四" : "三" : "二" : "一" : "零";
        return numberToCN;
    }
}
