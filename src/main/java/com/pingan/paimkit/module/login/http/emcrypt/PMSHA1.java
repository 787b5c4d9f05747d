/*
 * Provides two hashes: a Base64 HMAC-SHA1 of URL-encoded text, and a hex SHA-1 of UTF-8 text. Each
 * returns null when hashing fails, and the HMAC also returns null on any other exception.
 */
package com.pingan.paimkit.module.login.http.emcrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名算法实现
 * 
 *
 */
public class PMSHA1{

	private static final String SHA1 = "SHA-1";


	/**
     * 用于使用HmacSHA1算法进行签名
     *
     * @param value 待签密的字符串值
     * @param key   签名的key
     * @return 签名之后的字符串对象，失败时为null
     */
    public static String getHmacSHA1(String value, String key) {
        try {
            // The HMAC covers the URL-encoded form of value, not the raw text, and both the key
            // and the encoded text use the platform default charset.
            String urlValue = URLEncoder.encode(value, "UTF-8");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA1"));
            byte[] rawHmac = mac.doFinal(urlValue.getBytes());

            String s = new String(Base64.encode(rawHmac, Base64.DEFAULT));
            // Base64.DEFAULT ends its output with a newline; a 20-byte HMAC gives 28 characters
            // plus that newline, which is cut here.
            if (s.endsWith("\n")) {
                s = s.substring(0, s.length() - 1);
            }
            return s;
        } catch (Exception e) {
            return null;
        }
    }
    
	public static String sha1Hash(String text) {
		String result = null;
		try {
			// Create a SHA1-hash of the value
			MessageDigest digest = MessageDigest.getInstance(SHA1);

			digest.update(text.getBytes("UTF-8"));
			byte[] sha1hash = digest.digest();
			// The 20-byte digest becomes 40 lowercase hex characters.
			result = Hex.bytesToHex(sha1hash);

			return result;
		} catch (NoSuchAlgorithmException e) {
			return result;
		} catch (UnsupportedEncodingException e) {
			return result;
		}
	}
}
