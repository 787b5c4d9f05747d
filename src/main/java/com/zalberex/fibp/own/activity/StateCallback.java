/*
 * Handles the reply to PushSettingActivity.fetchPushSetting. The body is parsed as a
 * Result<Integer> with Gson. On the success code it sets pushEnabled from the data field and
 * redraws the toggle. On any other code it shows the server's message when there is one. Parse
 * errors are only logged.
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

public class StateCallback extends BaseApiCallback {
    public final PushSettingActivity activity;

    public StateCallback(PushSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String responseString) {
        Logger2.logDebug(responseString);
        try {
            Type type = new TypeToken<Result<Integer>>() {
            }.getType();
            Result<Integer> result = gson.fromJson(responseString, type);
            if ("000000".equals(result.getResult())) {
                // A null data counts as enabled. Otherwise only the value 1 means enabled, so 0 or
                // any other number means disabled.
                if (result.getData() == null) {
                    PushSettingActivity.setPushEnabled(activity, true);
                } else {
                    PushSettingActivity.setPushEnabled(activity, result.getData() == 1);
                }
                // The toggle is redrawn from the stored flag, so it matches the value
                // sendPushSetting will invert next.
                PushSettingActivity.refreshToggle(activity, PushSettingActivity.getPushEnabled(activity));
            } else if (!TextUtils.isEmpty(result.getMsg())) {
                activity.showToast(result.getMsg(), 2000);
            }

        } catch (Exception ex) {
            Logger2.logDebug(String.valueOf(ex));
        }
    }
}
