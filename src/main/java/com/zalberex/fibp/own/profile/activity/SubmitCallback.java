/*
 * Answers the know-way submission. Success logs the reply, shows a success toast and hides the
 * guide note; errors and exceptions go to BaseApiCallback unchanged.
 */
package com.zalberex.fibp.own.profile.activity;

import android.content.Context;
import android.view.View;

import app.log.Logger2;
import app.net.ssl.BaseApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class SubmitCallback extends BaseApiCallback {
    private final OwnDataActivity activity;

    SubmitCallback(OwnDataActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String result) {

        Logger2.logWarn(result);

        this.activity.showToast("提交成功", 2000);

        // hintView stays null unless the guide called createView, so the note is hidden only if it
        // was built.
        if (activity.hintView != null) {
            activity.hintView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onError(String msgCode, String stackTrace, String rawMessage) {

        super.onError(msgCode, stackTrace, rawMessage);
    }

    @Override
    public void onException(Throwable throwable, String msgCode) {

        super.onException(throwable, msgCode);
    }
}
