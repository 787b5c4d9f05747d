package com.pingan.core.im.utils;

import com.pingan.paimkit.module.login.http.emcrypt.Hex;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The Class PASHA1.
 */
public class PASHA1 {
	
	/** The Constant SHA1. */
	private static final String SHA1 = "SHA-1";

	/**
	 * 
	 * <br> 方法描述: SHA-1摘要.
	 * <br> 
	 * <br> 参数：@param str
	 * <br> 参数：@return
	 * <br> 返回类型String
	 * @param str the str
	 * @return the string
	 */
	public static String sha1Hash(String str) {
		String resu = null;
		try {
			MessageDigest cript;
			cript = MessageDigest.getInstance(SHA1);
			cript.update(str.getBytes("UTF-8"));
			byte[] sha1Hash = cript.digest();
			resu = Hex.bytesToHex(sha1Hash);
			return resu;
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
