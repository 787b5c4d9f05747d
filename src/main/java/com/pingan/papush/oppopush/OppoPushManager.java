/*
 * Provides the OPPO channel of the push layer through a shared instance tagged "oppo". isSupport
 * asks HeytapPushManager whether the device can receive push. startService registers with the
 * inherited pushKey and pushValue and feeds a successful registration id into refreshToken.
 * parseMsgFromIntent flattens the JSON in the ex extra into Intent extras.
 */
package com.pingan.papush.oppopush;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.pingan.papush.base.PushChannel;
import com.pingan.papush.base.PushLog;
import com.pingan.papush.base.TokenStore;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoPushManager extends PushChannel {

	private static OppoPushManager sInstance = null;

	public OppoPushManager(String sysFlag) {
		super(sysFlag);
	}

	public static OppoPushManager getInstance() {
		if (sInstance == null) {
			sInstance = new OppoPushManager("oppo");
		}
		return sInstance;
	}

	@Override
	public boolean isSupport(Context context) {
		// Throwable is caught so that any error from the SDK call, including a missing class,
		// reports the device as unsupported.
		try {
			return HeytapPushManager.isSupportPush(context);
		} catch (Throwable e) {
			PushLog.error("PAPush.OppoPushManager", "error is " + e.getMessage());
			return false;
		}
	}

	@Override
	public Intent parseMsgFromIntent(Intent intent) {
		Intent msgIntent = new Intent();
		try {
			// A missing or malformed ex string is logged by one of the two catches and an empty
			// Intent is returned; otherwise each key becomes a string extra.
			String msgContent = intent.getStringExtra("ex");
			JSONObject jsonMsgContent;
			try {
				jsonMsgContent = new JSONObject(msgContent);
				Iterator<String> iter = jsonMsgContent.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					msgIntent.putExtra(key, jsonMsgContent.optString(key, ""));
				}
			} catch (JSONException e) {
				PushLog.error("PAPush.OppoPushManager", "parseMsgFromIntent error : " + e.toString());
			}

		} catch (Exception e) {
			PushLog.error("PAPush.OppoPushManager", "parseMsgFromIntent error : " + e.toString());
		}

		return msgIntent;
	}

	@Override
	public void startService(final Context context, TokenStore tokenStore) {
		if (context == null) {
			return;
		}

		if (TextUtils.isEmpty(pushKey) || TextUtils.isEmpty(pushValue)) {
			PushLog.info("PAPush.OppoPushManager", "empty key no exec startService...");
			return;
		}
		PushLog.info("PAPush.OppoPushManager", sysFlag + " startService.");
		// The application context is cast to Application for initApplication, and the same
		// application context is used for registration.
		initApplication((Application) context.getApplicationContext());
		this.tokenStore = tokenStore;
		HeytapPushManager.register(context.getApplicationContext(), pushKey, pushValue, new ICallBackResultService() {
			@Override
			public void onGetNotificationStatus(int code, int status) {
			}

			@Override
			public void onGetPushStatus(int code, int status) {
			}

			@Override
			public void onError(int code, String message) {
				PushLog.info("PAPush.OppoPushManager", code + " startService onRegister = " + message);
			}

			@Override
			public void onRegister(int code, String registerId) {
				PushLog.info("PAPush.OppoPushManager", code + " startService onRegister = " + registerId);
				// Only code 0 counts as success; other codes are just logged and no token refresh
				// happens, the same as in onError.
				if (code == 0) {
					refreshToken(registerId);
				}
			}

			@Override
			public void onSetPushTime(int code, String message) {
			}

			@Override
			public void onUnRegister(int code) {
			}
		});
	}

	@Override
	public String getTag() {
		return "PAPush.OppoPushManager";
	}

	@Override
	public String getSysFlag() {
		return "oppo";
	}
}
