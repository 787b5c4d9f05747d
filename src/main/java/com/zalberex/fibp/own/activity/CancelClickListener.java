package com.zalberex.fibp.own.activity;

import android.view.View;

/**
 * The cancel button's listener. It only records that a cancel check was asked for.
 */
public class CancelClickListener implements View.OnClickListener {

    private final CancelAccountDetailActivity activity;

    public CancelClickListener(CancelAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestCancelCheck();
    }
}
