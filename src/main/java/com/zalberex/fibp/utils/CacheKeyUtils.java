/*
 * Turns an address into a cache key made of the lowercase hex digits of its MD5 digest, or the
 * decimal String hashCode where MD5 is not available.
 */
package com.zalberex.fibp.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File-safe cache keys: the MD5 of the address in hex.
 */
public final class CacheKeyUtils {
    private CacheKeyUtils() {
    }

    public static String getKey(String url) {
        try {
            // String.valueOf turns a null address into the text "null", so null hashes like that
            // text instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                // %02x writes each byte as two digits, treating negatives as unsigned: -1 becomes
                // "ff" and 10 becomes "0a". The 16 digest bytes give 32 characters.
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(String.valueOf(url).hashCode());
        }
    }
}
