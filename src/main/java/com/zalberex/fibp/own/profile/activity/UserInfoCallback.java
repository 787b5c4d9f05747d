/*
 * Handles the server profile: binds it into the activity, refreshes the rows, opens the know-way
 * picker while no way is on record, and rebinds the gender and WeChat rows. A failure only logs
 * and shows a load-failed toast.
 */
package com.zalberex.fibp.own.profile.activity;

import app.cache.RequestCallback;
import app.search.StringUtils2;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

public class UserInfoCallback extends JsonResponseHandler {
    private final OwnDataActivity activity;

    public UserInfoCallback(OwnDataActivity activity, RequestCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject jsonObject) {
        super.onData(jsonObject);
        Logger2.logDebug("GETMESSAGERequest onSuccess:" + jsonObject);

        // Must run before updateViews, which reads the fields this call fills.
        this.activity.bindUserInfo(jsonObject);
        this.activity.updateViews();
        // Checked on every load, so each refetch after onActivityResult can open the picker again
        // while knowWay stays empty.
        if (StringUtils2.isEmpty(this.activity.knowWay)) {
            this.activity.openKnowWayDialog();
        }
        activity.sexLayout.setOnClickListener(activity);
        activity.wechatLayout.setOnClickListener(activity);
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        Logger2.logDebug("GETMESSAGERequest onFailure:" + message);
        activity.showToast("个人资料加载失败", 2000);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
