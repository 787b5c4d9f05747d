package com.zalberex.fibp.own.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the activity's inputs. Its return value decides whether the event is
 * consumed.
 */
public class EditTouchListener implements View.OnTouchListener {

    public final OwnUpdataBankActivity activity;

    public EditTouchListener(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    /**
     * Touching the card number scrolls the form up once the keyboard is out; the touch goes on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.handler.postDelayed(new DelayedRunnable(activity), 300);
        return false;
    }
}
