package com.zalberex.fibp.plugin;

import android.content.Context;

import org.apache.cordova.api.CallbackContext;

/**
 * Runnable that carries a key, a Cordova callback and an Android Context for the plugin. Its run
 * method is native.
 */
public class ContextTask implements Runnable {
	
	public final CMUCommonToolsPlugin plugin;

	public final String key;

	public final CallbackContext callbackContext;

	public final Context context;

	public ContextTask(CMUCommonToolsPlugin plugin, String key, CallbackContext callbackContext, Context context) {
		this.plugin = plugin;
		this.key = key;
		this.callbackContext = callbackContext;
		this.context = context;
	}
	
	@Override
	public native void run();
}
