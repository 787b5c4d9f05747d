package com.pingan.paimkit.module;

/**
 * String checks of the IM kit's modules.
 */
public class PMStringUtil {
	/** Whether any of the strings is null or empty. */
	public static boolean StringsHasEmpty(String... strings) {
		if (strings == null) {
			return true;
		}
		for (String s : strings) {
			if (s == null || s.length() == 0) {
				return true;
			}
		}
		return false;
	}
}
