package com.pingan.bitmapfun.listener;

public interface LoadImageProgressListener extends LoadImageSimpleListener {
	void onLoadImageProgress(com.pingan.bitmapfun.entity.LoadImage arg0, float arg1, long arg2, long arg3);
}
