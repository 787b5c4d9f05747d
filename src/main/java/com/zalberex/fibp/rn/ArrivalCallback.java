/*
 * An ARouter navigation callback that closes the given ReactNativeActivity once the route has
 * reached its target, through the static finishFromCallback helper.
 */
package com.zalberex.fibp.rn;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

public class ArrivalCallback extends NavCallback {
    public final ReactNativeActivity activity;

    public ArrivalCallback(ReactNativeActivity reactNativeActivity) {
        this.activity = reactNativeActivity;
    }

    @Override
    public void onArrival(Postcard postcard) {
        // The page it went on to replaces this one.
        ReactNativeActivity.finishFromCallback(activity);
    }
}
