/*
 * Local cleanup sits entirely in onFinish and runs after the parent's own onFinish. onData and
 * onFailure keep the parent's handling and add only a debug line.
 */
package com.zalberex.fibp.plugin;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.cache.RequestCallback;
import app.cachedb.KeyValueStore;
import app.http.SessionManager;
import app.router.navigation.Router2;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

/**
 * Logout response handler. Success and failure only log; finishing clears the session.
 */
public class LogoutCallback extends JsonResponseHandler {
	
	public final CMUCommonToolsPlugin plugin;

	public LogoutCallback(CMUCommonToolsPlugin plugin, RequestCallback requestCallback) {
		super(requestCallback);
		this.plugin = plugin;
	}

	@Override
	public void onData(JSONObject resp) {
		super.onData(resp);
		Logger2.logDebug(LogoutCallback.class.getSimpleName(), "LoginOutRequest onSuccess:" + resp);
	}

	@Override
	public void onFailure(Throwable error, String resp) {
		super.onFailure(error, resp);
		Logger2.logDebug(LogoutCallback.class.getSimpleName(), "LoginOutRequest onFailure:" + resp);
	}

	/**
	 * Whatever the server answered, the device forgets the user and the login screen opens in a
	 * new task; the H5 page closes when it is there.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		final Activity activity = plugin.cordova.getActivity();
		// The stored user record is blanked in the key-value store and removed from the local
		// store under "BaseMapId", together with the group id entry, and the login flag is set to
		// false.
		new KeyValueStore(activity).putValue("userinfo", "");
		LocalStoreUtils.instance.remove("BaseMapId", "userinfo");
		LocalStoreUtils.instance.remove("BaseMapId", "group_id_pasu");
		LocalStoreUtils.instance.saveBoolean("isLogin", false);
		// The token is emptied, and the application's user becomes a "virtualUser" bean instead of
		// the previous user.
		SessionManager.saveToken(activity, "");
		CMUApplication.getInstance().setUserInfo(new UserInfoBean("virtualUser"));
		// NEW_TASK with CLEAR_TASK starts the login screen as the root of a fresh task and drops
		// the current back stack.
		Router2.getInstance().build("/user/login")
				.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
				.navigate(activity, new NavCallback() {
					@Override
					public void onArrival(Postcard postcard) {
						activity.finish();
					}
				});
	}
}
