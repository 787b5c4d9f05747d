package com.pingan.bitmapfun.listener;

import com.pingan.bitmapfun.entity.LoadImageResponse;

/**
 * Hears that an image load ended (LoadImageResponse: status and size).
 */
public interface LoadImageSimpleListener {
	void onLoadImageFinish(LoadImageResponse response);
}
