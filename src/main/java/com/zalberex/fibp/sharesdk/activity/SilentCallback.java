/*
 * Callback for the share report sent when no task id is stored. It ignores the response, and only
 * hands the context to its base class.
 */
package com.zalberex.fibp.sharesdk.activity;

import android.content.Context;

import app.net.ssl.BaseApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class SilentCallback extends BaseApiCallback {

    public final ShareActivity activity;

    public SilentCallback(ShareActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String result) {

    }

}
