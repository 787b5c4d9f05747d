/*
 * Shows the order history screen from order JSON that either arrives in the "orderData" extra or
 * is fetched from the server. When that extra is empty, onCreate calls loadOrders, and
 * HistoryOrderCallback later fills orderTotal and orderData before calling bindOrders or
 * showEmpty; otherwise both fields are read from the extras and bound at once.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import app.net.ssl.ApiClient;
import android.os.Bundle;
import android.view.View;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.search.StringUtils2;
import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.RequestParams;

public class HistoryOrderActivity extends CMUBaseActivity {
    /**
     * Total order count as text, taken from the "allOrder" extra or summed by
     * HistoryOrderCallback.
     */
    public String orderTotal;
    public String orderData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_order);


        setTitleTxt("历史订单");
        setRightImg(R.drawable.ic_order_save);

        if (StringUtils2.isEmpty(getIntent().getStringExtra("orderData"))) {
            loadOrders();
        } else {
            orderTotal = getIntent().getStringExtra("allOrder");
            orderData = getIntent().getStringExtra("orderData");
            bindOrders(orderData);
        }
    }

    public final void loadOrders() {
        RequestParams params = new RequestParams();
        params.addParam("isHide", "false");
        // The activity is passed twice, as the object the callback updates and as its Context.
        ApiClient.getInstance().getApiService().post(ApiUrls.ALL_ORDER, params.toArrayMap(), new HistoryOrderCallback(this, this));
    }

    public final void bindOrders(final String data) {
    }

    public final void showEmpty() {

    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }

}
