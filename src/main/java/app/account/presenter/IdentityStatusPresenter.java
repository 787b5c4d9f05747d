/*
 * Queries the identity-verification status for an employee number and token, and shows the view's
 * loading state while the request runs. The reply's code, msg and data are passed through
 * unchanged. Network failures reach the view as onError with the handler's message.
 */
package app.account.presenter;

import android.content.Context;

import app.account.view.SimpleStringCallback;
import app.base.Presenter;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.log.Logger2;
import app.api.ApiUrls;

import org.json.JSONObject;

public class IdentityStatusPresenter extends Presenter<SimpleStringCallback> {
	public IdentityStatusPresenter(Object view) {
		super((SimpleStringCallback) view);
	}

	/**
	 * empNo and token are added unchecked. Each overridden callback calls the parent
	 * JsonResponseHandler first, then notifies the view.
	 */
	public void checkIdentityStatus(Context context, String empNo, String token) {
		RequestParams params = new RequestParams();
		params.addParam("empNo", empNo);
		params.addParam("token", token);
		CmuHttpClient.postRaw(context, ApiUrls.checkIdentityStatusUrl, params,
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
						Logger2.logDebug("checkIdentityStuts->onResponse:" + jsonObject);
						if (view != null) {
							String code = jsonObject.optString("code");
							String msg = jsonObject.optString("msg");
							String data = jsonObject.optString("data");
							// Any key absent from the reply is passed as an empty string, because
							// optString returns one for missing names.
							view.onSuccess(code, msg, data);
						}
					}
				});
	}
}
