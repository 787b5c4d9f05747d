/*
 * Handles the response to a medal save for MedalSelectActivity: a result other than "000000" shows
 * the server's message, and a success shows a confirmation toast and closes the activity shortly
 * after.
 */
package com.zalberex.fibp.own.person_card;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import app.log.Logger2;
import app.net.ssl.BaseApiCallback;
import app.search.StringUtils2;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MedalSaveCallback extends BaseApiCallback {

    private final MedalSelectActivity activity;

    public MedalSaveCallback(MedalSelectActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String responseBody) {

        Logger2.logDebug(responseBody);

        try {
            JSONObject resultObj = new JSONObject(responseBody);

            final String result = resultObj.optString("result");
            final String msg = resultObj.optString("msg");

            // Any non-success result stops here and the activity stays open; an empty msg means no
            // toast at all.
            if (!TextUtils.equals(result, "000000")) {

                if (!StringUtils2.isEmpty(msg)) {
                    activity.showToast(msg, Toast.LENGTH_SHORT);
                }

                return;
            }

            activity.showToast("保存成功", Toast.LENGTH_SHORT);

            // The Handler uses the looper of the thread that runs onSuccess, and finish follows
            // 200 ms after the toast.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            }, 200L);
        } catch (Exception e) {
            // A body that isn't JSON is only printed; the user sees nothing and the activity stays
            // open.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String resultCode, String resultMsg, String responseBody) {

    }
}
