/*
 * Handles a reply that leads to a points screen. On JSON success it reads the mission from "data",
 * routes to the score page through the activity's context, then sets the profile activity's result
 * to RESULT_OK. Error-header replies are passed to the base handler and logged.
 */
package com.zalberex.fibp.own.profile.activity;

import app.log.Logger2;
import android.app.Activity;

import app.cache.RequestCallback;
import app.search.StringUtils2;
import app.http.JsonResponseHandler2;
import app.router.navigation.Router2;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScoreCallback extends JsonResponseHandler2 {
    private final OwnDataActivity activity;

    public ScoreCallback(OwnDataActivity activity, RequestCallback callback, boolean sync) {
        super(callback, sync);
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
        super.onJsonSuccess(statusCode, headers, jsonObject);

        // A null body ends here, with no navigation and no result set.
        if (jsonObject == null)
            return;

        String datStr = jsonObject.optString("data");
        // A "data" value that is absent or empty gives an empty mission.
        String mission = StringUtils2.isEmpty(datStr) ? "": datStr;

        // withTransition(0, 0) turns off the enter and exit animations.
        Router2.getInstance().build("/user/operative/score/get")
                .withTransition(0, 0)
                .withBoolean("integral_key", true)
                .withString("mission_key", mission)
                .withString("talking_data_key", "完善资料享权益")
                .navigate(OwnDataActivity.contextOf(this.activity));
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * A reply that carries the server's error header: the base handler deals with it.
     */
    @Override
    public void onSuccess(int statusCode, Header header, String response) {
        super.onSuccess(statusCode, header, response);
        Logger2.logDebug("onSuccess with error header:" + response);
    }
}
