package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpRequest;
import java.util.HashMap;

/**
 * Gives file requests their storage token and download addresses.
 */
public interface TokenCallback {
	String getDownloadUrl(String name, int w, int h, int source);

	HashMap<String, String> getToken(HttpRequest request);
}
