package com.zalberex.fibp.own.activity;

import android.view.View;

/**
 * The cancel button's listener, in two places: on the account-deletion screen it asks for the
 * cancel check; in the withdrawal-detail popup (CMU-CALLBACK 点击取消回调) it
 * closes the popup.
 */
public class CancelClickListener implements View.OnClickListener {

    private final CancelAccountDetailActivity activity;

    public final ButtonAnimationListener listener;

    public CancelClickListener(CancelAccountDetailActivity activity) {
        this.activity = activity;
        this.listener = null;
    }

    /**
     * This listener gives access to the popup's buttons, the popup and the activity.
     */
    public CancelClickListener(ButtonAnimationListener listener) {
        this.activity = null;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            activity.requestCancelCheck();
            return;
        }
        listener.contentPopup.dismiss();
    }
}
