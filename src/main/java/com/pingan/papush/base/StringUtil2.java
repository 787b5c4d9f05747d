package com.pingan.papush.base;

import java.util.Collection;

/**
 * Emptiness checks of the push SDK for text and for lists.
 */
public class StringUtil2 {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
