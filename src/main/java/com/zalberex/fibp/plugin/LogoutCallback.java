package com.zalberex.fibp.plugin;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

/**
 * Logout response handler. Success only logs after the parent runs, while failure and finish are
 * native.
 */
public class LogoutCallback extends JsonResponseHandler {
	
	public final CMUCommonToolsPlugin plugin;

	public LogoutCallback(CMUCommonToolsPlugin plugin, RequestCallback requestCallback) {
		super(requestCallback);
		this.plugin = plugin;
	}

	@Override
	public void onData(JSONObject resp) {
		super.onData(resp);
		Logger2.logDebug(LogoutCallback.class.getSimpleName(), "LoginOutRequest onSuccess:" + resp);
	}

	@Override
	public native void onFailure(Throwable error, String resp);

	@Override
	public native void onFinish();
}
