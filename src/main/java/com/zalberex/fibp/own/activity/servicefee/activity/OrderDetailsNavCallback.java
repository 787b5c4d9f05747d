/*
 * Reports the order-details share event only once the router has arrived at the share screen.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import app.stats.TalkingDataReporter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

public class OrderDetailsNavCallback extends NavCallback {
    public final OrderDetailsActivity activity;

    public OrderDetailsNavCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrival(Postcard postcard) {
        TalkingDataReporter.trackPageEvent("P2037", "订单详情", "C2037_05", "订单详情-分享", "CLICK");
    }
}
