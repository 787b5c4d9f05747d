/*
 * Handles the reply to PushSettingActivity.sendPushSetting. The body is parsed as a Result<String>
 * with Gson. On the success code it flips the activity's pushEnabled flag and redraws the toggle
 * from it. On any other code it shows the server's message when there is one. Parse errors are
 * only logged.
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

public class EnableCallback extends BaseApiCallback {
    public final PushSettingActivity activity;

    public EnableCallback(PushSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String responseString) {
        Logger2.logDebug(responseString);
        try {
            Type type = new TypeToken<Result<String>>() {
            }.getType();
            Result<String> result = gson.fromJson(responseString, type);
            // The request sent the opposite of pushEnabled. Flipping the flag only here, after the
            // server accepts, keeps it in line with the saved state.
            if ("000000".equals(result.getResult())) {
                PushSettingActivity.setPushEnabled(activity, !PushSettingActivity.getPushEnabled(activity));
                PushSettingActivity.refreshToggle(activity, PushSettingActivity.getPushEnabled(activity));
            } else if (!TextUtils.isEmpty(result.getMsg())) {
                activity.showToast(result.getMsg(), 2000);
            }
        } catch (Exception ex) {
            Logger2.logDebug(String.valueOf(ex));
        }
    }
}
