/*
 * Ends a logout request. The server's answer is only logged, and onFinish then wipes the stored
 * login, token and app user and opens the login route in a fresh task. NavArrivalCallback finishes
 * this activity once the route arrives, reaching it through activity().
 */
package com.zalberex.fibp.own.profile.activity;

import app.router.navigation.Router2;
import app.http.SessionManager;
import app.cachedb.KeyValueStore;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.CMUApplication;
import android.content.Intent;
import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

class LogoutCallback extends JsonResponseHandler {
    private final OwnDataActivity activity;

    LogoutCallback(OwnDataActivity activity, RequestCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject jsonObject) {
        super.onData(jsonObject);
        Logger2.logDebug("LoginOutRequest onSuccess:" + jsonObject);
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        Logger2.logDebug("LoginOutRequest onFailure:" + message);
    }

    /**
     * Whatever the server answered, the device forgets the user and the login screen opens in a
     * new task.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        // Stored user data is blanked in the key-value store and removed from LocalStoreUtils, and
        // the login flag is cleared, all before navigating, so the login screen starts with none
        // of it.
        new KeyValueStore(activity).putValue("userinfo", "");
        LocalStoreUtils.instance.remove("BaseMapId", "userinfo");
        LocalStoreUtils.instance.remove("BaseMapId", "group_id_pasu");
        LocalStoreUtils.instance.saveBoolean("isLogin", false);
        SessionManager.saveToken(activity, "");
        // The app's user becomes a placeholder bean instead of staying the old user.
        CMUApplication.getInstance().setUserInfo(new UserInfoBean("virtualUser"));
        // NEW_TASK with CLEAR_TASK removes the existing task's activities, so back cannot return
        // to this profile.
        Router2.getInstance().build("/user/login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigate(activity, new NavArrivalCallback(this));
    }

    OwnDataActivity activity() {
        return activity;
    }

}
