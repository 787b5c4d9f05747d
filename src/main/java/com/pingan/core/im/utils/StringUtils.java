package com.pingan.core.im.utils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * String helpers of the IM SDK: empty checks, random packet-id prefixes, XML escaping.
 */
public class StringUtils {
	private static final char[] NUMBERS_AND_LETTERS =
			"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private static final Random RANDOM = new SecureRandom();

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** length random letters and digits; null when length is below 1. */
	public static String randomString(long length) {
		if (length < 1) {
			return null;
		}
		char[] buf = new char[(int) length];
		for (int i = 0; i < length; i++) {
			buf[i] = NUMBERS_AND_LETTERS[RANDOM.nextInt(NUMBERS_AND_LETTERS.length)];
		}
		return new String(buf);
	}

	/** Escapes the five XML special characters; null stays null. */
	public static String escapeForXML(String string) {
		if (string == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(string.length() + 16);
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&apos;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
}
