package com.zalberex.fibp.plugin;

import app.calendar.CalendarHelper;

/**
 * CalendarHelper.Callback2 tied to an ImageSelectTask. Both outcomes are handled natively.
 */
public class ImageSelectCallback implements CalendarHelper.Callback2 {
	public final ImageSelectTask task;

	public ImageSelectCallback(ImageSelectTask task) {
		this.task = task;
	}

	@Override
	public native void onSuccess();

	@Override
	public native void onFailure();
}
