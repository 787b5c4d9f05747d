/*
 * Sends the byte-based sign-in/register request and the logout request through LoginHttpManager,
 * and turns the sign-in reply into an OnLoginListener callback. registerFromThird stores the
 * listener and passes this object as the HTTP callback. onHttpFinish passes on only the reply
 * whose URL matches the RSA sign-in path, which is then decrypted with 3DES ECB, parsed and
 * reported as success or as an error numbered by where it failed. Logout is synchronous and its
 * response is returned as-is.
 */
package com.pingan.paimkit.module.login.processing;

import android.text.TextUtils;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.module.PMStringUtil;
import com.pingan.paimkit.module.datasysnc.bean.SyncBean;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.bean.LoginInfoBean;
import com.pingan.paimkit.module.login.http.LoginHttpManager;
import com.pingan.paimkit.module.login.http.desede.PM3DesCoder;
import com.pingan.paimkit.module.login.listener.OnLoginListener;
import com.pingan.paimkit.module.login.listener.OnLogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginProcessing implements HttpSimpleListener {

	private OnLoginListener mLoginListener;
	private OnLogoutListener mLogoutListener;
	/**
	 * Each instance owns its own HTTP manager, and the same manager supplies the sign-in key used
	 * to decrypt the reply.
	 */
	private LoginHttpManager mHttpManager = new LoginHttpManager();

	public HttpResponse logoutUser() {
		return mHttpManager.logoutUser();
	}

	@Override
	public void onHttpFinish(HttpResponse response) {
		String httpPath = response.getHttpRequest().getUrl();
		// Responses for any other URL are ignored, so no callback is fired for them.
		if (mHttpManager.getLoginRSAByByte().equals(httpPath)) {
			doFinishForRSALogin(response);
		}
	}

	/**
	 * Expects an HttpActionResponse and a listener already set by registerFromThird. State 0
	 * decodes the body, state 1 reports a network error, and any other state reports nothing.
	 */
	private void doFinishForRSALogin(HttpResponse response) {
		LoginInfoBean loginInfo;
		HttpActionResponse actionResponse = (HttpActionResponse) response;
		if (actionResponse.getStateCode() == 0) {
			byte[] encryptData = (byte[]) actionResponse.getResponseData();
			String decryptData = null;
			try {
				decryptData = PM3DesCoder.decryptThreeDESECB(encryptData, mHttpManager.getLoginKey());
			} catch (Exception e1) {
				// On a decrypt failure the raw bytes, read as text in the default charset, become
				// the message of error 10001.
				String responseStr = new String(encryptData);
				LoginErrorBean loginErrorBean = new LoginErrorBean(10001, responseStr);
				PALog.v("LoginProcessing", "doFinishForRSALogin,解密异常：" + loginErrorBean.toString());
				mLoginListener.onLoginError(loginErrorBean);
				e1.printStackTrace();
				return;
			}
			try {
				JSONObject obj = new JSONObject(decryptData);
				String str = obj.getString("code");
				if ("200".equals(str)) {
					JSONObject bodyObj = obj.getJSONObject("body");
					String username = bodyObj.getString("un");
					String accessToken = bodyObj.getString("at");
					String p1ExpireTime = bodyObj.getString("et");
					String p1LoginState = bodyObj.getString("ls");
					// Every key read here, and k1 to k10 below, is required: one missing key
					// throws JSONException and the whole sign-in fails with 10002.
					Boolean pull = bodyObj.getBoolean("pull");
					loginInfo = new LoginInfoBean(username, accessToken, p1LoginState, p1ExpireTime, pull);

					JSONObject version = bodyObj.getJSONObject("mapOfv");

					SyncBean syncBean = new SyncBean();
					syncBean.setK1(version.getLong("k1"));
					syncBean.setK2(version.getLong("k2"));
					syncBean.setK3(version.getLong("k3"));
					syncBean.setK4(version.getLong("k4"));
					syncBean.setK5(version.getLong("k5"));
					syncBean.setK6(version.getLong("k6"));
					syncBean.setK7(version.getLong("k7"));
					syncBean.setK8(version.getLong("k8"));
					syncBean.setK9(version.getLong("k9"));
					syncBean.setK10(version.getLong("k10"));

					mLoginListener.onLoginSuccess(loginInfo, syncBean);
				} else {
					// If "message" is absent, getString throws inside this branch and the result
					// becomes error 10002 instead of 10003.
					LoginErrorBean loginErrorBean = new LoginErrorBean(10003,
							obj.getString("code") + ":" + obj.getString("message"));
					PALog.v("login", loginErrorBean.toString());
					mLoginListener.onLoginError(loginErrorBean);
				}
			} catch (JSONException e) {
				LoginErrorBean loginErrorBean = new LoginErrorBean(10002, "解析数据失败");
				PALog.v("login", loginErrorBean.toString());
				mLoginListener.onLoginError(loginErrorBean);
			}

		} else if (actionResponse.getStateCode() == 1) {
			// Code 0 with a fixed text; a non-empty error message from the HTTP layer replaces
			// that text.
			LoginErrorBean loginErrorBean = new LoginErrorBean(0, "网络异常");
			if (!TextUtils.isEmpty(actionResponse.getErrorMsg())) {
				loginErrorBean.setErrorMassage(actionResponse.getErrorMsg());
			}
			PALog.v("login", loginErrorBean.toString());
			mLoginListener.onLoginError(loginErrorBean);
		}

	}

	public boolean registerFromThird(String phone, String verifyCode, String type, String nickname, String uToken,
			OnLoginListener loginListener) {

		// Nickname is not checked and may be empty; any other empty argument stops the request
		// before the listener is stored.
		if (PMStringUtil.StringsHasEmpty(phone, verifyCode, type, uToken)) {
			return false;
		}
		// The listener must be stored before the request starts, because the reply callback reads
		// this field.
		mLoginListener = loginListener;
		mHttpManager.loginOrRegisterByByte(phone, verifyCode, type, nickname, uToken, this);
		return true;
	}

}
