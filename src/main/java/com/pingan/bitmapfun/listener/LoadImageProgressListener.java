package com.pingan.bitmapfun.listener;

import com.pingan.bitmapfun.entity.LoadImage;

/**
 * Hears an image load's progress as well as its end.
 */
public interface LoadImageProgressListener extends LoadImageSimpleListener {
	void onLoadImageProgress(LoadImage file, float progress, long current, long total);
}
