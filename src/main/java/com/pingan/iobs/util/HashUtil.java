package com.pingan.iobs.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of bytes as 32 lower-case hex digits (a block's tag, and the file's tag over the block tags). */
public final class HashUtil {

    public static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
