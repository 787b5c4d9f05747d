/*
 * Handles the reply to the plain bank update sent from PickerDialog. A code of "111" marks the
 * change and hands returnResult to a toast; returnResult sets the card details as the OK result
 * and finishes. Any other code shows the server's msg, and a failed request shows a retry toast.
 */
package com.zalberex.fibp.own.activity;

import android.app.Activity;
import android.content.Intent;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

public class UpdateBankSuccessCallback extends JsonResponseHandler {

    public final OwnUpdataBankActivity activity;

    public UpdateBankSuccessCallback(OwnUpdataBankActivity activity, RequestCallback callback) {
        super(callback);
        this.activity = activity;
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra("bankName", activity.bankName);
        data.putExtra("bankNo", activity.bankNo);
        data.putExtra("bankCode", activity.bankCodeMap.get(activity.bankName));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onData(JSONObject json) {
        super.onData(json);
        Logger2.logDebug("UpdataBankRequest onSuccess:" + json);
        String code = json.optString("code");
        // Any other value, an empty one included, counts as failure.
        if (code != null && code.equals("111")) {
            activity.setBankChanged(true);
            activity.showToast("\u4fee\u6539\u6210\u529f", 2000, () -> returnResult());
        } else {
            activity.setBankChanged(false);
            String msg = json.optString("msg");
            activity.showToast(msg, 3000);
        }
    }

    @Override
    public void onFailure(Throwable t, String errorResponse) {
        super.onFailure(t, errorResponse);
        // Marking no change means back still asks before discarding the typed card.
        activity.setBankChanged(false);
        activity.showToast("修改失败，请稍后重试", 3000);
    }
}
