package com.zalberex.fibp.own.activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Second arrival callback, distinct from RouteArrivalCallback, for the same activity.
 */
public class AltRouteArrivalCallback extends NavCallback {

    public final OwnUpdataBankActivity activity;

    public AltRouteArrivalCallback(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    /**
     * The password is being reset: what was typed here no longer holds.
     */
    @Override
    public void onArrival(Postcard postcard) {
        activity.clearInputs();
    }
}
