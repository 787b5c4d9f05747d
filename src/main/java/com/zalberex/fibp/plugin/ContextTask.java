package com.zalberex.fibp.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.cache.ImageSaver;

import org.apache.cordova.api.CallbackContext;

/**
 * Saves the picture the key names (a URL or a local path) to the gallery off the main thread,
 * then answers the H5 page on the main thread through ContextTaskRunnable.
 */
public class ContextTask implements Runnable {
	
	public final CMUCommonToolsPlugin plugin;

	public final String key;

	public final CallbackContext callbackContext;

	public final Context context;
	public boolean saved;

	public ContextTask(CMUCommonToolsPlugin plugin, String key, CallbackContext callbackContext, Context context) {
		this.plugin = plugin;
		this.key = key;
		this.callbackContext = callbackContext;
		this.context = context;
	}
	
	@Override
	public void run() {
		new ImageSaver(context, key, new ImageSaver.SaveCallback() {
			@Override
			public void onSuccess(Bitmap bitmap) {
				saved = true;
			}

			@Override
			public void onFailure() {
				saved = false;
			}
		}).run();
		new Handler(Looper.getMainLooper()).post(new ContextTaskRunnable(this));
	}
}
