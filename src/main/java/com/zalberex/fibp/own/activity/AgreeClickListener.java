package com.zalberex.fibp.own.activity;

import android.view.View;

/**
 *
 * CMU-CALLBACK 点击提交回调
 */

public class AgreeClickListener implements View.OnClickListener {

    public final ButtonAnimationListener listener;

    /**
     * The listener gives SubmitResponseCallback access to the buttons, the popup and the activity.
     */
    public AgreeClickListener(ButtonAnimationListener listener) {
        this.listener = listener;
    }

    @Override public native void onClick(View v);
}
