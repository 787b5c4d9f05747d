/*
 * Hashes a string or byte array with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters, with md5 doing the hashing and toHex the formatting.
 */
package app.crypto.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>
 * Hash操作的工具类，提供MD5散列计算。
 *
 */
public class HashUtils {

    public static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Bytes 0 to 15 give only one hex digit, so a zero is put in front: 10 becomes "0a".
            // Negative bytes are masked to 128..255 and already give two digits.
            if (data[i] >= 0 && data[i] < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(0xFF & data[i]));
        }
        return sb.toString();
    }

    /**
     * 计算字符串值的MD5散列并转换成16进制字符串
     *
     * @param str 参数对象
     * @return 计算后的字符串
     */
    public static String md5OfString(String str) {
        // The bytes come from the platform default charset.
        return md5(str.getBytes());
    }

    /**
     * 计算byte数组MD5散列并转换成16进制字符串
     *
     * @param bytes 参数对象
     * @return 计算后的字符串
     */
    public static String md5(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] datas = md.digest();
            return toHex(datas);
        } catch (NoSuchAlgorithmException e) {
            // Returns null here, as for null input.
            return null;
        }
    }
}
