package com.pingan.paimkit.plugins.emoji;

import android.content.Context;

/**
 * Finds emoji in text the user types (names and signatures may not hold any).
 */
public class EmojiParser {
	/** Whether text holds an emoji character. The context is not needed for that. */
	public static boolean isEmojiFace(Context context, String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); ) {
			int cp = text.codePointAt(i);
			if (isEmoji(cp)) {
				return true;
			}
			i += Character.charCount(cp);
		}
		return false;
	}

	private static boolean isEmoji(int cp) {
		return (cp >= 0x1F000 && cp <= 0x1FAFF) // pictographs, emoticons, transport, flags ...
				|| (cp >= 0x2600 && cp <= 0x27BF) // miscellaneous symbols, dingbats
				|| (cp >= 0x2B00 && cp <= 0x2BFF) // arrows and shapes used as emoji
				|| cp == 0x200D || cp == 0xFE0F; // joiner, emoji presentation selector
	}
}
