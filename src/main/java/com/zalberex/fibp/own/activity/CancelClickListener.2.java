package com.zalberex.fibp.own.activity;

import android.view.View;

/**
 *
 * CMU-CALLBACK 点击取消回调
 */

public class CancelClickListener implements View.OnClickListener {

    public final ButtonAnimationListener listener;

    /**
     * This listener gives access to the popup's buttons, the popup and the activity.
     */
    public CancelClickListener(ButtonAnimationListener listener) {
        this.listener = listener;
    }

    @Override public native void onClick(View v);
}
