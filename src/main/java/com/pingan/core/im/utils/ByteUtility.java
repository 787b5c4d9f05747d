/*
 * Converts ints and shorts to and from big-endian byte arrays, most significant byte first.
 */
package com.pingan.core.im.utils;

/**
 * Big-endian conversions between numbers and bytes for the socket protocol head.
 */
public class ByteUtility {
	/**
	 * For example 258 (0x0102) gives {0, 0, 1, 2}.
	 */
	public static byte[] int2Byte(int value) {
		return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
	}

	public static byte[] short2Byte(short value) {
		return new byte[] {(byte) (value >>> 8), (byte) value};
	}

	public static int byte2Int(byte[] bytes) {
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
	}

	/**
	 * Masking with 0xff keeps signed bytes from spreading sign bits: {0x01, 0xFF} gives 256 + 255
	 * = 511, not -1.
	 */
	public static short byte2Short(byte[] bytes) {
		return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
	}
}
