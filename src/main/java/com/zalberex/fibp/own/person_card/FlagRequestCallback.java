/*
 * API callback that writes the response body to the debug log, tagged with the flag it was built
 * with; errors are ignored.
 */
package com.zalberex.fibp.own.person_card;

import app.log.Logger2;
import app.net.ssl.BaseApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class FlagRequestCallback extends BaseApiCallback {

    private final PersonCardActivity activity;
    private final int flag;

    public FlagRequestCallback(PersonCardActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String responseBody) {

        // Flag and body are joined with no separator: flag 1 and body {"a":0} log as
        // flags==>1{"a":0}.
        Logger2.logDebug("flags==>" + flag + responseBody);
    }

    @Override
    public void onError(String resultCode, String resultMsg, String responseBody) {

    }
}
