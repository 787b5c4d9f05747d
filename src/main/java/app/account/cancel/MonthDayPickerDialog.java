/*
 * Shows a month wheel and a day wheel and, on confirm, passes the chosen month and day as text to
 * a YearMonthSelectListener before closing. Picking a month pushes that month, with a fixed year,
 * to the day wheel. Confirm and cancel both dismiss, but only confirm calls the listener, and only
 * when one was given.
 */
package app.account.cancel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.wheelpicker.WheelDayPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelMonthPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelPicker;

import app.log.Logger2;
import app.ui.MessageDialog;

/**
 * 月-日选择器
 */
public class MonthDayPickerDialog extends MessageDialog {

    private final PickerDialogs.YearMonthSelectListener listener;

    /**
     * The listener may be null; confirm then only logs and dismisses.
     */
    public MonthDayPickerDialog(Context context, int themeResId,int style, int gravity,
                                PickerDialogs.YearMonthSelectListener listener){
        super(context,themeResId,style,gravity);
        this.listener = listener;
    }

    @Override
    public View createContentView() {
        View view = View.inflate(getContext(), R.layout.dialog_year_month_day_picker,null);
            final WheelMonthPicker monthPicker = (WheelMonthPicker) view.findViewById(R.id.wheel_date_picker_month);
            final WheelDayPicker dayPicker = (WheelDayPicker) view.findViewById(R.id.wheel_date_picker_day);
            monthPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int position) {

                }

                @Override
                public void onWheelScrollStateChanged(int position) {

                }

                @Override
                public void onWheelSelected(int position) {
                    // Wheel positions start at 0, so position 2 becomes month 3. The year handed
                    // to the day wheel is always the fixed 2000, whatever the clock says.
                    dayPicker.setMonth(position+1);
                    dayPicker.setYear(2000);
                }
            });
            TextView confirm = (TextView) view.findViewById(R.id.picker_confirm);
            TextView cancel = (TextView) view.findViewById(R.id.picker_cancel);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins the two numbers with 月 and 日 and no padding, so month 3 and day 5 give
                    // "3月5日". The listener receives this text, not numbers.
                    String date = monthPicker.getCurrentMonth() + "月" + dayPicker.getCurrentDay() + "日";
                    Logger2.logDebug("date:"+date);
                    if (listener !=null){
                        listener.onYearMonthSelected(date);
                    }
                    dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        return view;
    }
}
