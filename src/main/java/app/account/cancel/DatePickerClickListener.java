/*
 * Click handler that carries a date picker's state to a confirm action. It holds the select
 * listener, the year, month and day wheels, and a Calendar. On a click it passes all of them, plus
 * the clicked view, to ConfirmListener.onConfirm. It reads and changes nothing itself, so what
 * happens to the wheels and the calendar is decided by the ConfirmListener it was given.
 */
package app.account.cancel;

import android.view.View;

import com.zalberex.fibp.widget.wheelpicker.WheelDayPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelMonthPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelYearPicker;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
    public final PickerDialogs.ConfirmListener confirmListener;

    public final PickerDialogs.DateSelectListener pickerCallback;

    public final WheelYearPicker yearPicker;

    public final Calendar calendar;

    public final WheelMonthPicker monthPicker;

    public final WheelDayPicker dayPicker;

    public DatePickerClickListener(
            PickerDialogs.ConfirmListener confirmListener,
            PickerDialogs.DateSelectListener pickerCallback,
            WheelYearPicker yearPicker,
            Calendar calendar,
            WheelMonthPicker monthPicker,
            WheelDayPicker dayPicker
    ) {
        this.confirmListener = confirmListener;
        this.pickerCallback = pickerCallback;
        this.yearPicker = yearPicker;
        this.calendar = calendar;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public final void onClick(View v) {
        confirmListener.onConfirm(pickerCallback, yearPicker, calendar,
                monthPicker, dayPicker, v);
    }
}
