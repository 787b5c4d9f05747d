/*
 * Closes the hosting WheelPickerActivity on a confirm tap by calling finish, the same action the
 * cancel listener takes.
 */
package com.zalberex.fibp.widget.wheelpicker;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final WheelPickerActivity activity;

    public ConfirmClickListener(WheelPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
