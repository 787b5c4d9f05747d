/*
 * Builds two bottom-anchored picker dialogs over wheel views. The year-month picker hands back a
 * compact year-month string. The date picker edits a private Calendar and hands it back on
 * confirm. In the date picker, each wheel's selection listener writes into that one Calendar and
 * narrows the other wheels, so that in the current year the choices stop at today (history mode)
 * or start at today (future mode). Confirm reads all three wheels again before calling the
 * listener. Every button path ends in dismiss(), and a tap outside closes either dialog without
 * reaching the listener or the page-code reporting.
 */
package app.account.cancel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.wheelpicker.WheelDayPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelMonthPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelYearPicker;

import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.ui.MessageDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择器、年月选择器dialog的显示逻辑
 */
public class PickerDialogs {

    /**
     * Shows the year-month picker on the activity.
     */
    public static MessageDialog b(CMUBaseActivity activity, YearMonthSelectListener listener,
                                                                 String pageCode) {
        // Unlike createYearMonthPickerDialog, which leaves showing to the caller, this calls
        // show() before returning, so the caller gets back a dialog that is already showing.
        MessageDialog dialog = createYearMonthPickerDialog(activity, listener, pageCode);
        dialog.show();
        return dialog;
    }


    /**
     * 展示年月选择器
     */

