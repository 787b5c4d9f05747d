package com.zalberex.fibp.own.profile.activity;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

class LogoutCallback extends JsonResponseHandler {
    private final OwnDataActivity activity;

    LogoutCallback(OwnDataActivity activity, RequestCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject jsonObject) {
        super.onData(jsonObject);
        Logger2.logDebug("LoginOutRequest onSuccess:" + jsonObject);
    }

    @Override
    public native void onFailure(Throwable throwable, String message);

    @Override
    public native void onFinish();

}
