/*
 * Answers CancelAccountDetailActivity.requestCancelCheck. With a "200" result and a zero sumAmont
 * it shows the confirm dialog or the in-progress toast; with any other amount it opens the failure
 * page.
 */
package com.zalberex.fibp.own.activity;

import android.text.TextUtils;

import app.net.ssl.BaseApiCallback;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SumCheckCallback extends BaseApiCallback {

    private final CancelAccountDetailActivity activity;

    public SumCheckCallback(CancelAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        try {
            JSONObject json = new JSONObject(body);
            String resultCode = json.optString("resultCode");
            if (!TextUtils.isEmpty(resultCode) && "200".equals(resultCode)) {
                // A missing data object throws, and the exception is only printed. A missing
                // sumAmont reads as NaN, which opens the failure page.
                double amount = json.optJSONObject("data").optDouble("sumAmont");
                if (amount == 0) {
                    // After showCancelDialog sets the flag, later zero checks show the toast
                    // instead of a second dialog.
                    if (activity.cancelInProgress) {
                        activity.showCancelInfo();
                    } else {
                        activity.showCancelDialog();
                    }
                } else {
                    activity.showCancelFailure();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
