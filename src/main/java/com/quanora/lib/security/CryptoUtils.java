/*
 * Converts between strings, bytes and Base64 around JDK ciphers and digests. The request path puts
 * a parameter map into JSON, AES-encrypts it and Base64-encodes it. The response path undoes the
 * Base64 and then decrypts with the same key text. calcNN builds a SHA-1 signature over the sorted
 * parameters, a timestamp, a nonce and a key text. Checked crypto errors come back as unchecked
 * exceptions, except in encryptRequest(Map, String), which returns an empty string.
 */
package com.quanora.lib.security;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Java wrappers around the security library "pasec". They only adapt arguments and convert between
 * String, bytes and Base64. The library (an outside engine) is not here: its calls are a plain
 * stand-in on the JDK's ciphers (AES/ECB keyed by the key text's MD5, RSA with a public key,
 * MD5/SHA-1 digests in hex, Base64 without line breaks).
 */
public class CryptoUtils {

    /**
     * Null or empty input is returned unchanged. Otherwise bytes use the platform default charset,
     * whereas b64Dec and b64Enc fix UTF-8.
     */
    public static String base64DecodeToString(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        return new String(base64Decode(string.getBytes()));
    }

    public static String base64EncodeToString(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        return new String(base64Encode(string.getBytes()));
    }

    /**
     * The TreeMap orders pairs by key, so the signature does not depend on map order; a repeated
     * key keeps its last value. For a=1, b=2, t=1000, n=abc, kt=k it signs
     * sha1("a=1&b=2&1000abck"); note the trailing '&'. The result is {signature, timestamp, nonce}
     * so the caller can send t and n with it. A null or empty nonce becomes a random UUID without
     * hyphens, 32 hex characters.
     */
    private static Object[] calcNN(Object[] keys, Object[] vals, String nonce, String kt) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (int i = 0; i < keys.length; i++) {
            sorted.put(String.valueOf(keys[i]), String.valueOf(vals[i]));
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        String t = String.valueOf(System.currentTimeMillis());
        String n = TextUtils.isEmpty(nonce) ? UUID.randomUUID().toString().replace("-", "") : nonce;
        return new Object[]{sha1(text + t + n + kt), t, n};
    }

    /**
     * Null keys and values become empty strings before signing, so the TreeMap never receives a
     * null key.
     */
    public static Object[] calcNN(Map<String, String> params, String nonce, String kt) {
        int length = params.size();
        String[] keys = new String[length];
        String[] vals = new String[length];
        List<String> keyList = new ArrayList<>(params.keySet());
        for (int i = 0; i < length; i++) {
            keys[i] = keyList.get(i);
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

    /**
     * Uses UTF-8 in both directions, so b64Dec(b64Enc(s)) gives back s; malformed Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public static String b64Dec(String input) {
        return new String(base64Decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    public static String b64Enc(String input) {
        return new String(base64Encode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    public static byte[] base64Decode(byte[] bytes) {
        return Base64.decode(bytes, Base64.NO_WRAP);
    }

    /**
     * NO_WRAP keeps the output on one line with no newline characters.
     */
    public static byte[] base64Encode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    public static byte[] decryptAES(byte[] ciphertext, String keyStr) {
        return aes(Cipher.DECRYPT_MODE, ciphertext, keyStr);
    }

    /**
     * The ciphertext bytes are Base64 text, decoded before AES; the plaintext is read as UTF-8,
     * matching encryptRequest(String, String).
     */
    public static String decryptResponse(byte[] ciphertext, String ntStr) {
        return new String(decryptAES(base64Decode(ciphertext), ntStr), StandardCharsets.UTF_8);
    }

    public static String decryptAESBase64(String ciphertext, String keyStr) {
        if (TextUtils.isEmpty(ciphertext)) {
            return ciphertext;
        }
        return new String(decryptAES(base64Decode(ciphertext.getBytes()), keyStr));
    }

    public static byte[] encryptAES(byte[] bytes, String keyStr) {
        return aes(Cipher.ENCRYPT_MODE, bytes, keyStr);
    }

    private static String encryptRequest(String plaintext, String keyStr) {
        return new String(base64Encode(encryptAES(plaintext.getBytes(StandardCharsets.UTF_8), keyStr)), StandardCharsets.UTF_8);
    }

    public static String encryptAESBase64(String text, String keyStr) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return new String(base64Encode(encryptAES(text.getBytes(), keyStr)));
    }





    public static byte[] aesDecB(String data, String key) {
        return decryptAES(base64Decode(data.getBytes(StandardCharsets.UTF_8)), key);
    }

    public static byte[] aesEncB(String data, String key) {
        return encryptAES(data.getBytes(StandardCharsets.UTF_8), key);
    }

    /**
     * Each value goes into the JSON as a string. Since even "{}" encrypts to non-empty text, an
     * empty return means a JSON or crypto failure.
     */
    public static String encryptRequest(Map<String, String> params, String key) {

        try {
            JSONObject jsonRequest = new JSONObject();
            for (String field : params.keySet()) {
                String value = params.get(field);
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
        return "";
    }

    public static String md5(String input) {
        return hex(digest("MD5", input));
    }

    /**
     * 16 digest bytes encode to 24 Base64 characters ending in "=="; sha1Enc gives 28 characters
     * ending in one "=".
     */
    public static String md5Enc(String input) {
        return new String(base64Encode(digest("MD5", input)), StandardCharsets.UTF_8);
    }

    /**
     * PKCS#1 v1.5 padding limits data to the key size minus 11 bytes, for example 245 bytes with a
     * 2048-bit key; longer input fails and comes back as IllegalArgumentException.
     */
    public static byte[] rsaEnc(String data, String key) {
        return encryptRsaByPublicKey(data.getBytes(StandardCharsets.UTF_8), key);
    }

    public static String sha1(String input) {
        return hex(digest("SHA-1", input));
    }

    public static String sha1Enc(String input) {
        return new String(base64Encode(digest("SHA-1", input)), StandardCharsets.UTF_8);
    }

    public static byte[] encryptRsaByPublicKey(byte[] data, String pem) {
        try {
            // Strips the PEM armor lines and all whitespace, leaving the Base64 body, which must
            // be an X.509 SubjectPublicKeyInfo for generatePublic to accept it.
            String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The MD5 of the key text is always 16 bytes, so any key length gives AES-128. There is no IV,
     * so both sides need only the key text. A wrong key on decrypt usually fails padding and is
     * rethrown as IllegalArgumentException.
     */
    private static byte[] aes(int mode, byte[] data, String keyStr) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyStr.getBytes(StandardCharsets.UTF_8)), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Every Java platform must support MD5 and SHA-1, so the checked exception is rethrown
     * unchecked.
     */
    private static byte[] digest(String algorithm, String input) {
        try {
            return MessageDigest.getInstance(algorithm).digest(input.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Masking with 0xff maps each signed byte to 0 to 255, so -1 becomes "ff" and each byte gives
     * exactly two lowercase digits.
     */
    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Null or empty input is returned unchanged. Otherwise bytes use the platform default charset.
     */
    public static String encryptBase64RsaByPublicKey(String string, String pem) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        return new String(base64Encode(encryptRsaByPublicKey(string.getBytes(), pem)));
    }
}
