/*
 * API callback that logs the flag and the response body on success; errors fall through to
 * BaseApiCallback's own handling, because onError is not overridden here.
 */
package com.zalberex.fibp.own.person_card;

import app.log.Logger2;
import app.net.ssl.BaseApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class FlagRequestLogger extends BaseApiCallback {

    private final PersonCardActivity activity;
    private final int flag;

    public FlagRequestLogger(PersonCardActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
        Logger2.logDebug("flags==>" + flag + responseBody);
    }
}
