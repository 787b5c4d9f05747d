/*
 * Handles the reply to the change-mobile request. A success code writes the new number into the
 * user info, both in memory and in the stored copy, and marks the screen's result OK. A second
 * later it sends the user to login with the task cleared. Any other code shows the server's
 * message, and a failed request shows a retry toast.
 */
package com.zalberex.fibp.own.activity;

import app.router.navigation.Router2;
import android.content.Intent;
import android.app.Activity;
import android.os.Handler;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.google.gson.Gson;

import app.cache.RequestCallback;
import app.search.StringUtils2;
import app.cachedb.KeyValueStore;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

public class ChangePhoneCallback extends JsonResponseHandler
{
    public final OwnChangePhoneActivity activity;

    public ChangePhoneCallback(OwnChangePhoneActivity a, RequestCallback cb)
    {
        super(cb);
        activity = a;
    }

    @Override
    public void onData(JSONObject data) {
        super.onData(data);
        Logger2.logDebug("ChangePhoneRequest onSuccess:" + data);

        String code = data.optString("code");
        String msg = data.optString("msg");
        // Only the exact string "111" counts as success; optString yields "" when code is absent,
        // which falls to the else branch.
        if ("111".equals(code))
        {
            UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
            // newPhone holds the value last set by validatePhone, which SaltRequestCallback re-ran
            // just before this request was built.
            userInfoBean.setMobileNo(activity.newPhone);
            Gson gson = new Gson();
            String json = gson.toJson(userInfoBean);
            json = StringUtils2.encodeForStorage(activity, json);

            KeyValueStore cache = new KeyValueStore(activity);
            // The encoded JSON replaces the "userinfo" entry, keeping the stored copy in step with
            // the in-memory one set below.
            cache.putValue("userinfo", json);

            CMUApplication.getInstance().setUserInfo(userInfoBean);
            activity.showToast("修改成功,请重新登陆", 2000);
            activity.setResult(Activity.RESULT_OK);
            // The one-second delay lets the toast show before the login screen opens; CLEAR_TASK
            // with NEW_TASK drops the back stack, so the earlier screens cannot be returned to.
            new Handler().postDelayed(new Runnable() {
                /**
                 * The number changed: the user signs in again with it.
                 */
                @Override
                public void run() {
                    Router2.getInstance().build("/user/login")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigate(activity);
                    activity.finish();
                }
            }, 1000L);

        } else {
            activity.showToast(msg, 2000);
        }
    }

    @Override
    public void onFailure(Throwable error, String result) {
        super.onFailure(error, result);
        activity.showToast("修改失败，请稍后重试", 2000);
    }

}
