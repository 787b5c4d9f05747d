package com.zalberex.fibp.own.activity.servicefee.activity;

import android.view.View;

/**
 * Click listener bound to one OrderDetailsActivity instance.
 */
public class OrderDetailsShareListener implements View.OnClickListener {
    public final OrderDetailsActivity activity;

    public OrderDetailsShareListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
