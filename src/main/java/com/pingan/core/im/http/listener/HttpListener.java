package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

public interface HttpListener extends HttpSimpleListener {
	void onHttpBegin(HttpRequest httpRequest);
	void onHttpFinish(HttpResponse httpResponse);
}
