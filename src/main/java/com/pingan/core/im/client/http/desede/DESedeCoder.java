/*
 * Encrypts and decrypts byte arrays with Triple DES. Each call builds a new Cipher and key from
 * the raw key bytes, so no state is shared between calls, and both directions must be given the
 * same key bytes.
 */
package com.pingan.core.im.client.http.desede;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES (DESede, ECB, PKCS5 padding) on bytes, with a key of at least 24 bytes.
 */
public abstract class DESedeCoder {
	private static final String KEY_ALGORITHM = "DESede";
	private static final String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";

	/**
	 * DESedeKeySpec reads the first 24 bytes of key and throws InvalidKeyException when fewer are
	 * given.
	 */
	private static SecretKey toKey(byte[] key) throws Exception {
		return SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(new DESedeKeySpec(key));
	}

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, toKey(key));
		return cipher.doFinal(data);
	}

	/**
	 * doFinal strips the PKCS5 padding and throws when data is not a whole number of 8-byte blocks
	 * or the padding does not check out, for example under another key.
	 */
	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, toKey(key));
		return cipher.doFinal(data);
	}
}
