/*
 * Triple DES helpers for strings and bytes. encrypt and decrypt go through DESedeCoder, using the
 * key's default-charset bytes and hex text for the ciphertext, and they return null on empty input
 * or on any failure. The two ECB methods build the key and the DESede/ECB/PKCS5Padding cipher
 * themselves, using UTF-8 bytes, and let exceptions reach the caller.
 */
package com.pingan.core.im.client.http.desede;

import android.text.TextUtils;

import com.pingan.paimkit.module.login.http.emcrypt.Hex;
import com.pingan.core.im.log.PALog;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public abstract class PM3DesCoder {

	public static final String	TAG	= "PM3DesCoder";

	/**
	 * 3DES密钥
	 */
	public static final String	KEY_FOR_PWD	= "REPLACE-WITH-3DES-KEY-24B";

	/**
	 * 加密
	 * 
	 * @param data
	 * @param key
	 * @return 十六进制密文，data为空时返回null
	 */
	public static String encrypt(String data, String key) {
		// Null or empty input returns null before the key is touched, so a null key does no harm
		// in that case.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		String resultString = null;
		byte[] encrypt;
		try {
			// The data is encoded as UTF-8, but the key uses the platform default charset.
			encrypt = DESedeCoder.encrypt(data.getBytes("utf-8"), key.getBytes());
			// Hex doubles the length: an 8-byte ciphertext block becomes 16 characters.
			resultString = Hex.bytesToHexString(encrypt);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			PALog.e(TAG, e.getMessage());
		} catch (Exception e) {
			// Any failure is logged and null is returned, the same as for empty input.
			e.printStackTrace();
			PALog.e(TAG, e.getMessage());
		}

		return resultString;
	}

	/**
	 * 解密
	 * 
	 * @param data
	 *            十六进制密文
	 * @param key
	 * @return 明文，data为空时返回null
	 */
	public static String decrypt(String data, String key) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		String resultString = null;
		byte[] decrypt;
		try {
			// The input must be the hex form that encrypt produces.
			decrypt = DESedeCoder.decrypt(Hex.hexStringToBytes(data), key.getBytes());
			resultString = new String(decrypt, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			PALog.e(TAG, e.getMessage());
		}
		return resultString;
	}

	/**
	 * 使用ECB模式3DES加密
	 * 
	 * @param content
	 *            需要加密的内容
	 * @param key
	 *            密码
	 * @return 密文
	 */
	public static byte[] encryptThreeDESECB(String content, String key) throws Exception {
		// DESedeKeySpec uses the first 24 key bytes and throws if the key has fewer.
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey securekey = keyFactory.generateSecret(dks);

		// PKCS5 padding rounds up to 8-byte blocks: 5 bytes of content give 8 bytes of ciphertext,
		// and exactly 8 bytes give 16.
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, securekey);
		return cipher.doFinal(content.getBytes("UTF-8"));
	}

	/**
	 * 使用ECB模式3DES解密
	 * 
	 * @param bytes
	 *            需要解密的内容
	 * @param key
	 *            密码
	 * @return 明文
	 */
	public static String decryptThreeDESECB(byte[] bytes, String key) throws Exception {
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey securekey = keyFactory.generateSecret(dks);

		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, securekey);
		// Padding is stripped by doFinal; a wrong key or corrupted input throws here rather than
		// returning text.
		return new String(cipher.doFinal(bytes), "UTF-8");
	}
}
