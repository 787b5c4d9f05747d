package com.zalberex.fibp.own.activity;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

/**
 * JSON response handler for the logout request. It keeps the activity, and passes the given
 * RequestCallback to the base handler.
 */
public class LogoutRequestCallback extends JsonResponseHandler{

    public final OwnSettingActivity activity;

    public LogoutRequestCallback(OwnSettingActivity activity, RequestCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public native void onFailure(Throwable throwable, String responseString);

    @Override
    public void onData(JSONObject json) {
        // Base handling runs first. After that, the whole response is written to the debug log.
        super.onData(json);
        Logger2.logDebug("LoginOutRequest onSuccess:" + json);
    }

    @Override
    public native void onFinish();

}
