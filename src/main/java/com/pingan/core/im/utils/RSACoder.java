/*
 * Encrypts a short string with raw RSA. consBigInteger packs the string into a block as long as
 * the modulus, modPow raises that block to the public exponent 0x10001, and the result is returned
 * as upper-case hex, left-padded with zeros to 256 characters. Every encryptType reads the same
 * PUBLICKEY_TXT modulus from PAConfig.
 */
package com.pingan.core.im.utils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.log.PALog;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * RSA加密工具类
 */
public class RSACoder {
	private static final String TAG = RSACoder.class.getSimpleName();
    public static final int ENCRYPT_YZT = 1;
    public static final int ENCRYPT_TXT = 2;
    public static final int ENCRYPT_UM  = 3;

	public static String Encrypt(String strSource, int encryptType) {
        String modulus = getPublicKey(encryptType);
		BigInteger mod = new BigInteger(modulus, 16);
		BigInteger ept = new BigInteger("10001", 16);
		// (bitLength + 7) >> 3 is the modulus size in bytes, rounded up, so a 1024-bit modulus
		// gives 128.
		BigInteger src = consBigInteger(strSource, (mod.bitLength() + 7) >> 3);

		if (src == null)
			return null;
		BigInteger dst = src.modPow(ept, mod);

		if (dst == null)
			return null;

		String ret = dst.toString(16).toUpperCase();
		int i, len;
		// Padding to 256 hex digits matches a modulus of up to 1024 bits. A 255-digit result gains
		// one leading '0'.
		len = 256 - ret.length();
		for (i = 0; i < len; ++i)
			ret = "0" + ret;
		return ret;
	}

	/**
	 * 文本加密：使用 PUBLICKEY_TXT 公钥
	 */
	public static String RSAEncrypt(String strSource) {
		 String modulus = getPublicKey(RSACoder.ENCRYPT_TXT);
	        BigInteger mod = new BigInteger(modulus, 16);
	        BigInteger ept = new BigInteger("10001", 16);
	        BigInteger src = consBigInteger(
	                strSource,
	                (mod.bitLength() + 7) >> 3);

	        if (src == null) return null;
	        BigInteger dst = src.modPow(ept, mod);

	        if (dst == null) return null;

	        String ret = dst.toString(16).toUpperCase();
	        int i, len;
	        len = 256 - ret.length();
	        for (i = 0; i < len; ++i)
	            ret = "0" + ret;
	        return ret;
	}

	/**
	 * @param strSource:
	 *            要加密的源文字
	 * @param len:
	 *            缓冲字符串的长度
	 */

	private static BigInteger consBigInteger(String strSource, int len) {
		// The block needs two bytes for the length prefix plus one byte per character, so with len
		// 128 the string may have at most 126 characters.
		if (len < strSource.length() + 2) {
            PALog.e(TAG, "密码太长!");
            return null;
        }
		byte bt[] = new byte[len];
		int i, j, k;
		int strlen;
		i = strSource.length();
		j = i - 1;
		k = 2;
		strlen = strSource.length();
		if (strlen < 100) {
			// The length is written as two ASCII digits, so 7 characters give '0','7'. This is why
			// only lengths below 100 are accepted.
			bt[0] = (byte) (strlen / 10 + 48);
			bt[1] = (byte) (strlen % 10 + 48);
			for (i = 0; i < strlen && j >= 0 && k < len; ++i) {
				// Each code point is cast to a byte, which keeps only its low 8 bits.
				bt[k++] = (byte) strSource.codePointAt(i);
			}
			strlen = len - k;
			PALog.e(TAG, "___" + strlen);
			SecureRandom secureRandom = new SecureRandom();
			byte[] bytes_random = new byte[strlen];
			// 剩余部分用非零随机字节填充
			while (k < len) {
				bytes_random[0] = 0;
				while (bytes_random[0] == 0) {
					secureRandom.nextBytes(bytes_random);
				}
				bt[k++] = bytes_random[0];
			}
		} else {
            PALog.e(TAG, "密码太长!");
            return null;
        }
		return new BigInteger(bt);
	}

    private static String getPublicKey(int encryptType){
        String key = PAConfig.getConfig(KEY_PUBLICKEY_TXT);

        return key;
    }


    //公钥
    private static final String KEY_PUBLICKEY_TXT = "PUBLICKEY_TXT";

    //指数
    private static final String PUBLICEXPONENT = "10001";
}
