package com.pingan.core.im.http.listener;

import com.pingan.core.im.http.HttpResponse;

public interface HttpSimpleListener {
	void onHttpFinish(HttpResponse httpResponse);
}
