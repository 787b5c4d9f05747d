/*
 * Wraps Triple-DES in ECB mode with PKCS5 padding for byte and UTF-8 string payloads, and also
 * builds random lowercase strings. Each encrypt and decrypt method builds its own key and Cipher
 * from the key string on every call, so no state is shared between calls. A decrypt recovers data
 * only when given the same key string that was used to encrypt it.
 */
package com.pingan.core.im.utils;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * <b>Descripation:</b>
 * <br>DES加解密
 */
public class DesecbUtil{
	
	/**
	 * Key string meant to be passed as the key argument to the methods below.
	 */
	public static final String KEY_FOR_PWD = "YOUR-3DES-KEY-PLACEHOLDER";
	/**
	 * 
	 * <p>Descripation:解密</p> 
	 * @param b 解密后的数据不能含有乱码
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static String decryptThreeDESECB(byte[] b, String key)
			throws Exception {
		// DESedeKeySpec uses the first 24 bytes of the UTF-8 key and throws InvalidKeyException
		// when fewer than 24 bytes are given, so a short key fails here before any decryption.
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey secretKey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		// doFinal strips the PKCS5 padding; input whose length is not a multiple of 8, or whose
		// padding does not check out under this key, throws instead of returning data.
		byte[] decryptData = cipher.doFinal(b);
		return new String(decryptData, "UTF-8");
	}
	/**
	 * 
	 * <p>Descripation:解密</p> 
	 * @param b 解密后的数据包含乱码
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static byte[] decryptThreeDESECBByte(byte[] b, String key)
			throws Exception {
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey secretKey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		// Returns the raw plaintext bytes for callers whose data is not valid UTF-8 text.
		byte[] decryptData = cipher.doFinal(b);
		return decryptData;
	}
	/**
	 * 
	 * <p>Descripation:加密</p> 
	 * @param s
	 * @param key
	 * @return
	 * @throws Exception
	 */
	 public static byte[] encryptThreeDESECB(String s, String key) throws Exception {
	        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
	        SecretKey secretKey = keyFactory.generateSecret(dks);
	        
	        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
	        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
	        
	        byte[] sourceData = s.getBytes("UTF-8");
	        // Padding always adds 1 to 8 bytes, so the output is the next multiple of 8 above the
	        // input length: 5 bytes give 8, and 8 bytes give 16.
	        byte[] encryptData = cipher.doFinal(sourceData);
	        
	        return encryptData;
	 }
	 private static int rand(int min, int max) {
		    Random rand = new Random();
		    // nextInt(bound) already returns 0 to bound-1, so the result runs from min to max
		    // inclusive; for 'a' to 'z' the bound is 26 and the result is 97 to 122. A max below
		    // min makes the bound zero or negative, and nextInt then throws.
		    int tmp = Math.abs(rand.nextInt(max - min + 1));
		    return tmp + min;
		}
	 
	 // 产生指定长度的随机小写字母
	 public static String randomstring(int minlen, int maxlen) {
	     // The length is drawn from minlen to maxlen inclusive, so equal bounds give a fixed
	     // length.
	     int len = rand(minlen, maxlen);
	     byte[] buf = new byte[len];
	     for(int i = 0; i < len; ++i) {
	         buf[i] = (byte) rand('a', 'z');
	     }
	     return new String(buf);
	 }
	 public static byte[] encryptThreeDESECB(byte[] data, String key) throws Exception {
	        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
	        SecretKey secretKey = keyFactory.generateSecret(dks);
	        
	        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
	        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
	        
	        
	        // Same as the string overload, except the bytes are encrypted as given with no UTF-8
	        // step.
	        byte[] encryptData = cipher.doFinal(data);
	        
	        return encryptData;
	 }
}
