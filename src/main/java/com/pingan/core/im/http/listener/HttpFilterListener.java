package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

/**
 * Sees every IM HTTP request begin and end, and may have a failed one sent again.
 */
public interface HttpFilterListener {
	void onBeginFilter(HttpRequest httpRequest);

	void onFinishFilter(HttpRequest httpRequest);
	boolean onRepeatFilter(HttpRequest httpRequest, HttpResponse httpResponse);
}
