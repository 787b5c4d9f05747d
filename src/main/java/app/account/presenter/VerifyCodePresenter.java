/*
 * Requests a verification code for a mobile number and tells the view whether the server reports
 * that number as already registered. Request start, finish and failure go to onRequestStart,
 * onRequestEnd and onError.
 */
package app.account.presenter;

import android.content.Context;

import app.account.view.BoolStringCallback;
import app.base.Presenter;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.log.Logger2;
import app.api.ApiUrls;

import org.json.JSONObject;

public class VerifyCodePresenter extends Presenter<BoolStringCallback> {
	public VerifyCodePresenter(Object view) {
		super((BoolStringCallback) view);
	}

	public void requestVerifyCode(final Context context, final String mobileNo) {
		RequestParams params = new RequestParams();
		params.addParam("mobileNo", mobileNo);
		CmuHttpClient.postRaw(context, ApiUrls.verifyCodeUrl, params,
				new JsonResponseHandler(getActivity2().getApiListener()) {
					@Override
					public void onFailure(Throwable t, String errorMsg) {
						super.onFailure(t, errorMsg);
						if (view != null) {
							view.onError(errorMsg);
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						if (view != null) {
							view.onRequestStart();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (view != null) {
							view.onRequestEnd();
						}
					}

					@Override
					public void onData(JSONObject jsonObject) {
						super.onData(jsonObject);
						Logger2.logDebug("requestVerifyCode->onResponse:" + jsonObject);
						// Only the exact code "02" counts as registered. Any other code gives
						// false, including a missing one, which optString turns into an empty
						// string.
						boolean registered = jsonObject.optString("code").equals("02");
						if (view != null) {

							// mobileNo is echoed back so the view knows which number the reply
							// belongs to.
							view.onSuccess(registered, jsonObject.optString("msg"),mobileNo);
						}
					}
				});
	}
}
