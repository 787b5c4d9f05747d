/*
 * Opens the share screen for the order's product from the details header. It passes the product
 * code, with the product name as title, and reports the share through OrderDetailsNavCallback on
 * arrival.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import app.router.navigation.Router2;
import com.zalberex.fibp.own.activity.bean.OrdersListBean;
import android.view.View;

public class OrderDetailsShareListener implements View.OnClickListener {
    public final OrderDetailsActivity activity;

    public OrderDetailsShareListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Shares the ordered product (its code) through the share screen.
     */
    @Override
    public void onClick(View v) {
        // The bean is read at tap time, so after the detail reload it carries the server's product
        // code and name.
        OrdersListBean order = OrderDetailsActivity.getOrderInfo(activity);
        Router2.getInstance().build("/eshare/user_share")
                .withString("productCode", order.getProductCode())
                .withString("title", order.getProductName())
                .navigate(OrderDetailsActivity.getHostContext(activity), new OrderDetailsNavCallback(activity));
    }
}
