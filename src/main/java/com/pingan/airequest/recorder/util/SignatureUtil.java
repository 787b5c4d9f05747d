/*
 * Produces request signatures. getMessage assembles a canonical POST message through
 * SignatureObject with four fixed headers. getSignature hashes that message with SHA-256 into
 * lowercase hex, then takes an HMAC-SHA256 of that hex text under the sign key, also as lowercase
 * hex. Helpers cover percent-encoding and conversion between bytes and hex strings. Errors inside
 * the hashing helpers are printed and give an empty string rather than an exception.
 */
package com.pingan.airequest.recorder.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignatureUtil {

	public static final String ENCODE_TYPE = "SHA-256";

	/**
	 * Letters, digits and _ - ~ . pass through unchanged. '/' becomes "%2F" only when encodeSlash
	 * is true. Every other char is percent-encoded from its UTF-8 bytes, e.g. ' ' becomes "%20".
	 */
	public static String UriEncode(CharSequence input, boolean encodeSlash) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char ch = input.charAt(i);
			if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')
					|| (ch >= '0' && ch <= '9') || ch == '_' || ch == '-'
					|| ch == '~' || ch == '.') {
				result.append(ch);
			} else if (ch == '/') {
				result.append(encodeSlash ? "%2F" : ch);
			} else {
				result.append(toHexUTF8(ch));
			}
		}
		return result.toString();
	}

	/**
	 * Writes two lowercase hex digits per byte, padding with a leading zero, e.g.
	 * {0x0A,(byte)0xFF} gives "0aff". Null or empty input returns null, not "".
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// Masking maps the signed byte to 0..255, so a negative byte prints as two digits
			// instead of "ffffff..".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * Returns the value of an uppercase hex digit; any other char gives -1 cast to byte.
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * SignatureObject lowercases and sorts these keys, so the message lists content-type, x-appid,
	 * x-deviceid and x-timestamp in that order whatever the insertion order.
	 */
	public static String getMessage(String appid, String devid,
			String timeStamp, String bodyString, String uri) {
		String msg = "";
		SignatureObject so = new SignatureObject();
		so.setMethod("POST");
		so.setUri(uri);
		so.setQueryParam("");
		so.setBody(bodyString);
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("Content-Type", "application/json;charset=utf-8");
		headerMap.put("X-Appid", appid);
		headerMap.put("X-Deviceid", devid);
		headerMap.put("X-Timestamp", timeStamp);
		so.setHeadersMap(headerMap);
		try {
			// Encodes with the platform default charset and decodes as UTF-8, so the text comes
			// back unchanged where that default is UTF-8.
			msg = new String(so.getSignature().getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * The HMAC is computed over the 64-char hex text of the digest, not over the raw digest bytes.
	 * An empty message makes sha256 return "", so the HMAC is taken over an empty string.
	 */
	public static String getSignature(String message, String signKey) {
		String strSHA256  = sha256(message);
		return sha256HMAC(strSHA256, signKey);
	}

	/**
	 * Reads pairs of hex digits after upper-casing, so "0aFF" gives {0x0A,(byte)0xFF}. A trailing
	 * odd char is ignored, and null or empty input gives null.
	 */
	public static byte[] hexStringToBytes(String str) {
		if (str == null || str.equals("")) {
			return null;
		}
		str = str.toUpperCase();
		int len = str.length() / 2;
		char[] chars = str.toCharArray();
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			// The first char of each pair becomes the high nibble through the 4-bit shift.
			result[i] = (byte) (charToByte(chars[pos]) << 4 | charToByte(chars[pos + 1]));
		}
		return result;
	}

	/**
	 * Returns "" for null or empty input and on any exception. Otherwise it returns 64 lowercase
	 * hex chars from the digest of the UTF-8 bytes.
	 */
	public static String sha256(String str) {
		String res = "";
		try {
			if (str != null && str.length() > 0) {
				MessageDigest digest = MessageDigest.getInstance(ENCODE_TYPE);
				digest.update(str.getBytes("UTF-8"));
				byte[] hash = digest.digest();
				StringBuffer hexString = new StringBuffer();
				for (int i = 0; i < hash.length; i++) {
					int v = hash[i] & 0xFF;
					String hv = Integer.toHexString(v);
					if (hv.length() == 1) {
						hexString.append('0');
					}
					hexString.append(hv);
				}
				res = hexString.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Uses uppercase hex with a '%' before each byte, e.g. 'é' has UTF-8 bytes C3 A9 and gives
	 * "%C3%A9".
	 */
	private static String toHexUTF8(char ch) {
		String hexString = "";
		byte[] bytes = String.valueOf(ch).getBytes(Charset.forName("UTF-8"));
		for (int i = 0; i < bytes.length; i++) {
			String hv = Integer.toHexString(bytes[i] & 0xFF).toUpperCase();
			hexString = hexString + "%";
			if (hv.length() < 2) {
				hexString = hexString + "0";
			}
			hexString = hexString + hv;
		}
		return hexString;
	}

	/**
	 * The key is the UTF-8 bytes of secret. Any exception, including one from a null argument, is
	 * printed and "" is returned.
	 */
	public static String sha256HMAC(String message, String secret) {
		String hash = "";
		try {
			Mac sha256Hmac = Mac.getInstance("HmacSHA256");
			SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256");
			sha256Hmac.init(secretKey);
			hash = bytesToHexString(sha256Hmac.doFinal(message.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hash;
	}
}
