/*
 * Puts the user's name and avatar on the learning document header once the user-info JSON arrives,
 * after the base handler has seen the data.
 */
package com.zalberex.fibp.own.study.activity;

import app.log.Logger2;
import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.image.ImageLoader;

import org.json.JSONObject;

public class UserInfoCallback extends JsonResponseHandler {
    public final LearningDocumentActivity activity;

    public UserInfoCallback(LearningDocumentActivity activity, RequestCallback callback, boolean flag) {
        super(callback, flag);
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject data) {
        // The base handler runs first, with the callback and flag passed to the constructor.
        super.onData(data);
        Logger2.logDebug("初始化个人信息onSuccess:" + data);
        // Null data leaves the header unchanged. Missing keys give optString's defaults.
        if (data!=null){
            String userName = data.optString("userName");
            String faviconUrl = data.optString("faviconUrl");
            activity.userNameView.setText(userName);
            ImageLoader.load(activity, faviconUrl, activity.avatarImage);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
    }

}
