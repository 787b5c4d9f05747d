/*
 * Finishes the profile activity once the router reports that the login screen has been reached
 * after logout.
 */
package com.zalberex.fibp.own.profile.activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

final class NavArrivalCallback extends NavCallback {
    private final LogoutCallback logoutCallback;

    NavArrivalCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void onArrival(Postcard postcard) {
        logoutCallback.activity().finish();
    }
}
