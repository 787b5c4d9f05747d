package com.zalberex.fibp.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 滚轮式 日期选择: 以年方式显示（如: 2019）. The wheel holds every year from yearStart to yearEnd
 * (both included); the default range is 1000 to 3000 with the current year selected.
 */
public class WheelYearPicker extends WheelPicker {
    public int yearStart = 1000;
    public int yearEnd = 3000;
    public int selectedYear;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        updateYears();
    }

    /** Rebuilds the wheel's years and keeps the selected year when it is still in the range. */
    public final void updateYears() {
        List<Integer> years = new ArrayList<>();
        for (int i = yearStart; i <= yearEnd; i++) {
            years.add(i);
        }
        super.setData(years);
        updateSelectedYear();
    }

    private void updateSelectedYear() {
        int year = Math.max(yearStart, Math.min(yearEnd, selectedYear));
        setSelectedItemPosition(year - yearStart);
    }

    public void setYearRange(int start, int end) {
        yearStart = start;
        yearEnd = end;
        updateYears();
    }

    public int getYearStart() {
        return yearStart;
    }

    public void setYearStart(int start) {
        yearStart = start;
        updateYears();
    }

    public int getYearEnd() {
        return yearEnd;
    }

    public void setYearEnd(int end) {
        yearEnd = end;
        updateYears();
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public void setSelectedYear(int year) {
        selectedYear = year;
        updateSelectedYear();
    }

    /** The year the wheel shows in its centre now. */
    public int getCurrentYear() {
        if (data.isEmpty()) {
            return selectedYear;
        }
        return (Integer) data.get(getCurrentItemPosition());
    }

    @Override
    public void setData(List data) {
        // The years come from the range only (setYearRange / setYearStart / setYearEnd).
    }
}
