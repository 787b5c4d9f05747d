/*
 * Month wheel that offers 1 to 12. When isShowCurrentYear is set, the first selectable year is
 * this year and the chosen year equals it, it offers only the months from the current month
 * onward. The displayed list is replaced through fillMonths or setData, while the selected month
 * is stored separately via setCurrentItemThree.
 */
package com.zalberex.fibp.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 滚轮式 日期选择: 以月方式显示（如: 05）
 */
public class WheelMonthPicker extends WheelPicker {
    /**
     * Full list 1 to 12, reused by refreshMonths whenever no cut is needed.
     */
    public List<Integer> months = new ArrayList<>();
    public int currentMonth;

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }
        super.setData(months);
        // Calendar.MONTH counts from 0, so 1 is added: March gives 3.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        refreshMonths();
    }

    public void setupMonths() {
        // 是否是当前年
        int yearText = ((Integer) getCurrentItemTwo());
        // Unlike refreshMonths, this only swaps the list and leaves the selected month as it was.
        if (isShowCurrentYear && (getYearStart() == Calendar.getInstance().get(Calendar.YEAR) && yearText == getYearStart())) {
            fillMonths(currentMonth, 12);
        } else {
            fillMonths(1, 12);
        }
    }

    /** The months min to max (a future date's: this month to December). */
    public void updateMonthRange(int min, int max) {
        fillMonths(min, max);
        notifyDataSetChanged();
    }

    /**
     * 填充月份数据
     *
     * @param month_start 开始月份
     * @param month_end   结束月份
     */
    public final void fillMonths(int month_start, int month_end) {
        List<Integer> newList = new ArrayList<>();
        // The list is empty when start exceeds end, for example fillMonths(13, 12).
        for (int i = month_start; i <= month_end; i++) {
            newList.add(i);
        }

        super.setData(newList);
    }

    /**
     * 判断当前月份是否可见
     */
    public final void refreshMonths() {
        // 是否是当前年
        int yearText = ((Integer) getCurrentItemTwo());
        if (isShowCurrentYear && (getYearStart() == Calendar.getInstance().get(Calendar.YEAR) && yearText == getYearStart())) {
            // months.size() is 12, so in May this shows 5 to 12 and then selects May.
            fillMonths(currentMonth, months.size());
            setSelectedMonth(currentMonth);

        } else {
            super.setData(months);
            setSelectedMonth(currentMonth);
        }
    }

    @Override
    public void setData(List data) {
        super.setData(data);
    }

    /** The month the wheel shows in its centre now. */
    public int getCurrentMonth() {
        // Falls back to currentMonth when the list is empty. Otherwise it maps the centre position
        // to its value, so position 0 in a list starting at 5 gives 5.
        return data.isEmpty() ? currentMonth : (Integer) data.get(getCurrentItemPosition());
    }


    /**
     * 设置月份
     *
     * @param month 月份(1~12)
     */
    public void setSelectedMonth(int month) {
        setCurrentItemThree(month);
    }

    /**
     * @return 获得选中的月份
     */
    public int getSelectedMonth() {
        return (Integer) getCurrentItemThree();
    }
}
