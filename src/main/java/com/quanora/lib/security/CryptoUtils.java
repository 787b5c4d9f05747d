package com.quanora.lib.security;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Java wrappers around the native library "pasec". They only adapt arguments and convert between
 * String, bytes and Base64.
 */
public class CryptoUtils {
    static {
        // Runs once when the class initializes. If the library cannot load, the first use of this
        // class fails.
        System.loadLibrary("pasec");
    }

    public static String base64DecodeToString(String string) {
        if (TextUtils.isEmpty(string)) {
            // Null or empty input is returned unchanged without reaching native code. The other
            // String helpers here do the same.
            return string;
        }
        // getBytes and new String use the platform default charset.
        return new String(base64Decode(string.getBytes()));
    }

    public static String base64EncodeToString(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        return new String(base64Encode(string.getBytes()));
    }

    private static native Object[] calcNN(Object[] keys, Object[] vals, String nonce, String kt);

    /**
     * The map must be non-null. Keys and values go into parallel arrays, where keys[i] pairs with
     * vals[i], in the map's key-set iteration order.
     */
    public static Object[] calcNN(Map<String, String> params, String nonce, String kt) {
        int length = params.size();
        String[] keys = new String[length];
        String[] vals = new String[length];
        List<String> keyList = new ArrayList<>(params.keySet());
        for (int i = 0; i < length; i++) {
            keys[i] = keyList.get(i);
            // Null keys and values become "", so the native side never gets null elements.
            if (keys[i] == null) {
                keys[i] = "";
            }
            vals[i] = params.get(keys[i]);
            if (vals[i] == null) {
                vals[i] = "";
            }
        }
        return calcNN(keys, vals, nonce, kt);
    }

    public static native String b64Dec(String input);

    public static native String b64Enc(String input);

    public static native byte[] base64Decode(byte[] bytes);

    public static native byte[] base64Encode(byte[] bytes);

    public static native byte[] decryptAES(byte[] ciphertext, String keyStr);

    public static native String decryptResponse(byte[] ciphertext, String ntStr);

    public static String decryptAESBase64(String ciphertext, String keyStr) {
        if (TextUtils.isEmpty(ciphertext)) {
            return ciphertext;
        }
        // The text is Base64-decoded first and then decrypted, which reverses encryptAESBase64.
        return new String(decryptAES(base64Decode(ciphertext.getBytes()), keyStr));
    }

    public static native byte[] encryptAES(byte[] bytes, String keyStr);

    private static native String encryptRequest(String plaintext, String keyStr);

    public static String encryptAESBase64(String text, String keyStr) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return new String(base64Encode(encryptAES(text.getBytes(), keyStr)));
    }





    public static native byte[] aesDecB(String data, String key);

    public static native byte[] aesEncB(String data, String key);

    public static String encryptRequest(Map<String, String> params, String key) {

        try {
            JSONObject jsonRequest = new JSONObject();
            for (String field : params.keySet()) {
                String value = params.get(field);
                // A null key becomes "", so it shares one JSON field with a real "" key, and the
                // later put wins.
                if (field == null) {
                    field = "";
                }
                if (value == null) {
                    value = "";
                }
                jsonRequest.put(field, value);
            }
            return encryptRequest(jsonRequest.toString(), key);
        } catch (Exception e) {
        }
        // Any exception, including JSON errors, yields "", the same result a caller sees for an
        // empty encryption.
        return "";
    }

    public static native String md5(String input);

    public static native String md5Enc(String input);

    public static native byte[] rsaEnc(String data, String key);

    public static native String sha1(String input);

    public static native String sha1Enc(String input);

    public static native byte[] encryptRsaByPublicKey(byte[] data, String pem);

    public static String encryptBase64RsaByPublicKey(String string, String pem) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        return new String(base64Encode(encryptRsaByPublicKey(string.getBytes(), pem)));
    }
}
