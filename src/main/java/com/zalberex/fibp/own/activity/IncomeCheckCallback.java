/*
 * Reads effectiveIncome from a "200" response. It sends CancelAccountDetailActivity to its success
 * page when the value is zero, and to its failure page otherwise.
 */
package com.zalberex.fibp.own.activity;

import android.text.TextUtils;

import app.net.ssl.BaseApiCallback;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class IncomeCheckCallback extends BaseApiCallback {

    private final CancelAccountDetailActivity activity;

    public IncomeCheckCallback(CancelAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        try {
            JSONObject json = new JSONObject(body);
            String resultCode = json.optString("resultCode");
            if (!TextUtils.isEmpty(resultCode) && "200".equals(resultCode)) {
                // A missing data object throws, and the exception is only printed. A missing
                // effectiveIncome reads as NaN, which is not zero, so it opens the failure page.
                double income = json.optJSONObject("data").optDouble("effectiveIncome");
                if (income == 0) {
                    activity.showCancelSuccess();
                } else {
                    activity.showCancelFailure();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
