/*
 * Decides from a year-income reply whether MyOrderActivity shows its income pages or its empty
 * state. Only a resultCode of "200" with a non-empty yearIncome array opens the lists; every other
 * outcome falls through to the empty state.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import app.log.Logger2;
import app.net.ssl.BaseApiCallback;
import app.search.StringUtils2;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class IncomeCheckCallback extends BaseApiCallback {

	public final MyOrderActivity activity;

	public IncomeCheckCallback(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Call<String> call, Response<String> response, String body) {
		if (!StringUtils2.isEmpty(body)) {
			try {
				Logger2.logDebug("body:"+body);
				JSONObject json = new JSONObject(body);
				// A missing yearIncome array throws inside the try, so it ends in the empty state
				// just like a parse failure.
				if ("200".equals(json.optString("resultCode"))
						&& json.optJSONArray("yearIncome").length() > 0) {
					MyOrderActivity.callOpenIncomeList(activity);
					return;
				}
			} catch (Exception e) {
				// 解析失败时显示空状态
			}
		}
		MyOrderActivity.callOpenEmptyState(activity);
	}

	@Override
	public void onFailure(Call<String> call, Throwable t) {
		MyOrderActivity.callOpenEmptyState(activity);
	}
}
