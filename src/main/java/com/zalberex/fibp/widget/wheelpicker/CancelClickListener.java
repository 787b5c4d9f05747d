/*
 * Closes the hosting WheelPickerActivity when the cancel view is tapped, by calling finish on the
 * activity passed in.
 */
package com.zalberex.fibp.widget.wheelpicker;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final WheelPickerActivity activity;

    public CancelClickListener(WheelPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
