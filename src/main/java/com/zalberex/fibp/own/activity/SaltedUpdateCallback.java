/*
 * Second step of the salted bank update. The salt from the reply is joined to the typed password,
 * encrypted with AesUtil and posted with the form fields to UPDATE_BANK. An inline handler reads
 * that reply: the code "000000" marks the change and returns the card details as the activity
 * result, and any other code shows the server's msg. A failed salt request only shows a network
 * toast and sends no update.
 */
package com.zalberex.fibp.own.activity;

import android.app.Activity;
import android.content.Intent;

import app.api.ApiUrls;
import app.cache.AesUtil;
import app.cache.RequestCallback;
import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.JsonResponseHandler;
import app.http.JsonResponseHandler2;
import app.log.Logger2;

import org.apache.http.Header;
import org.json.JSONObject;

public class SaltedUpdateCallback extends JsonResponseHandler {

    public final OwnUpdataBankActivity activity;

    public SaltedUpdateCallback(OwnUpdataBankActivity activity, RequestCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject json) {
        super.onData(json);
        Logger2.logDebug("sendgenerateRandomSaltRequest onSuccess:" + json);
        try {
            String salt = json.optString("salt");
            JsonParams params = new JsonParams();
            params.addParam("name", activity.nameInput.getText().toString().trim());
            params.addParam("bank", activity.bankName);
            params.addParam("bankAccount", activity.bankNo);
            params.addParam("signFactor", activity.signFactor);
            params.addParam("otp", activity.otpCode);
            // Taken straight from bankCodeMap rather than through lookupBankCode.
            params.addParam("bankCode", activity.bankCodeMap.get(activity.bankName));
            // password is sent combined with the server-issued salt
            params.addParam("password", AesUtil.encryptWithStoredKey(activity.passwordInput.getText().toString().trim() + "-" + salt));
            CmuHttpClient.postJsonWithCallback(activity, ApiUrls.UPDATE_BANK, params, new JsonResponseHandler2(activity.getApiListener()) {
                // Puts bank name, card number and code into the result intent, also stores the
                // code on the activity, then sets RESULT_OK before leaving. Leaving goes by the
                // profile route when isFromResult is set.
                private void returnResult() {
                    Intent data = new Intent();
                    data.putExtra("bankName", activity.bankName);
                    data.putExtra("bankNo", activity.bankNo);
                    data.putExtra("bankCode", activity.bankCodeMap.get(activity.bankName));
                    activity.bankCode = activity.bankCodeMap.get(activity.bankName);
                    activity.setResult(Activity.RESULT_OK, data);
                    if (activity.isFromResult) {
                        activity.finishOrReturn();
                    } else {
                        activity.finish();
                    }
                }

                @Override
                public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onJsonSuccess(statusCode, headers, response);
                    Logger2.logDebug("UpdataBankRequest onSuccess:" + response);
                    // Only the exact string "000000" counts as success; a reply without a code
                    // fails.
                    if ("000000".equals(response.optString("code"))) {
                        activity.setBankChanged(true);
                        // returnResult is handed to showToast rather than called here.
                        activity.showToast("\u4fee\u6539\u6210\u529f", 2000, () -> returnResult());
                    } else {
                        // Marking no change keeps back asking before it discards the typed card.
                        activity.setBankChanged(false);
                        String msg = response.optString("msg");
                        activity.showToast(msg, 3000);
                    }
                }

                /**
                 * A reply that carries the server's error header.
                 */
                @Override
                public void onSuccess(int statusCode, Header header, String response) {
                    // Counted as a failure whatever the status code.
                    activity.setBankChanged(false);
                    activity.showToast("修改失败，请稍后重试", 3000);
                }
            });
        } catch (Exception e) {
            // Any failure while building or posting the update is printed and reported to the
            // user.
            e.printStackTrace();
            activity.showToast("修改失败，请稍后重试", 3000);
        }
    }

    @Override
    public void onFailure(Throwable t, String errorResponse) {
        super.onFailure(t, errorResponse);
        // The flow stops here: without a salt no update request is built.
        activity.showToast("网络异常，请稍后重试", 2000);
    }
}
