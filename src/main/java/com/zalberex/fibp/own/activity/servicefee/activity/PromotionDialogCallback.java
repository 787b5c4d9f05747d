/*
 * Handles the reply to MyOrderActivity's first-order dialog check. When resultCode is "000000" and
 * data.popupWindowFlag is true, it opens the FirstOrder dialog module through the router, with a
 * source that depends on whether the activity shows promotion orders. Any other reply, an empty
 * body or a parse error opens nothing.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.content.Context;
import android.os.Bundle;

import app.net.ssl.BaseApiCallback;
import app.search.StringUtils2;
import app.router.navigation.Router2;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PromotionDialogCallback extends BaseApiCallback {
    public final MyOrderActivity activity;

    public PromotionDialogCallback(MyOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        if (!StringUtils2.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // This check uses "000000", unlike the "200" checked by IncomeCheckCallback.
                if ("000000".equals(jsonObject.optString("resultCode"))) {
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    // A reply without a data object throws here and is swallowed by the outer
                    // catch, so no dialog opens.
                    if (dataObj.optBoolean("popupWindowFlag")) {
                        Bundle bundle = new Bundle();
                        JSONObject moduleParams = new JSONObject();
                        try {
                            // For example, promotionOrder true gives "推广费订单" and false gives
                            // "订单详情", the same label OrderDetailsActivity sends.
                            moduleParams.put("source", MyOrderActivity.isPromotionOrder(activity) ?
                                    "推广费订单" : "订单详情");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Same nested form as OrderDetailsActivity: the JSON string inside a
                        // bundle stored under "moduleParams".
                        bundle.putString("moduleParams", moduleParams.toString());
                        Router2.getInstance().build("/rn/react_native_dialog")
                                .withBundle("moduleParams", bundle)
                                .withString("moduleName", "FirstOrder")
                                .navigate(activity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
