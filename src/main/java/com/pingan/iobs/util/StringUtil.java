package com.pingan.iobs.util;

import java.util.UUID;

/** Text helpers of the object-storage SDK. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A new task key. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
