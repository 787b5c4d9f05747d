/*
 * Turns the reply to a reminder-SMS request into a toast: when "result" is "000000", the "smsMsg"
 * text from the "data" object is shown.
 */
package com.zalberex.fibp.own.renewal.fragment.adapter;

import android.content.Context;

import com.zalberex.fibp.base.CMUBaseActivity;

import app.image.ToastUtils2;
import app.net.ssl.BaseApiCallback;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class SmsMessageCallback extends BaseApiCallback {

    private final MyslipListAdapter adapter;

    SmsMessageCallback(MyslipListAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
        try {
            String log = "responseBody==>" + responseBody;
            JSONObject jsonObject = new JSONObject(responseBody);
            String code = jsonObject.optString("result");
            if ("000000".equals(code)) {
                JSONObject data = jsonObject.optJSONObject("data");
                // A missing "data" object, or a context that is not a CMUBaseActivity, throws
                // here; the catch below only prints the stack trace, so no toast appears.
                ToastUtils2.showToast((CMUBaseActivity) adapter.getAdapterContext(), data.optString("smsMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
