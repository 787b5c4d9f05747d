package com.pingan.core.im.http.listener;

import java.net.HttpURLConnection;

/**
 * A POST body that writes itself onto the connection (HttpCore.handleParam).
 */
public interface HttpWriteParamCallback {
	void writeParam(HttpURLConnection conn) throws Exception;
}
