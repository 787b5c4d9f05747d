package com.zalberex.fibp.plugin;

import android.app.Activity;
import android.widget.Toast;

import app.calendar.CalendarHelper;

/**
 * CalendarHelper.Callback2 tied to an ImageSelectTask: the user hears whether the event went in.
 */
public class ImageSelectCallback implements CalendarHelper.Callback2 {
	public final ImageSelectTask task;

	public ImageSelectCallback(ImageSelectTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess() {
		tell("已添加到日历");
	}

	@Override
	public void onFailure() {
		tell("添加日历失败");
	}

	/** A toast on the main thread of the plugin's page. */
	public final void tell(final String message) {
		final Activity activity = task.permissionListener.plugin.cordova.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
