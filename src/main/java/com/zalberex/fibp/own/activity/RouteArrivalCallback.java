/*
 * Closes the bank change screen once navigation to the profile route has arrived, so that screen
 * is in place before this one finishes.
 */
package com.zalberex.fibp.own.activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

public class RouteArrivalCallback extends NavCallback {

    public final OwnUpdataBankActivity activity;

    public RouteArrivalCallback(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrival(Postcard postcard) {
        activity.finish();
    }
}
