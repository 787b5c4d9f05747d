/*
 * Handles the response to a feedback submission for OwnFeedbackActivity. On data it logs the
 * result, shows a thank-you toast and closes the activity a second later. On failure it shows an
 * apology toast and leaves the screen open, so the user can send the text again.
 */
package com.zalberex.fibp.own.activity;

import android.os.Handler;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

class FeedbackSubmitCallback extends JsonResponseHandler {
    public final OwnFeedbackActivity activity;

    public FeedbackSubmitCallback(OwnFeedbackActivity activity, RequestCallback callback) {
        super(callback);
        this.activity = activity;

    }

    @Override
    public void onData(JSONObject result) {
        super.onData(result);
        Logger2.logDebug("USER_FEEDBACK onSuccess:" + result);
        activity.showToast("提交成功,谢谢您的反馈!", 2000);
        // The one-second delay lets the toast appear before the screen closes. The Handler is
        // bound to the thread that runs onData.
        new Handler().postDelayed(() -> activity.finish(), 1000L);

    }

    @Override
    public void onFailure(Throwable e, String errorResponse) {
        super.onFailure(e, errorResponse);
        activity.showToast("提交失败,很抱歉!", 2000);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
