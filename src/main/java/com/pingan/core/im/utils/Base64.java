package com.pingan.core.im.utils;

/**
 * Base64 of the IM SDK, on android.util.Base64: encodeBytes gives one line without breaks.
 */
public class Base64 {
	public static final int DEFAULT = android.util.Base64.DEFAULT;

	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String s, int flags) {
		return android.util.Base64.decode(s, flags);
	}
}
