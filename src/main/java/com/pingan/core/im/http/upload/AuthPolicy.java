package com.pingan.core.im.http.upload;

import android.net.Uri;

import java.util.HashMap;

/**
 * The upload/download authority of a file request when no TokenCallback gives one.
 */
public class AuthPolicy {
	/** No token is held by default: the request goes out with none. */
	public static HashMap<String, String> getDefaultToken() {
		return new HashMap<String, String>();
	}

	/** The bucket a storage host address names: the first label of its host. */
	public static String getBucketName(String hostUrl) {
		if (hostUrl == null) {
			return null;
		}
		String host = Uri.parse(hostUrl).getHost();
		if (host == null) {
			host = hostUrl;
		}
		int dot = host.indexOf('.');
		return dot > 0 ? host.substring(0, dot) : host;
	}
}
