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

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
