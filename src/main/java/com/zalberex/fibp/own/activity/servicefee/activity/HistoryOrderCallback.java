/*
 * Turns the server's order answer into state on HistoryOrderActivity. An empty body, a missing or
 * empty "yearIncome" array, any exception while parsing, or a failed call through onException ends
 * in showEmpty; otherwise it sets orderTotal and orderData and then calls bindOrders with the same
 * JSON text.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.content.Context;

import app.search.StringUtils2;
import app.net.ssl.BaseApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class HistoryOrderCallback extends BaseApiCallback {

    public final HistoryOrderActivity activity;

    public HistoryOrderCallback(HistoryOrderActivity historyOrderActivity, Context context) {
        super(context);
        activity = historyOrderActivity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String data) {
        if (StringUtils2.isEmpty(data)) {
            activity.showEmpty();
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.optJSONArray("yearIncome");
            if (jsonArray != null && jsonArray.length() > 0) {
                // With no "allOrder" extra the total is the sum of each entry's "count", and a
                // missing count adds 0; counts 3 and 4 give "7".
                if (StringUtils2.isEmpty(activity.getIntent().getStringExtra("allOrder"))) {
                    int orderCount = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        int count = object.optInt("count");
                        orderCount += count;
                    }
                    activity.orderTotal = "" + orderCount;
                } else {
                    activity.orderTotal = activity.getIntent().getStringExtra("allOrder");
                }
                // The stored text is the parsed object serialised again, not the raw response
                // body.
                activity.orderData = jsonObject.toString();
                activity.bindOrders(jsonObject.toString());
            } else {
                activity.showEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showEmpty();
        }
    }

    @Override
    public void onException(Throwable t, String errorMessage) {
        activity.showEmpty();
    }

}
