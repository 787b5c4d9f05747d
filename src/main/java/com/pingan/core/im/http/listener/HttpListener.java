package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

/**
 * Hears an IM HTTP request begin as well as end.
 */
public interface HttpListener extends HttpSimpleListener {
	void onHttpBegin(HttpRequest httpRequest);

	void onHttpFinish(HttpResponse httpResponse);
}
