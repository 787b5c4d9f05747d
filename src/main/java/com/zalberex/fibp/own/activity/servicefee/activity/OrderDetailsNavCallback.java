package com.zalberex.fibp.own.activity.servicefee.activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * ARouter navigation callback holding one OrderDetailsActivity. Only arrival is handled here.
 */
public class OrderDetailsNavCallback extends NavCallback {
    public final OrderDetailsActivity activity;

    public OrderDetailsNavCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onArrival(Postcard postcard);
}
