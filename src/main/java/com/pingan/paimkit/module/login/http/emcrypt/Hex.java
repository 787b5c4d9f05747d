/*
 * Converts between byte arrays and lowercase hex text, two characters per byte; bytesToHex and
 * bytesToHexString do the same work.
 */
package com.pingan.paimkit.module.login.http.emcrypt;

public abstract class Hex {
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.trim().length() == 0) {
			return null;
		}
		byte[] bytes = new byte[hexString.length() / 2];
		int j = 0;
		for (int i = 0; i < hexString.length(); i++) {
			// Each pair of characters makes one byte. The first gives the high four bits and the
			// second, reached by advancing i inside the loop, gives the low four, so "1f" becomes
			// 0x1F.
			bytes[j++] = (byte)(((byte)Character.digit(hexString.charAt(i), 16) << 4) | (byte)Character.digit(hexString.charAt(++i), 16));
		}
		return bytes;
	}
	public static String bytesToHex(byte[] bytes)
	{
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		int length = bytes.length * 2;
		char[] cc = new char[length];
		int k = 0;
		for (int i = 0; i < bytes.length; i++) {
			// Each byte is split into two values from 0 to 15, and each is later printed as one
			// hex digit, so 0xA5 gives "a" then "5" and a leading zero such as 0x0F gives "0f".
			cc[(k++)] = (char)((bytes[i] & 0xF0) >> 4);
			cc[(k++)] = (char)(bytes[i] & 0xF);
		}
		StringBuffer buffer = new StringBuffer();
		for (int j = 0; j < length; j++) {
			String hex = Integer.toHexString((int)cc[j]);
			buffer.append(hex);
		}
		String result = buffer.toString();
		return result;
	}
	
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        int j = bytes.length * 2;
        char[] cc = new char[j];
        int k = 0;
        for (int i = 0; i < bytes.length; i++) {
            cc[(k++)] = (char)((bytes[i] & 0xF0) >> 4);
            cc[(k++)] = (char)(bytes[i] & 0xF);
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0 ; i < j ; i++) {
            String hex = Integer.toHexString((int)cc[i]);
            buffer.append(hex);
        }
        String result = buffer.toString();
        return result;
    }
}
