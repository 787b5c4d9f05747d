/*
 * Handles the answer to the address change posted by OwnAddressActivity. On code "111" it marks
 * the result OK, shows a toast and closes the screen a second later. Any other code shows the
 * server's msg as a toast.
 */
package com.zalberex.fibp.own.activity;

import android.app.Activity;
import android.os.Handler;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

public class AddressChangeCallback extends JsonResponseHandler {
    private final OwnAddressActivity activity;

    public AddressChangeCallback(OwnAddressActivity activity, RequestCallback callback, boolean hasDialog) {
        super(callback, hasDialog);
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject jsonObject) {
        super.onData(jsonObject);
        Logger2.logDebug("generateRandomSaltRequest onSuccess ：" + jsonObject);
        // Cleared before the code is checked, so every answer, success or not, lets the form
        // submit again.
        activity.submitting = false;
        String code = jsonObject.optString("code");
        String msg = jsonObject.optString("msg");
        if ("111".equals(code)) {
            activity.setResult(Activity.RESULT_OK);
            activity.showToast("修改成功", 2000);
            // The one-second delay lets the success toast be seen before the screen finishes.
            // setResult runs first, so the caller receives RESULT_OK.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            }, 1000);
        } else {
            activity.showToast(msg, 2000);

        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.showToast("修改失败", 2000);
    }
}
