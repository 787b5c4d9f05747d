package com.pingan.core.im.redis;

/**
 * Holds the key the socket protocol's frames are encrypted with; set from the client config
 * (its encrypt key) when the connection is made.
 */
public class UMRedis {
	private static volatile String sEncryptDecryptKey;

	public static String getEncryptDecryptKey() {
		return sEncryptDecryptKey;
	}

	public static void setEncryptDecryptKey(String key) {
		sEncryptDecryptKey = key;
	}
}
