/*
 * AES in CBC mode without cipher padding. encrypt pads the UTF-8 text with spaces to a 16-byte
 * multiple and encrypts it with a 16-character key and a fixed IV, then Base64-encodes the result
 * on a single line. decrypt reverses those steps and trims trailing spaces. Each method first
 * offers its arguments to PatchProxy and returns the proxy's result when isSupported is set.
 * encrypt and decrypt log failures and return null. getKey builds a random key as hex through
 * byteToHexString.
 */
package com.garnonia.base.encode;

import android.util.Base64;

import com.garnonia.base.log.PaLogger;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具
 */
public class AESUtils {
	/**
	 * Passed to PatchProxy.proxy at the top of every method; when the proxy reports isSupported,
	 * the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 加密算法 AES
	 */
	public static final String ALGORITHM_AES = "AES";
	
	/**
	 * 加密算法/分组加密模式/分组填充方式
	 */
	public static final String CIPHER_ALGORITHM = "AES/CBC/NoPadding";
	
	/**
	 * 加密编码
	 */
	public static final String ENCODE_UTF8 = "UTF-8";
	
	/**
	 * 向量
	 */
	public static final String IV_SEED = "1234567812345678";

	private static String LogTag = AESUtils.class.getSimpleName();
	
	

	/**
	 * 解密
	 */
	public static String decrypt(String content, String Key){
		PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{content, Key},null,changeQuickRedirect,true,2627,new Class[]{String.class, String.class},String.class);
		if (patchInfo.isSupported) return (String) patchInfo.result;

		// A null key returns null without logging; a null content is not checked and ends in the
		// catch below, which logs and returns null.
		if(Key == null){
			return null;
		}
		try {
			// Counts characters, not bytes; 16 ASCII characters give the 16-byte key that AES-128
			// takes.
			if (Key.length() != 16) {
				PaLogger.e(LogTag, "AES解密出错：Key长度不是16位");
				return null;
			}
			byte[] raw = Key.getBytes(ENCODE_UTF8);

			SecretKeySpec skeySpec = new SecretKeySpec(raw, ALGORITHM_AES);

			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

			IvParameterSpec iv = new IvParameterSpec(IV_SEED.getBytes(ENCODE_UTF8));
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

			byte[] original = cipher.doFinal(Base64.decode(content.getBytes(ENCODE_UTF8), Base64.DEFAULT));

			// Strips the 0x20 padding that encrypt appended, along with any spaces that ended the
			// original text: "ab  " comes back as "ab".
			String originalString = new String(original,ENCODE_UTF8).replaceAll(" +$", "");
			return originalString;
		} catch (Exception ex) {
			PaLogger.e(LogTag, "AES解密出错：" + ex.toString());
			return null;
		}
	}

	/**
	 * 加密
	 */
	public static String encrypt(String content, String Key) {
		PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{content, Key},null,changeQuickRedirect,true,2626,new Class[]{String.class, String.class},String.class);
		if (patchInfo.isSupported) return (String) patchInfo.result;

		try {
			if (content == null) {
				PaLogger.e(LogTag, "AES加密出错:Key为空");
				return null;
			}
			if (Key.length() != 16) {
				PaLogger.e(LogTag, "AES加密出错:Key长度不是16位");
				return null;
			}

			byte[] raw = Key.getBytes(ENCODE_UTF8);
			SecretKeySpec skeySpec = new SecretKeySpec(raw, ALGORITHM_AES);
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			IvParameterSpec params = new IvParameterSpec(IV_SEED.getBytes(ENCODE_UTF8));
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, params);
			byte[] encrypted = content.getBytes(ENCODE_UTF8);
			int originalLen = encrypted.length;
			// NoPadding takes only whole 16-byte blocks, so the length is rounded up: 5 bytes
			// become 16, 16 stay 16, 17 become 32. The count is in UTF-8 bytes, so two Chinese
			// characters (6 bytes) get 10 spaces.
			while (0 != originalLen%16) {
				originalLen++;
			}

			byte[] oriBArray = new byte[originalLen];
			for (int i = 0; i < originalLen; i++) {
				if (i < encrypted.length) {
					oriBArray[i] = encrypted[i];
				} else {
					oriBArray[i] = 0x20;
				}
			}

			byte[] output = cipher.doFinal(oriBArray);
			//采用Base64进行二次编码
			String result = new String(Base64.encode(output, Base64.DEFAULT), ENCODE_UTF8);
			// Base64.DEFAULT wraps long output and ends it with a newline; formatString removes
			// every \r and \n.
			return formatString(result);
		} catch (Exception ex) {
			PaLogger.e(LogTag, "AES加密出错：" + ex.toString());
			return null;
		}
	}

	/**
	 * 字符串格式化
	 */
	private static String formatString(String source) {
		PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{source},null,changeQuickRedirect,true,2628,new Class[]{String.class},String.class);
		if (patchInfo.isSupported) return (String) patchInfo.result;

		if(source == null){
			return null;
		}
		String format = source.replaceAll("\\r", "");
		return format.replaceAll("\\n", "");
	}
	
	
	/**
	 * byte[]转换为16进制字符串
	 */
	public static String byteToHexString(byte[] b) {
		PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{b},null,changeQuickRedirect,true,2630,new Class[]{byte[].class},String.class);
		if (patchInfo.isSupported) return (String) patchInfo.result;

	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < b.length; i++) {
		// toHexString sign-extends, so a negative byte gives eight digits (-128 gives "ffffff80")
		// and substring(6) keeps the last two. A non-negative byte gives one or two digits, and a
		// single digit is zero-padded (5 gives "05").
		String hex = Integer.toHexString(b[i]);
		if (hex.length() > 3) {		
			sb.append(hex.substring(6));
			} else {
				
				if (hex.length() < 2) {
					sb.append("0" + hex);
				} else {
					sb.append(hex);
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * 生成AES密钥
	 */
	public static String getKey(int length) {
		PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{new Integer(length)},null,changeQuickRedirect,true,2629,new Class[]{int.class},String.class);
		if (patchInfo.isSupported) return (String) patchInfo.result;

	String key = "";
		try {
			KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM_AES);
			// length is in bits, so 128 yields 16 bytes, which become 32 hex characters. If AES is
			// unavailable, the empty string is returned.
			kgen.init(length);
			SecretKey skey = kgen.generateKey();
			byte[] raw = skey.getEncoded();
			key = byteToHexString(raw);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return key;
	}

}
