package com.zalberex.fibp.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 滚轮式 日选择器
 */
public class WheelDayPicker extends WheelPicker {
    /**
     * Static, so shared by every instance. Keys 1 to 12 map to mutable lists of day numbers. Each
     * constructor refills it, and February's list is trimmed or extended in place per year.
     */
    public static final Map<Integer, List<Integer>> monthDays = new HashMap<>();
    public Calendar calendar;
    public int currentYear;
    public int currentMonth;
    public int currentDay;

    public WheelDayPicker(Context context) {
       this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, with January as 0. The code below compares against
        // currentMonth + 1.
        currentMonth = calendar.get(Calendar.MONTH);
        initDays();
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        refreshDays();
    }

    public void generateDays(int year, int month) {
        updateDaysInMonth(year, month);
    }

    /**
     * i is the 0-based month and is stored under key i + 1. February starts with 29 days and is
     * adjusted later for the year.
     */
    public void initDays() {
        for (int i = 0; i < 12; i++) {
            List<Integer> days = new ArrayList<>();
            switch (i) {
                case 0:
                case 2:
                case 4:
                case 6:
                case 7:
                case 9:
                case 11:
                    for (int j = 1; j <= 31; j++) {
                        days.add(j);
                    }
                    break;
                case 3:
                case 5:
                case 8:
                case 10:
                    for (int j = 1; j <= 30; j++) {
                        days.add(j);
                    }
                    break;
                case 1:
                    for (int j = 1; j <= 29; j++) {
                        days.add(j);
                    }
                    break;
            }
            monthDays.put(i + 1, days);
        }
    }

    /**
     * month is 1-based and only February changes. It gets 29 entries when isLeapYear(year) holds
     * and 28 otherwise, cut or appended in place.
     */
    public final void updateDaysInMonth(int year, int month) {
        List<Integer> daysOfMonth = monthDays.get(month);
        if (month == 2) {
            int days = isLeapYear(year) ? 29 : 28;
            if (daysOfMonth.size() > days) {
                // 移除多余的日期
                daysOfMonth.subList(days, daysOfMonth.size()).clear();
            } else {
                for (int i = daysOfMonth.size() + 1; i <= days; i++) {
                    daysOfMonth.add(i);
                }
            }
        }
    }

    /**
     * In this picker getCurrentItemTwo holds the year and getCurrentItemThree holds the month.
     */
    public int getYear() {
        return (Integer) getCurrentItemTwo();
    }

    public void setYear(int year) {
        setCurrentItemTwo(year);
        generateDays(year, (Integer) getCurrentItemThree());
    }

    public int getMonth() {
        return (Integer) getCurrentItemThree();
    }

    /** The year the days are for: the wheel builds its days for it and keeps its place. */
    @Override
    public void setCurrentItemTwo(int year) {
        currentItemTwo = year;
        refreshDaysInPlace();
    }

    /** The month the days are for: the wheel builds its days for it and keeps its place. */
    @Override
    public void setCurrentItemThree(int month) {
        currentItemThree = month;
        refreshDaysInPlace();
    }

    /** refreshDays puts the wheel on today in this month: the day turned stays. */
    private void refreshDaysInPlace() {
        int place = currentItemPosition;
        refreshDays();
        setSelectedItemPosition(place);
    }

    public void setMonth(int month) {
        setCurrentItemThree(month);
        generateDays(isHideYear() ? currentYear : getYear(), (Integer) getCurrentItemThree());
    }

    public void setSelectedDay(int day) {
        setCurrentItemFour(day);
    }

    public int getSelectedDay() {
        return (Integer) getCurrentItemFour();
    }

    /**
     * @return 获取当前的日期 (1~31): the day the wheel shows in its centre now
     */
    public int getCurrentDay() {
        return data.isEmpty() ? currentDay : (Integer) data.get(getCurrentItemPosition());
    }

    /**
     * 判断当前日期是否可见
     */
    public final void refreshDays() {
        int month = (Integer) getCurrentItemThree();
        int year = isHideYear() ? currentYear : (Integer) getCurrentItemTwo();
        // When the first selectable year is the current year and isShowCurrentYear is set, the
        // current month of the current year starts at today's day number; any other month starts
        // at 1. For example, on the 20th a 31-day current month shows 20 to 31.
        int startDay = getYearStart() == currentYear && isShowCurrentYear && month == currentMonth + 1
                && year == currentYear ? currentDay : 1;

        List<Integer> daysOfMonth = monthDays.get(month);
        if (month == 2) {
            int days = isLeapYear(year) ? 29 : 28;
            if (daysOfMonth.size() > days) {
                // 移除多余的日期
                daysOfMonth.subList(days, daysOfMonth.size()).clear();
            } else {
                for (int i = daysOfMonth.size() + 1; i <= days; i++) {
                    daysOfMonth.add(i);
                }
            }
        }
        int item = startDay - 1;
        // subList is a view on the shared monthDays list, not a copy. startDay 1 gives index 0,
        // which is the whole month.
        List<Integer> tempDays = daysOfMonth.subList(item, daysOfMonth.size());
        super.setData(tempDays);

        // Today is preselected only when the selected month is the current month.
        if ((Integer) getCurrentItemThree() == currentMonth + 1) {
            setSelectedDay(currentDay);
        }

    }

    @Override
    public void setData(List data) {
        // The days passed in are the ones offered (the birthday's month cut at today); none: the
        // days of the wheel's year and month, which refreshDays builds.
        super.setData(data);
        if (data == null) {
            refreshDays();
        }
    }
}
