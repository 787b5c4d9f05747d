/*
 * When the holder name input gains focus, a task is posted to the activity's handler that scrolls
 * that input into view. Losing focus does nothing.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;

public class AltFocusListener implements View.OnFocusChangeListener {

    public final OwnUpdataBankActivity activity;

    public AltFocusListener(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.handler.post(new AltFocusListenerTask(this));
        }
    }
}
