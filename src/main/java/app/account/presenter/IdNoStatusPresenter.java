/*
 * Asks the server for the status of an identity number tied to a token and hands the raw code, msg
 * and data strings to the bound view. Request start, finish and failure are relayed to
 * onRequestStart, onRequestEnd and onError. The view is left to interpret the code.
 */
package app.account.presenter;

import android.content.Context;

import app.account.view.StringTripleCallback;
import app.base.Presenter;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.log.Logger2;
import app.api.ApiUrls;

import org.json.JSONObject;

public class IdNoStatusPresenter extends Presenter<StringTripleCallback> {
	public IdNoStatusPresenter(Object view) {
		super((StringTripleCallback) view);
	}

	public void checkIdentity(Context context, String token, String idNo) {
		RequestParams params = new RequestParams();
		params.addParam("token", token);
		params.addParam("idNo", idNo);
		// Both fields are added as given, with no check here for a null or empty token or idNo.
		CmuHttpClient.postRaw(context, ApiUrls.checkIdNoStatusUrl, params,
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
						Logger2.logDebug("checkIdentityStuts->onResponse:" + jsonObject);
						if (view != null) {
							String code = jsonObject.optString("code");
							String msg = jsonObject.optString("msg");
							String data = jsonObject.optString("data");
							// Keys missing from the reply arrive as empty strings from optString,
							// so the view gets no nulls from this call.
							view.onSuccess(code, msg, data);
						}
					}
				});
	}
}
