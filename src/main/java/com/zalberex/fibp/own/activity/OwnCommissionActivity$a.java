package com.zalberex.fibp.own.activity;

import android.content.DialogInterface;

/**
 * Date picker listener for confirm button
 */
class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    public final OwnCommissionActivity activity;
    public final OwnCommissionActivity.CommissionDatePicker datePicker;

    public DatePickerConfirmListener(OwnCommissionActivity activity, OwnCommissionActivity.CommissionDatePicker datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
