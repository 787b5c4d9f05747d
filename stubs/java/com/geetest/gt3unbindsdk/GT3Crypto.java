package com.geetest.gt3unbindsdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Geetest captcha SDK (not served by any registry): encodes the slide track
 * ("mi") before it is posted to the ajax endpoint; here plain Base64 of its UTF-8 bytes.
 */
public class GT3Crypto {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
