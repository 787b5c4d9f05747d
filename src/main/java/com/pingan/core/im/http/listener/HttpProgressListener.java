package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

public interface HttpProgressListener extends HttpListener {
	void onHttpBegin(HttpRequest httpRequest);
	void onHttpFinish(HttpResponse httpResponse);
	void onProgress(HttpRequest httpRequest, float progress, long bytesCompleted, long bytesTotal);
}
