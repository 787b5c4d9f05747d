package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpResponse;

/**
 * Hears the answer of an IM HTTP request.
 */
public interface HttpSimpleListener {
	void onHttpFinish(HttpResponse httpResponse);
}
