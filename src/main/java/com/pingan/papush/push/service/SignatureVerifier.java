/*
 * Checks that a pushed message carries a valid RSA signature. verifyMessage reads title, content
 * and "dna" from the message JSON, appends the local app key to title plus content, and passes
 * that string with "dna" as the Base64 signature to verifySignature. Every exception in either
 * method becomes false, so malformed JSON, key data or signature reads as a failed check.
 */
package com.pingan.papush.push.service;

import android.content.Context;
import android.util.Base64;

import com.pingan.papush.push.entity.ServerAddress;
import com.pingan.papush.push.util.PushUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;

/**
 * 主要用来核实推送消息的合法性;
 */
public class SignatureVerifier {

	public static final String signatureAlgorithm = CipherUtil.reveal("TUQ1d2l0aFJTQQ==");

	public static String keySecret = CipherUtil.reveal("bXL3g1mcRZG4SOJvUG==");

	public static boolean verifySignature(Context context, String srcData,
			String signature) {
		try {
			// The public key is unwrapped in layers: the value from ServerAddress.getServerUrl is
			// Base64-decoded, decrypted with keySecret, read as Base64 text and decoded again into
			// X.509 bytes.
			byte[] signBytes = Base64.decode(
					ServerAddress.getServerUrl(context), Base64.DEFAULT);
			byte[] base64Bytes = CipherUtil.decrypt(keySecret, signBytes);
			String publicKeyStr = new String(base64Bytes);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] decode = Base64.decode(publicKeyStr, Base64.DEFAULT);
			PublicKey pubKey = keyFactory
					.generatePublic(new X509EncodedKeySpec(decode));
			java.security.Signature signet = java.security.Signature
					.getInstance(signatureAlgorithm);
			signet.initVerify(pubKey);
			signet.update(srcData.getBytes());
			return signet.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean verifyMessage(Context context, String jsonData) {
		try {
			JSONObject json = new JSONObject(jsonData);
			//按 title + content + appKey 拼接原始字符串后验签，不做任何转换
			String title = json.optString("title");
			String content = json.optString("content");
			String appKey = json.optString("dna");
			return verifySignature(context, title + content + PushUtils.getAppKey(context), appKey);
		} catch (Exception e) {
			return false;
		}
	}

}
