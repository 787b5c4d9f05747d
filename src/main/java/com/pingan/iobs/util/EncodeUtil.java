package com.pingan.iobs.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** URL-safe Base64 (no padding cut, no line breaks), as object names and contexts go in paths. */
public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
