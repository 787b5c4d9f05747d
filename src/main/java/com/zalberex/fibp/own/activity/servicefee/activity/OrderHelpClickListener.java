package com.zalberex.fibp.own.activity.servicefee.activity;

import android.view.View;

/**
 * Click listener bound to one MyOrderActivity instance.
 */
public class OrderHelpClickListener implements View.OnClickListener {
    public final MyOrderActivity activity;

    public OrderHelpClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
