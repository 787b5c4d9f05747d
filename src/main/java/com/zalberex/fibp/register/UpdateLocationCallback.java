/*
 * Handles the reply to the location update that CityCodeActivity.saveCity posts. onStart and
 * onFinish show and hide the activity's progress view around the request. A reply whose flag is
 * "1" clears the not-located mark, writes the returned userId and username into the cached user,
 * stores that user as encoded JSON and in the application, records "true" under storeKey and moves
 * on. Any other flag, a thrown exception or a failed request records "false" instead.
 */
package com.zalberex.fibp.register;

import android.content.Intent;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.google.gson.Gson;

import app.cache.RequestCallback;
import app.search.StringUtils2;
import app.cachedb.KeyValueStore;
import app.http.JsonResponseHandler;
import app.log.Logger2;
import app.router.navigation.Router2;

import org.json.JSONObject;

public class UpdateLocationCallback extends JsonResponseHandler {
    public final CityCodeActivity activity;

    public UpdateLocationCallback(
            CityCodeActivity activity,
            RequestCallback callback,
            boolean autoShowProgress) {
        super(callback, autoShowProgress);
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject response) {
        super.onData(response);
        Logger2.logDebug("upDataUserLocationRequest onSuccess:" + response);
        try {
            // A missing flag does not equal "1", so a reply without one takes the failure branch.
            if (response.optString("flag").equals("1")) {
                if (CMUApplication.getInstance().getUserInfo() != null) {

                    // The key is built from the reply's userId and undoes the "1" that
                    // CityCodeActivity.onCreate stored; this runs only while a user is cached.
                    LocalStoreUtils.instance.save("key_not_loc" + response.optString("userId"), "");
                }

                UserInfoBean infoBean = CMUApplication.getInstance().getUserInfo();
                if (infoBean != null) {
                    // Updated before serializing, so the stored copy and the in-memory user match.
                    infoBean.setUserId(response.optString("userId"));
                    infoBean.setUsername(response.optString("username"));
                    Gson gson = new Gson();
                    String ss = gson.toJson(infoBean);
                    String encode = StringUtils2.encode(activity, ss);
                    new KeyValueStore(activity).putValue("userinfo", encode);

                    CMUApplication.getInstance().setUserInfo(infoBean);
                }
                if (activity.storeKey != null)
                    LocalStoreUtils.instance.save(activity.storeKey, "true");
                // Only when both extras are true does the picker return result 2 to its caller;
                // otherwise home opens.
                if (CityCodeActivity.isFromRegister(activity) && CityCodeActivity.isFromLogin(activity)) {
                    activity.setResult(2);
                    activity.finish();
                } else
                    Router2.getInstance()
                            .build("/home/main")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigate(activity);
            } else {
                // The server's msg is shown as it is.
                String msg = response.optString("msg");
                activity.showToast(msg, 3000);
                if (activity.storeKey != null)
                    LocalStoreUtils.instance.save(activity.storeKey, "false");
            }
        } catch (Exception e) {
            // An exception anywhere after the flag check still records "false", even if it happens
            // after the user was stored or during navigation.
            e.printStackTrace();
            if (activity.storeKey != null)
                LocalStoreUtils.instance.save(activity.storeKey, "false");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Logger2.logDebug("upDataUserLocationRequest onFailure:" + content);
        if (activity.storeKey != null)
            LocalStoreUtils.instance.save(activity.storeKey, "false");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Null-checked because setProgressView can replace the view, with null as well.
        if (CityCodeActivity.getProgressView(activity) != null) {
            CityCodeActivity.getProgressView(activity).setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (CityCodeActivity.getProgressView(activity) != null) {
            CityCodeActivity.getProgressView(activity).setVisibility(android.view.View.VISIBLE);
        }
    }
}
