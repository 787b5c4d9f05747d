/*
 * Handles the reply to ResetNameActivity.submitResetName. A success closes the screen without
 * reading the body. Errors, failures and finish are passed unchanged to BaseApiCallback.
 */
package com.zalberex.fibp.own.activity;

import app.net.ssl.BaseApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class ResetNameCallback extends BaseApiCallback {
    public final ResetNameActivity activity;

    public ResetNameCallback(ResetNameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String responseString) {
        ResetNameActivity.getTag(activity);
        // The screen closes on any response that reaches onSuccess. The returned body is not
        // checked.
        activity.finish();
    }

    @Override
    public void onError(String url, String errorCode, String message) {
        super.onError(url, errorCode, message);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
