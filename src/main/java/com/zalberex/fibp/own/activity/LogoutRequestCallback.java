/*
 * Response handler for the server sign-out request. Success and failure go to the base handler and
 * are logged, and nothing more. onFinish has the settings activity forget the user, then routes to
 * /user/login with a cleared task. It hands that navigation to LogoutNavCallback, which closes the
 * settings screen. The activity field is public because LogoutNavCallback reads it.
 */
package com.zalberex.fibp.own.activity;

import app.router.navigation.Router2;
import android.content.Intent;
import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

public class LogoutRequestCallback extends JsonResponseHandler{

    public final OwnSettingActivity activity;

    public LogoutRequestCallback(OwnSettingActivity activity, RequestCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable throwable, String responseString) {
        super.onFailure(throwable, responseString);
        Logger2.logDebug("LoginOutRequest onFailure:" + responseString);
    }

    @Override
    public void onData(JSONObject json) {
        super.onData(json);
        Logger2.logDebug("LoginOutRequest onSuccess:" + json);
    }

    /**
     * Whatever the server answered, the device signs out and the login screen opens in a new task.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        activity.onSignedOut();
        Router2.getInstance().build("/user/login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigate(activity, new LogoutNavCallback(this));
    }

}
