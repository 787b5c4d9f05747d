/*
 * Static string helpers for UTF-8 Base64 encoding and decoding, a byte-shift decode, and DESede
 * decryption. The cipher transformation and the key string are each rebuilt in two stages,
 * decodeByte and then decodeStr, from stored constants. Every method first calls PatchProxy.proxy
 * and returns the result it supplies whenever isSupported is true.
 */
package com.pingan.insurance.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DES3Utils {

	/**
	 * Read only through getCipherTypeByte. The two-stage decode means this is Base64 text with
	 * each byte raised by one.
	 */
	private static String CIPHER_TYPE_BASE64 = "SFWU[XSmM1WERj:RT1OUOWCi[HSqcnd>";  

	private static final String WIFI_KEY = "XlKHU2eTSmOURmCRTFeKRVy[UFGUT1SOSl:GTF2JTmiUVV:Q";
	/**
	 * Static and shared by every PatchProxy.proxy call in the class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String byteArrayToStr(byte[] byteArray) {
		// a loaded hot patch may take over this call
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{byteArray}, null, changeQuickRedirect, true, 8276, new Class[]{byte[].class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Null input gives null rather than an exception; other bytes are read with the platform
		// default charset.
		if (byteArray == null) {
			return null;
		}
		return new String(byteArray);
	}

	public static String decodeByte(String str) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 8275, new Class[]{String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// shifts every byte down by one
		byte[] b = new byte[str.length()];
		for (int i = 0; i < str.length(); i++) {
			b[i] = (byte)((str.substring(i, i+1).getBytes())[0] + (byte)0xff);
		}
		return byteArrayToStr(b);
	};

	public static String decodeStr(String str) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 8274, new Class[]{String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		byte[] resultByte = null;
		try {
			// Null or empty input returns null before any decoding is tried.
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			byte[] strByte = str.getBytes("UTF-8");
			// Malformed Base64 throws IllegalArgumentException, which the catch below turns into a
			// null result.
			resultByte = Base64.decode(strByte, Base64.NO_WRAP);
			return resultByte == null ? null : new String(resultByte, "UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}

	public static String decryptThreeDESECB(String key, String src) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, src}, null, changeQuickRedirect, true, 8272,
				new Class[]{String.class, String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		try{
			// Any failure, such as bad Base64, a key shorter than DESedeKeySpec's 24 bytes or a
			// padding error, is caught and yields "" instead of null.
			byte[] bOut = Base64.decode(src, Base64.DEFAULT);
			DESedeKeySpec keySpec  = new DESedeKeySpec(key.getBytes("UTF-8"));
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
			SecretKey securekey = factory.generateSecret(keySpec);
			// The transformation name is rebuilt on each call, so the cipher mode and padding
			// follow CIPHER_TYPE_BASE64.
			Cipher cipher = Cipher.getInstance(getCipherType());
			cipher.init(Cipher.DECRYPT_MODE, securekey);
			byte[] sOut = cipher.doFinal(bOut);
			// Plaintext bytes are turned into text with the platform default charset, not UTF-8.
			String reStr = new String(sOut);
			return reStr;
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public static String encodeStr(String str) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 8273, new Class[]{String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		try {
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			byte[] strByte = str.getBytes("UTF-8");
			// Reverses decodeStr: for any non-empty s, decodeStr(encodeStr(s)) returns s.
			return Base64.encodeToString(strByte, Base64.NO_WRAP);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}

	public static String getCipherType() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8270, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Stage two: Base64-decodes the byte-shifted text from getCipherTypeByte.
		return decodeStr(getCipherTypeByte());
	}

	private static String getCipherTypeByte() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8271, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Stage one only; the result is still Base64 text.
		return decodeByte(CIPHER_TYPE_BASE64);
	}

	public static String getWifiKey() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8268, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Same two-stage decode as getCipherType, applied to WIFI_KEY.
		return decodeStr(getWifiKeyByte());
	}

	public static String getWifiKeyByte() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8269, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Public form of stage one, returning the intermediate Base64 text.
		return decodeByte(WIFI_KEY);
	}

}
