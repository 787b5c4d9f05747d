package com.zalberex.fibp.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import org.apache.cordova.api.CallbackContext;

import app.cache.ImageSaver;

/**
 * Saves a picture to the gallery: doInBackground writes it off the main thread and returns its
 * title (null when it could not be saved); onPostExecute answers the H5 page with it.
 */
public class BitmapEncodeTask extends AsyncTask<Bitmap, Integer, String> {
	public final CMUCommonToolsPlugin plugin;
	public final CallbackContext callbackContext;
	
	public BitmapEncodeTask(CMUCommonToolsPlugin plugin, CallbackContext callbackContext) {
		this.plugin = plugin;
		this.callbackContext = callbackContext;
	}
	
	@Override
	public String doInBackground(Bitmap... bitmaps) {
		if (bitmaps.length == 0 || bitmaps[0] == null) {
			return null;
		}
		Activity activity = plugin.cordova.getActivity();
		String title = String.valueOf(System.currentTimeMillis());
		ImageSaver saver = new ImageSaver(activity, null, null);
		return saver.saveBitmap(activity, bitmaps[0], title, "") ? title : null;
	}
	
	@Override
	public void onPostExecute(String bitmapUrl) {
		if (bitmapUrl == null) {
			callbackContext.error("图片保存失败");
		} else {
			callbackContext.success(bitmapUrl);
		}
	}
}
