package com.pingan.papush.base;

/**
 * Text checks of the push SDK.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when the string holds at least one character that is not white space.
     */
    public static boolean hasText(String str) {
        return str != null && str.trim().length() > 0;
    }
}
