package com.zalberex.fibp.plugin;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import org.apache.cordova.api.CallbackContext;

/**
 * doInBackground runs off the main thread, and onPostExecute runs on it with the returned string.
 * Both are native.
 */
public class BitmapEncodeTask extends AsyncTask<Bitmap, Integer, String> {
	public final CMUCommonToolsPlugin plugin;
	public final CallbackContext callbackContext;
	
	public BitmapEncodeTask(CMUCommonToolsPlugin plugin, CallbackContext callbackContext) {
		this.plugin = plugin;
		this.callbackContext = callbackContext;
	}
	
	@Override
	public native String doInBackground(Bitmap... bitmaps);
	
	@Override
	public native void onPostExecute(String bitmapUrl);
}
