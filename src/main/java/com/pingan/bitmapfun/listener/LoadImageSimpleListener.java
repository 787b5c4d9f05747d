package com.pingan.bitmapfun.listener;

public interface LoadImageSimpleListener {
	void onLoadImageFinish(com.pingan.bitmapfun.entity.LoadImageResponse arg0);
}
