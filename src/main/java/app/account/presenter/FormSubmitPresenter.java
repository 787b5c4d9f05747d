/*
 * Posts caller-built form parameters to the form-submit endpoint and reduces the JSON reply to a
 * success flag, message and data string for the bound view. The anonymous handler relays request
 * start and finish to the view and applies the code check on each reply.
 */
package app.account.presenter;

import android.content.Context;

import app.account.view.BoolStringListener;
import app.base.Presenter;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.api.ApiUrls;

import org.json.JSONObject;

public class FormSubmitPresenter extends Presenter<BoolStringListener> {
	public FormSubmitPresenter(Object view) {
		// The cast throws at construction if the view does not implement BoolStringListener.
		super((BoolStringListener) view);
	}

	public void submitForm(Context context, RequestParams params) {
		CmuHttpClient.postRaw(context, ApiUrls.submitFormUrl, params,
				new JsonResponseHandler(getActivity2().getApiListener()) {
			// A failure is not passed to the view. The view only sees onLoadingStart and onFinish2.
			@Override
			public void onFailure(Throwable t, String errorMsg) {
				super.onFailure(t, errorMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
				if (view != null) {
					view.onLoadingStart();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (view != null) {
					view.onFinish2();
				}
			}

			@Override
			public void onData(JSONObject jsonObject) {
				super.onData(jsonObject);
				if (view != null) {
					try {
						// optString yields an empty string for a missing key, so a reply with no
						// code falls into the failure branch.
						String code = jsonObject.optString("code");
						String msg = jsonObject.optString("msg");
						String data = jsonObject.optString("data");
						// "0001" and "00001" both mean success
						if(!StringUtils2.E0(code) && (code.equals("0001") || code.equals("00001"))){
							view.onSuccess(true, msg, data);
						}else{
							// On failure the data field is replaced by an empty string, while msg
							// is still forwarded.
							view.onSuccess(false, msg, "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
