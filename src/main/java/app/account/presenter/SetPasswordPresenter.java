/*
 * Sets a password in two chained requests. A salt is fetched first, then the password joined with
 * that salt is encrypted and posted to one of two set-password endpoints. sendPasswordWithSalt
 * starts the chain and calls sendSettingPassword from its data callback. The view gets showLoading
 * and hideLoading for each request, and errors from either stage arrive through onError.
 */
package app.account.presenter;

import android.content.Context;

import com.zalberex.fibp.R;

import app.account.view.JsonCallback;
import app.base.Presenter;
import app.cache.AesUtil;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.api.ApiUrls;

import org.json.JSONObject;

public class SetPasswordPresenter extends Presenter<JsonCallback> {
	public SetPasswordPresenter(Object view) {
		super((JsonCallback) view);
	}

	/**
	 * params is used only for the salt request. The other arguments are captured for the second
	 * request, which is built only after the salt reply arrives.
	 */
	public void sendPasswordWithSalt(final Context context, RequestParams params, final String sName, final String token,
			final String password, final boolean skipIdentity, final String empNo, final String idNo) {
		CmuHttpClient.postRaw(context, ApiUrls.saltUrl, params,
				new JsonResponseHandler(getActivity2().getApiListener()) {
			@Override
			public void onFailure(Throwable t, String errorMsg) {
				super.onFailure(t, errorMsg);
				Logger2.logDebug("sendgenerateRandomSaltRequest onFailure:" + errorMsg);
				if (view != null) {
					view.onError(errorMsg);
				}
			}

					@Override
					public void onFinish() {
						super.onFinish();
						if (view != null) {
							view.hideLoading();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						if (view != null) {
							view.showLoading();
						}
					}

					@Override
			public void onData(JSONObject jsonObject) {
				super.onData(jsonObject);
						Logger2.logDebug("sendgenerateRandomSaltRequest onSuccess:" + jsonObject);
				try {
					// A missing salt becomes an empty string. For password "abc", salt "x9" gives
					// plain text "abc-x9" before encryption, and no salt gives "abc-".
					String salt = jsonObject.optString("salt");
					String pp = password + "-" + salt;
					// This local shadows the params argument, so nothing sent with the salt
					// request carries over.
					RequestParams params = new RequestParams();
					params.addParam("token", token);
					params.addParam("password", AesUtil.encryptWithStoredKey(pp));
					params.addParam("deviceId", StringUtils2.K(getActivity2()));
					params.addParam("msgDeviceId", StringUtils2.R(context));
					params.addParam("ostype", "a");

							// identity fields are only sent when not skipped and both are present
							if (skipIdentity || StringUtils2.E0(
									idNo) || StringUtils2.E0(
									empNo)) {
								// For example, skipIdentity false with empNo "E1" and idNo ""
								// still takes this branch, because idNo is empty.
								sendSettingPassword(getActivity2(), params,ApiUrls.setPasswordUrl,sName);
							} else {
								params.addParam("empNo", empNo);
								params.addParam("idNo", idNo);
								sendSettingPassword(getActivity2(), params,ApiUrls.setPasswordWithIdUrl,sName);
							}



				} catch (Exception e) {
					// If building or sending the second request throws here, the trace is printed
					// and the view is told through onError.
					e.printStackTrace();
					if (view != null) {
						view.onError("提交失败，请稍后重试");
					}
				}
		}
		});
	}

	/**
	 * sName is used only to tag the failure analytics event.
	 */
	public void sendSettingPassword(final Context context, RequestParams params, String setPasswordUrl,final String sName) {
		CmuHttpClient.postRaw(context, setPasswordUrl, params,
				new JsonResponseHandler(getActivity2().getApiListener()) {
			@Override
			public void onFailure(Throwable t, String errorMsg) {
				super.onFailure(t, errorMsg);
						Logger2.logDebug("sendSettingPasswordRequest onFailure:" + errorMsg);
						// Both analytics calls run before the view is told of the error, and they
						// run even when the view is null.
						TalkingDataReporter.trackPageEvent("P1044", "登录", "C1044_0504", "登录-登录管理-设置密码失败", "CLICK");
						TalkingDataReporter.collectWithTitle(StringUtils2.Y(R.string.event_id_login_manager),"10504","设置密码失败",sName);

						if (view != null) {
							view.onError(errorMsg);
						}
			}
			@Override
			public void onStart() {
						super.onStart();
						if (view != null) {
							view.showLoading();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (view != null) {
							view.hideLoading();
						}
					}

			@Override
					public void onData(JSONObject jsonObject) {
						super.onData(jsonObject);
						Logger2.logDebug("sendSettingPasswordRequest onSuccess:" + jsonObject);
						if (view != null) {
							// The whole reply is passed on unparsed, so the view decides between
							// success and a server-side rejection.
							view.onSuccess(jsonObject);
						}
					}
		});
	}

}
