/*
 * Navigation callback for the login screen opened after sign-out; it reaches the settings activity
 * through the request callback that started the navigation.
 */
package com.zalberex.fibp.own.activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

public class LogoutNavCallback extends NavCallback {

    public final LogoutRequestCallback requestCallback;

    public LogoutNavCallback(LogoutRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    /**
     * The login screen stands: the settings screen closes.
     */
    @Override
    public void onArrival(Postcard postcard) {
        requestCallback.activity.finish();
    }

}
