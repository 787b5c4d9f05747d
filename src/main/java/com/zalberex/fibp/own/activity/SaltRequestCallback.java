/*
 * Handles the random-salt reply on the change-phone screen. It re-validates the form and builds
 * the change request from the activity's fields, salting and encrypting the password, then passes
 * it to submitChangePhone. Failures and exceptions end in a toast.
 */
package com.zalberex.fibp.own.activity;

import app.cache.AesUtil;
import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.log.Logger2;

import org.json.JSONObject;

public class SaltRequestCallback extends JsonResponseHandler {
    public final OwnChangePhoneActivity activity;

    public SaltRequestCallback(OwnChangePhoneActivity a, RequestCallback cb)
    {
        super(cb);
        activity = a;
    }

    @Override
    public void onData(JSONObject data)
    {
        Logger2.logDebug("OwnChangePhoneActivity generateRandomSaltRequest onSuccess ："+ data);
        super.onData(data);
        try
        {
            String salt = data.optString("salt");
            // Validation runs again because the fields may have changed while the salt request was
            // in flight, and it refreshes newPhone.
            if (activity.validatePhone() && activity.validateCode())
            {
                RequestParams params = new RequestParams();
                params.addParam("oldMobileNo", activity.oldPhone);
                params.addParam("newMobileNo", activity.newPhone);
                params.addParam("otp", activity.otp);
                params.addParam("signFactor", activity.signFactor);
                // The typed password is joined to the salt with "-": password abc and salt x9 give
                // "abc-x9" before encryption.
                String pwd = activity.passwordEdit.getText().toString() + "-" + salt;
                params.addParam("password", AesUtil.encryptWithStoredKey(pwd));

                activity.submitChangePhone(params);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger2.logDebug("OwnChangePhoneActivity generateRandomSaltRequest onData error ：" + e);
            activity.showToast("提交失败，请稍后重试", 2000);
        }
    }
    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onFailure(Throwable error, String result) {
        super.onFailure(error, result);
        Logger2.logDebug("OwnChangePhoneActivity generateRandomSaltRequest onFailure ：" + result);
        activity.showToast("网络异常，请稍后重试", 2000);
    }

}
