package com.zalberex.fibp.own.activity;

import android.view.View;

/**
 * Focus listener tied to the bank-change activity. FocusListenerTask wraps it.
 */
public class FocusListener implements View.OnFocusChangeListener {

    public final OwnUpdataBankActivity activity;

    public FocusListener(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onFocusChange(View v, boolean hasFocus);
}
