/*
 * Turns an order-count response into a call to DetailsActivity.gotoOrder(all, month), passing the
 * counts as strings from the data object.
 */
package com.zalberex.fibp.plugin;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.information.activity.DetailsActivity;

import app.cache.RequestCallback;
import app.search.StringUtils2;
import app.http.JsonResponseHandler;
import app.log.Logger2;

import org.json.JSONObject;

public class OrderCountCallback extends JsonResponseHandler {

    public final CMUCommonToolsPlugin plugin;

    public final CMUBaseActivity activity;

    public OrderCountCallback(CMUCommonToolsPlugin plugin, RequestCallback requestCallback, boolean showDialog, CMUBaseActivity activity) {
        super(requestCallback, showDialog);
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject resp) {
        super.onData(resp);
        Logger2.logDebug("own", "OWNRequest onSuccess:" + resp);
        // Both counts start at "0", and a missing or empty value from the data object is replaced
        // by "0". Example: data {"allOrder":"12"} gives all "12" and month "0".
        String month = "0";
        String all = "0";
        JSONObject dataJson = resp.optJSONObject("data");
        if (dataJson != null) {
            month = dataJson.optString("monthlyTotalOrder");
            all = dataJson.optString("allOrder");
            if (StringUtils2.isEmpty(month)) {
                month = "0";
            }
            if (StringUtils2.isEmpty(all)) {
                all = "0";
            }
        }
        // A finishing activity is skipped so the order page is not opened from a screen that is
        // closing; the activity is cast to DetailsActivity to reach gotoOrder.
        if (!activity.isFinishing()) {
            ((DetailsActivity) activity).gotoOrder(all, month);
        }
    }

    /** Without the counts the order page still opens, with both at "0". */
    @Override
    public void onFailure(Throwable error, String resp) {
        super.onFailure(error, resp);
        if (!activity.isFinishing()) {
            ((DetailsActivity) activity).gotoOrder("0", "0");
        }
    }
}
