package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

/**
 * Hears an IM HTTP upload or download progress as well as its begin and end.
 */
public interface HttpProgressListener extends HttpListener {
	void onHttpBegin(HttpRequest httpRequest);

	void onHttpFinish(HttpResponse httpResponse);
	void onProgress(HttpRequest httpRequest, float progress, long bytesCompleted, long bytesTotal);
}
