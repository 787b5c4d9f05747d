/*
 * Touching the password input schedules a scroll of the form to its bottom 300 ms later. Returning
 * false lets the touch still reach the input.
 */
package com.zalberex.fibp.own.activity;

import android.view.MotionEvent;
import android.view.View;

public class AltEditTouchListener implements View.OnTouchListener {

    public final OwnUpdataBankActivity activity;

    public AltEditTouchListener(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.handler.postDelayed(new DelayedRunnable(activity), 300);
        return false;
    }
}
