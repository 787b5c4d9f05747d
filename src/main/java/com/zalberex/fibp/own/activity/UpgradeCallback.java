/*
 * Handles the upgrade-strategy reply for OwnAboutActivity. update_state "0" means the app is
 * current; anything else stores the reply and opens the update dialog. Errors and failures show
 * "获取服务器版本失败" as a toast.
 */
package com.zalberex.fibp.own.activity;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

public class UpgradeCallback extends JsonResponseHandler {
    private final OwnAboutActivity activity;

    public UpgradeCallback(OwnAboutActivity activity, RequestCallback callback, boolean hasDialog) {
        super(callback, hasDialog);
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject jsonObject) {
        super.onData(jsonObject);
        Logger2.logDebug("UP_GRADE_STRATEGY onSuccess:" + jsonObject);
        try {
            // A missing update_state reads as "", which is not "0", so it also leads to the
            // dialog.
            if ("0".equals(jsonObject.optString("update_state"))) {
                activity.showToast("当前已是最新版本", 2000);
            } else {
                // Stored as text so that showUpdateDialog can re-parse it; that method returns
                // early while this is null.
                activity.latestVersion = jsonObject.toString();
                activity.showUpdateDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("获取服务器版本失败", 2000);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.showToast("获取服务器版本失败", 2000);
    }
}
