/*
 * Turns the profile reply into plain strings and passes them to the presenter's view in one call.
 * Each text field, including the avatar URL, is read with optString, and the text "null" becomes
 * an empty string. editUserNameFlag defaults to false.
 */
package com.zalberex.fibp.own.profile.presenter;

import app.http.JsonResponseHandler;
import app.cache.RequestCallback;
import app.log.Logger2;

import org.json.JSONObject;

public class UserInfoCallback extends JsonResponseHandler {

    public final OwnHeadPresenter presenter;

    public UserInfoCallback(OwnHeadPresenter presenter, RequestCallback requestCallback) {
        super(requestCallback);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onData(JSONObject response) {
        super.onData(response);
        // Logs the whole response before any field is read.
        Logger2.logWarn("GETMESSAGERequest onSuccess:" + response);
        try {
            // org.json's optString gives "null" for a JSON null value and "" for a missing key, so
            // both end up as "".
            String userid = "null".equals(response.optString("userid")) ? "" : response.optString("userid");
            String sex = "null".equals(response.optString("sex")) ? "" : response.optString("sex");
            String userName = "null".equals(response.optString("userName")) ? "" : response.optString("userName");
            String nickName = "null".equals(response.optString("nickname")) ? "" : response.optString("nickname");
            String wechat = "null".equals(response.optString("wechat")) ? "" : response.optString("wechat");
            //头像地址
            String faviconUrl = "null".equals(response.optString("faviconUrl")) ? "" : response.optString("faviconUrl");
            boolean editUserNameFlag = response.optBoolean("editUserNameFlag", false);
            presenter.getViewForUserInfo().showSubmitStatus(userid, editUserNameFlag, userName, nickName, sex, wechat, faviconUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
