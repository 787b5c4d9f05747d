package com.pingan.core.im.utils;

/**
 * Bit and hash helpers of the socket protocol.
 */
public class Utils {
	/** Rotates value's 32 bits left by n places (right when n is negative). */
	public static int cycleShift(int value, int n) {
		return Integer.rotateLeft(value, n);
	}

	/** Rotating hash of key, reduced modulo prime. */
	public static int rotatingHash(String key, int prime) {
		int hash = key.length();
		for (int i = 0; i < key.length(); i++) {
			hash = (hash << 4) ^ (hash >> 28) ^ key.charAt(i);
		}
		return hash % prime;
	}

	/** The object's class and identity hash in hex, to tell objects apart in logs. */
	public static String class2Hex(Object object) {
		if (object == null) {
			return "null";
		}
		return object.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(object));
	}
}
