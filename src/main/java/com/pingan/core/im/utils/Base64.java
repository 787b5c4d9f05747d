package com.pingan.core.im.utils;

/**
 * Base64 编码（无换行）
 */
public class Base64 {
    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
