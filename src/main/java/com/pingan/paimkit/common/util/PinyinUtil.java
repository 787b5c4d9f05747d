package com.pingan.paimkit.common.util;

import android.icu.text.Transliterator;

/**
 * Pinyin of names, for sorting and indexing contacts, and character class checks.
 */
public class PinyinUtil {
	private static Transliterator sHanToLatin;

	/** The text with each Chinese character replaced by its pinyin (no tones, no spaces). */
	public static synchronized String change2Pinyin(String text) {
		if (text == null) {
			return null;
		}
		if (sHanToLatin == null) {
			sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				sb.append(sHanToLatin.transliterate(String.valueOf(c)).replace(" ", ""));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static boolean isLetter(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	public static boolean isNumber(char c) {
		return c >= '0' && c <= '9';
	}
}
