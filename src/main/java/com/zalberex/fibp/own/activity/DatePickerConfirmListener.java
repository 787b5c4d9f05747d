/*
 * Applies the commission month picker's choice when its positive button is pressed. It reads the
 * year and month from the dialog's DatePicker, moves the activity's calendar there, and reloads
 * the list through showSelectedMonth.
 */
package com.zalberex.fibp.own.activity;

import android.widget.DatePicker;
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

    /**
     * The picked year and month become the shown month.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatePicker picker = datePicker.getDatePicker();
        // The day is pinned to 1, so the forward arrow later compares a first-of-month date with
        // now. For example, picking March leaves the calendar on March 1 and shows March's rows.
        activity.calendar.set(picker.getYear(), picker.getMonth(), 1);
        activity.showSelectedMonth();
    }
}
