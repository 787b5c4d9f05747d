package com.zalberex.fibp.own.activity;

import android.view.View;

/**
 * Click listener separate from ClickHandler that acts on the same activity.
 */
public class AltClickHandler implements View.OnClickListener {

    public final OwnUpdataBankActivity activity;

    public AltClickHandler(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
