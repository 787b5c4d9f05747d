/*
 * Handles the bank list reply: each entry of the "bank" array appends its name to the activity's
 * bankNames and maps that name to its code in bankCodeMap. The list is cleared first, so a
 * repeated request replaces it, while the map keeps older entries and a duplicate name overwrites
 * its code. A failed request only shows a toast.
 */
package com.zalberex.fibp.own.activity;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListCallback extends JsonResponseHandler {

    public final OwnUpdataBankActivity activity;

    public BankListCallback(OwnUpdataBankActivity activity, RequestCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject json) {
        super.onData(json);
        Logger2.logDebug("UpdataBankRequest onSuccess:" + json);
        activity.bankNames.clear();
        try {
            JSONArray banks = json.getJSONArray("bank");
            for (int i = 0; i < banks.length(); i++) {
                JSONObject bank = (JSONObject) banks.opt(i);
                activity.bankCodeMap.put(bank.optString("bankname"), bank.optString("bankcode"));
                activity.bankNames.add(bank.optString("bankname"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String errorResponse) {
        super.onFailure(t, errorResponse);
        activity.showToast("银行列表加载失败", 2000);
    }
}
