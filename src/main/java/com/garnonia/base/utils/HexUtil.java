/*
 * Converts between byte arrays and hexadecimal text, two characters per byte. Encoding pads each
 * byte to two lowercase digits. Decoding uppercases the text, maps each digit through charToByte
 * and packs each pair into one byte. Both directions return null for null or empty input, and each
 * method first defers to PatchProxy when it reports the call as handled.
 */
package com.garnonia.base.utils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 2进制、16进制工具类
 */
public class HexUtil {

    // 补丁重定向入口，补丁生效时由补丁接管方法调用
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 字节数组转16进制字符串
     *
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    public static String bytesToHexString(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 3416,
                new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input gives null rather than an empty string.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0 to 255, e.g. -1 becomes 255 and prints as ff
            // instead of ffffffff.
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // toHexString drops leading zeros, so 10 gives a, which is padded to 0a to keep two
            // characters per byte.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 16进制字符串转换成字节数组
     *
     * @param hex 16进制字符串
     * @return 字节数组
     */
    public static byte[] hexStringToBytes(String hex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hex}, null, changeQuickRedirect, true, 3417,
                new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        if (hex == null || hex.equals("")) {
            return null;
        }
        // Uppercasing lets lowercase digits match the uppercase table in charToByte.
        hex = hex.toUpperCase();
        // Integer division ignores a trailing odd character, e.g. "0aF" decodes to the single byte
        // 0x0A.
        int length = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high digit is shifted left four bits and joined with the low digit, e.g. "A5"
            // gives 10<<4 | 5 = 165, stored as byte -91.
            bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return bytes;
    }

    /**
     * char类型的0-F字符转换成byte类型字符
     *
     * @param c char类型的0-F字符
     * @return byte类型的字符
     */
    private static byte charToByte(char c) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 3418,
                new Class[]{char.class}, byte.class);
        if (proxyResult.isSupported) {
            return (Byte) proxyResult.result;
        }
        // A character's index in the table equals its digit value, e.g. 'C' gives 12.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
