/*
 * Handles the reply to MyOrderActivity.loadYearIncome. A non-empty yearIncome array is stored on
 * the activity and opens the income pages. An empty body, a missing or empty array, a parse error
 * or an exception reported by the base class each show the empty state.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.content.Context;

import app.net.ssl.BaseApiCallback;
import app.search.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class IncomeDataCallback extends BaseApiCallback {
	public final MyOrderActivity activity;

	public IncomeDataCallback(MyOrderActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Call<String> call, Response<String> response, String body) {
		if (!StringUtils2.isEmpty(body)) {
			try {
				JSONObject json = new JSONObject(body);
				JSONArray jsonArray = json.optJSONArray("yearIncome");
				if (jsonArray != null && jsonArray.length() > 0) {
					// The whole reply is stored, re-serialised, before the pages open, so it is
					// already set when openIncomeList builds the fragments.
					MyOrderActivity.setYearIncomeJson(activity, json.toString());
					MyOrderActivity.callOpenIncomeList(activity);
				} else {
					MyOrderActivity.callOpenEmptyState(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				MyOrderActivity.callOpenEmptyState(activity);
			}
		} else {
			MyOrderActivity.callOpenEmptyState(activity);
		}
	}

	@Override
	public void onException(Throwable tr, String msg) {
		MyOrderActivity.callOpenEmptyState(activity);
	}
}