    public static MessageDialog createYearMonthPickerDialog(Context context, YearMonthSelectListener listener,
                                                                 String pageCode) {
        // The anonymous subclass captures listener and pageCode, so each dialog reports to the
        // listener and page it was created for.
        MessageDialog dialog = new MessageDialog(context, 2, -1, Gravity.BOTTOM) {
            @Override
            public View createContentView() {
                View v = View.inflate(getContext(), R.layout.dialog_year_month_picker, null);
                WheelYearPicker yearPicker = (WheelYearPicker) v.findViewById(R.id
                        .wheel_date_picker_year);
                WheelMonthPicker monthPicker = (WheelMonthPicker) v.findViewById(R.id
                        .wheel_date_picker_month);
                // Caps the year wheel at whatever year it has selected before any scrolling, so
                // later years cannot be chosen. The cap comes from the wheel's own initial
                // selection, not from a Calendar.
                yearPicker.setYearEnd(yearPicker.getSelectedYear());
                TextView confirm = (TextView) v.findViewById(R.id.picker_confirm);
                TextView cancel = (TextView) v.findViewById(R.id.picker_cancel);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int year = yearPicker.getCurrentYear();
                        int month = monthPicker.getCurrentMonth();
                        String date;
                        // Months below 10 get a leading zero, so the month always takes two
                        // characters: year 2023 and month 3 give "202303", and month 11 gives
                        // "202311".
                        if (month < 10) {
                            date = year + "0" + month;
                        } else {
                            // The leading "" makes Java join the ints as text rather than add
                            // them; year + month alone would turn 2023 and 11 into 2034.
                            date = "" + year + month;
                        }
                        Logger2.logDebug("date:" + date);
                        if (listener != null) {
                            listener.onYearMonthSelected(date);
                        }
                        // The page code is compared case-insensitively. Only "50503" and "50603"
                        // report a confirm event, and they do so after the listener has run. Any
                        // other code, null included, reports nothing.
                        if ("50503".equalsIgnoreCase(pageCode)) {
                            TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "5050301", "历史收入-筛选-确认", "", null);
                        } else if ("50603".equalsIgnoreCase(pageCode)) {
                            TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "5060301", "累计订单-筛选-确认", "", null);
                        }
                        dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel mirrors confirm's reporting with the cancel event ids but never
                        // calls the listener.
                        if ("50503".equalsIgnoreCase(pageCode)) {
                            TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "5050302", "历史收入-筛选-取消", "", null);
                        } else if ("50603".equalsIgnoreCase(pageCode)) {
                            TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "5060302", "累计订单-筛选-取消", "", null);
                        }
                        dismiss();
                    }
                });
                return v;
            }
        };
        // A tap outside the dialog closes it without running either click handler, so nothing is
        // reported and the listener is not called.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 专门用于展示日期选择器
     */
    public static MessageDialog createDatePickerDialog(Context context, DateSelectListener
            dateSelectListener, Calendar date, boolean isHistory) {
        MessageDialog dialog = new MessageDialog(context, 2, -1, Gravity.BOTTOM) {
            @Override
            public View createContentView() {
                View v = View.inflate(getContext(), R.layout.dialog_year_month_day_picker, null);
                final WheelYearPicker yearPicker = (WheelYearPicker) v.findViewById(R.id
                        .wheel_date_picker_year);
                // The shared layout's year wheel and its label are made visible explicitly here;
                // MonthDayPickerDialog inflates the same layout and never touches them.
                yearPicker.setVisibility(View.VISIBLE);
                v.findViewById(R.id.wheel_date_picker_year_tv).setVisibility(View.VISIBLE);
                final WheelMonthPicker monthPicker = (WheelMonthPicker) v.findViewById(R.id
                        .wheel_date_picker_month);

                final WheelDayPicker dayPicker = (WheelDayPicker) v.findViewById(R.id
                        .wheel_date_picker_day);

                Calendar currentDate = Calendar.getInstance();
                final int thisYear = currentDate.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so currentMonth is 0 for January. Every comparison
                // below stays zero-based and adds 1 only when passing a month to the wheels, which
                // count from 1.
                int currentMonth = currentDate.get(Calendar.MONTH);
                if (isHistory) {
                    // Both ends are inclusive. History mode offers 201 years ending at this year,
                    // and future mode offers 101 years starting at it.
                    yearPicker.setYearRange(thisYear - 200, thisYear);
                } else {
                    yearPicker.setYearRange(thisYear, thisYear + 100);
                }
                // Working on a clone keeps wheel edits away from the caller's Calendar. A null
                // date starts from the current moment.
                final Calendar calendar = date == null ? Calendar.getInstance() : (Calendar) date.clone();
                // the day wheel counts the days of the date's year and month
                dayPicker.setYear(calendar.get(Calendar.YEAR));
                dayPicker.setMonth(calendar.get(Calendar.MONTH) + 1);
                // 设置初始值
                if (thisYear == calendar.get(Calendar.YEAR)) {
                    // The wheels are narrowed only when the starting date falls in the current
                    // year. History mode lists months 1 through the current month (in March,
                    // currentMonth 2 gives 1, 2, 3). Future mode lists the current month through
                    // 12.
                    List<Integer> months = new ArrayList<>();
                    if (isHistory) {
                        for (int i = 1; i <= currentMonth + 1; i++) {
                            months.add(Integer.valueOf(i));
                        }
                        monthPicker.setData(months);
                    } else {
                        monthPicker.updateMonthRange(currentMonth + 1, 12);
                    }

                    if (currentMonth == calendar.get(Calendar.MONTH)) {
                        // 当月的可选日期以今天为界
                        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
                        // maxDay comes from the date's own month, which equals the current month
                        // in this branch. With today the 15th of a 30-day month, history mode
                        // offers days 1 to 15 and future mode offers days 15 to 30.
                        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) ;
                        List<Integer> days = new ArrayList<>();
                        if (isHistory) {
                            for (int i = 1; i <= currentDay; i++) {
                                days.add(Integer.valueOf(i));
                            }
                            dayPicker.setData(days);
                        } else {
                            for (int i = currentDay; i <= maxDay; i++) {
                                days.add(Integer.valueOf(i));
                            }
                            dayPicker.setData(days);
                        }

                    }
                }
                // The selections are applied after the narrowed lists are set, so they land in the
                // final data. A null date skips this and leaves each wheel on its own default.
                if (date != null) {
                    yearPicker.setSelectedYear(date.get(Calendar.YEAR));
                    monthPicker.setSelectedMonth(date.get(Calendar.MONTH) + 1);
                    dayPicker.setSelectedDay(date.get(Calendar.DAY_OF_MONTH));
                }
                v.findViewById(R.id.picker_cancel).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCancelClick(v);
                    }
                });
                v.findViewById(R.id.picker_confirm).setOnClickListener(view ->
                   confirmSelection(dateSelectListener, yearPicker, calendar, monthPicker, dayPicker, view));
                // On a new year, the Calendar and the day wheel's year are updated first. If that
                // year is the current one, the month list is narrowed again exactly as at start,
                // and the days are narrowed as well when the month wheel sits on the current
                // month; otherwise the day wheel just takes the selected month. Any other year
                // only calls setupMonths on the month wheel.
                yearPicker.setOnWheelChangeListener(new WheelChangeAdapter() {
                    @Override
                    public void onWheelSelected(int position) {
                        super.onWheelSelected(position);
                        calendar.set(Calendar.YEAR, yearPicker.getCurrentYear());
                        dayPicker.setYear(yearPicker.getCurrentYear());
                        if (thisYear == calendar.get(Calendar.YEAR)) {
                            List<Integer> months = new ArrayList<>();
                            if (isHistory) {
                                for (int i = 1; i <= currentMonth + 1; i++) {
                                    months.add(Integer.valueOf(i));
                                }
                                monthPicker.setData(months);
                            } else {
                                monthPicker.updateMonthRange(currentMonth + 1, 12);
                            }
                            // The day is reset to 1 before the month changes so that a day such as
                            // 31 cannot roll the lenient Calendar into the following month when
                            // the new month is shorter.
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            calendar.set(Calendar.MONTH, monthPicker.getCurrentMonth() - 1);
                            if (currentMonth == calendar.get(Calendar.MONTH)) {
                                int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
                                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                                List<Integer> days = new ArrayList<>();
                                if (isHistory) {
                                    for (int i = 1; i <= currentDay; i++) {
                                        days.add(Integer.valueOf(i));
                                    }
                                    dayPicker.setData(days);
                                } else {
                                    for (int i = currentDay; i <= maxDay; i++) {
                                        days.add(Integer.valueOf(i));
                                    }
                                    dayPicker.setData(days);
                                }
                            } else {
                                // For any other month of the current year, the day wheel is given
                                // only the month; its year was already set above.
                                dayPicker.setMonth(monthPicker.getCurrentMonth());
                            }
                        } else {
                            monthPicker.setupMonths();
                        }

                    }
                });
                monthPicker.setOnWheelChangeListener(new WheelChangeAdapter() {
                    @Override
                    public void onWheelSelected(int position) {
                        super.onWheelSelected(position);
                        // the day is the day wheel's (set on 确定): a 31st must not roll the month turned to on
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.MONTH, monthPicker.getCurrentMonth() - 1);
                        if (thisYear == calendar.get(Calendar.YEAR)) {
                            List<Integer> months = new ArrayList<>();
                            if (isHistory) {
                                for (int i = 1; i <= currentMonth + 1; i++) {
                                    months.add(Integer.valueOf(i));
                                }
                                monthPicker.setData(months);
                            } else {
                                monthPicker.updateMonthRange(currentMonth + 1, 12);
                                // In future mode the rebuilt list starts at the current month, so
                                // wheel position p maps to month currentMonth + 1 + p. With
                                // currentMonth 2 (March), position 2 reselects month 5.
                                monthPicker.setSelectedMonth(currentMonth + 1 + position);
                            }
                            if (currentMonth == calendar.get(Calendar.MONTH)) {
                                int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
                                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                                List<Integer> days = new ArrayList<>();
                                if (isHistory) {
                                    for (int i = 1; i <= currentDay; i++) {
                                        days.add(Integer.valueOf(i));
                                    }
                                    dayPicker.setData(days);
                                } else {
                                    for (int i = currentDay; i <= maxDay; i++) {
                                        days.add(Integer.valueOf(i));
                                    }
                                    dayPicker.setData(days);
                                }
                            } else {
                                dayPicker.setMonth(monthPicker.getCurrentMonth());
                            }
                        } else {
                            // Outside the current year, the day wheel only learns the month; its
                            // year stays as the year wheel last set it.
                            dayPicker.setMonth(monthPicker.getCurrentMonth());
                        }
                    }
                });
                dayPicker.setOnWheelChangeListener(new WheelChangeAdapter() {

                    @Override
                    public void onWheelSelected(int position) {
                        super.onWheelSelected(position);
                        // The month listener, and the year listener in the current year, reset
                        // this day to 1. confirmSelection reads the day wheel again in any case.
                        calendar.set(Calendar.DAY_OF_MONTH, dayPicker.getCurrentDay());
                    }
                });
                return v;
            }

            private void onCancelClick(View v) {
                dismiss();
            }

            private void confirmSelection(DateSelectListener dateSelectListener,

                                         WheelYearPicker yearPicker, Calendar calendar, WheelMonthPicker monthPicker, WheelDayPicker dayPicker,
                                         View v) {
                // The Calendar is written only when a listener exists. All three fields are read
                // from the wheels at this moment, with the month converted back to zero-based, and
                // the listener receives the dialog's own clone rather than a new Calendar.
                // dismiss() runs either way.
                if (dateSelectListener != null) {
                    calendar.set(Calendar.YEAR, yearPicker.getCurrentYear());
                    calendar.set(Calendar.MONTH, monthPicker.getCurrentMonth() - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, dayPicker.getCurrentDay());
                    dateSelectListener.onDateSelected(calendar);
                }
                dismiss();
            }
        };
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Implements all three callbacks as no-ops, so the date picker's listeners need to override
     * only onWheelSelected; their super calls therefore do nothing.
     */
    public static class WheelChangeAdapter implements WheelPicker.OnWheelChangeListener {
        @Override
        public void onWheelScrolled(int position) {

        }

        @Override
        public void onWheelScrollStateChanged(int position) {

        }

        @Override
        public void onWheelSelected(int position) {

        }
    }

    /**
     * Confirms a date picker's wheels into the listener (DatePickerClickListener calls it).
     */
    public interface ConfirmListener {
        /**
         * Takes the same arguments, in the same order, as the date picker's private
         * confirmSelection.
         */
        void onConfirm(DateSelectListener dateSelectListener, WheelYearPicker yearPicker, Calendar calendar,
                       WheelMonthPicker monthPicker, WheelDayPicker dayPicker, View v);
    }

    public interface YearMonthSelectListener {
        /**
         * The format of the text depends on the sender. createYearMonthPickerDialog passes the
         * year followed by a two-digit month, such as "202303". MonthDayPickerDialog passes month
         * and day, such as "3月5日".
         */
        void onYearMonthSelected(String date);
    }

    public interface DateSelectListener {
        /**
         * The Calendar passed in is the dialog's own clone, the same object its wheel listeners
         * keep writing to.
         */
        void onDateSelected(Calendar calendar);
    }
}
