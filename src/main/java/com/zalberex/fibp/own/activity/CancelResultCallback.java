/*
 * Parses a Result<Integer> cancel state from the server body and maps it to the pages and toasts
 * of the cancel detail screen.
 */
package com.zalberex.fibp.own.activity;

import android.text.TextUtils;

import com.zalberex.fibp.retrofit.Result;
import com.google.gson.reflect.TypeToken;

import app.log.Logger2;
import app.net.ssl.BaseApiCallback;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Response;

public class CancelResultCallback extends BaseApiCallback {

    private final CancelAccountDetailActivity activity;

    public CancelResultCallback(CancelAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logDebug(body);
        // Any exception, including unboxing a null data value, ends the handling without any
        // message.
        try {
            Type type = new TypeToken<Result<Integer>>(){}.getType();

            Result<Integer> result = gson.fromJson(body, type);
            // Only result "000000" carries a state: 1, 2 or 3 open the failure page, 4 shows the
            // error toast, and other values do nothing.
            if ("000000".equals(result.getResult())) {
                int state = result.getData();
                if (state == 1 || state == 2 || state == 3) {
                    activity.showCancelFailure();
                } else if (state == 4) {
                    activity.showCancelError();
                }
            } else {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    activity.showToast(result.getMsg(), 2000);
                }
            }
        } catch (Exception e) {

        }
    }
}
