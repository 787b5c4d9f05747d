package com.zalberex.fibp.own.activity;

import android.view.View;

/**
 * Click listener that acts on the bank-change activity it holds.
 */
public class ClickHandler implements View.OnClickListener {

    public final OwnUpdataBankActivity activity;

    public ClickHandler(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
