/*
 * Draws a vertical wheel of up to five items centred on currentItemPosition and moves it by
 * dragging. On down, the finger's y and the position are saved; each move sets the position from
 * the total distance since down, and lift reports the final item. Every position change goes
 * through setSelectedItemPosition, which clamps it into the data. The currentItem fields hold a
 * year, month and day that date wheels set by value, mapped to a position only when the data holds
 * that value.
 */
package com.zalberex.fibp.widget.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 滚轮选择器：竖向排列数据，上下拖动切换，居中的一项为当前项
 */
public class WheelPicker extends View {
    public static final int VISIBLE_ITEMS = 5;
    public List<?> data = new ArrayList<>();
    public int currentItemPosition;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Moves are measured from the drag's start, not from the last move, so rounding never
     * accumulates.
     */
    public float downY;
    public int downPosition;
    public OnWheelChangeListener onWheelChangeListener;
    /** The date the date wheels work on: item two the year, three the month (1-12), four the day. */
    public Object currentItemTwo, currentItemThree, currentItemFour;
    /** When set and the first year is this year, the month and day wheels start at today. */
    public boolean isShowCurrentYear;
    /** The year wheel is hidden: the month and day wheels count in the current year. */
    public boolean hideYear;
    public int yearStartValue = 1000;

    /**
     * Told while the wheel is dragged (scrolled to a position, state changes) and once the finger
     * lifts on the item that is then selected.
     */
    public interface OnWheelChangeListener {
        default void onWheelScrolled(int position) {
        }

        default void onWheelSelected(int position) {
        }

        default void onWheelScrollStateChanged(int state) {
        }

        /** The item the wheel settled on, with its data. */
        default void onItemSelected(WheelPicker picker, Object data, int position) {
        }
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
    }

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        Calendar today = Calendar.getInstance();
        currentItemTwo = today.get(Calendar.YEAR);
        // Calendar months count from 0, so one is added to store 1 to 12.
        currentItemThree = today.get(Calendar.MONTH) + 1;
        currentItemFour = today.get(Calendar.DAY_OF_MONTH);
    }

    public Object getCurrentItemTwo() {
        return currentItemTwo;
    }

    public void setCurrentItemTwo(int year) {
        currentItemTwo = year;
        selectValue(year);
    }

    public Object getCurrentItemThree() {
        return currentItemThree;
    }

    public void setCurrentItemThree(int month) {
        currentItemThree = month;
        selectValue(month);
    }

    public Object getCurrentItemFour() {
        return currentItemFour;
    }

    public void setCurrentItemFour(int day) {
        currentItemFour = day;
        selectValue(day);
    }

    /** Centres the wheel on value when the wheel holds it. */
    private void selectValue(int value) {
        // indexOf matches by equals against a boxed Integer, so only Integer items match. The
        // stored value is kept even when nothing matches.
        int position = data.indexOf(value);
        if (position >= 0) {
            setSelectedItemPosition(position);
        }
    }

    public int getYearStart() {
        return yearStartValue;
    }

    public boolean isHideYear() {
        return hideYear;
    }

    public boolean isLeapYear(int year) {
        // 1900 is divisible by 100 but not by 400, so it is not a leap year; 2000 is.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public void setData(List<?> data) {
        // a copy: callers hand in views of lists they change later (the day picker's month lists)
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        // The old position is pulled back into range, and on empty data it becomes 0.
        if (currentItemPosition >= this.data.size()) {
            currentItemPosition = Math.max(0, this.data.size() - 1);
        }
        invalidate();
    }

    public int getPosition() {
        return currentItemPosition;
    }

    public void setPosition(int position) {
        setSelectedItemPosition(position);
    }

    /** New data with the wheel at position. */
    public void changeData(int position, List<?> data) {
        setData(data);
        // The data is set first so the position is clamped against the new size.
        setSelectedItemPosition(position);
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        // With no data this gives min(-1, position) and then max 0, so the position is 0 with no
        // item there.
        currentItemPosition = Math.max(0, Math.min(data.size() - 1, position));
        invalidate();
    }

    private float itemHeight() {
        // Before layout the height is 0; returning 1 keeps the drag division finite.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float item = itemHeight();
        paint.setTextSize(item * 0.5f);
        // Draws five rows, i from -2 to 2, with the centre row darker, and skips rows past either
        // end. At a height of 200 each row is 40 px and the centre baseline sits at 108.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int position = currentItemPosition + i;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            float y = getHeight() / 2f + i * item + item * 0.2f;
            canvas.drawText(String.valueOf(data.get(position)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = currentItemPosition;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down shows earlier items. With 40 px rows, a 90 px downward drag rounds
                // 2.25 to 2 and moves from position 7 to 5.
                setSelectedItemPosition(downPosition - Math.round((event.getY() - downY) / itemHeight()));
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolled(currentItemPosition);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setSelectedItemPosition(downPosition - Math.round((event.getY() - downY) / itemHeight()));
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(0);
                    onWheelChangeListener.onWheelSelected(currentItemPosition);
                    // This guards the empty-data case, where the clamped position 0 has no item.
                    if (currentItemPosition < data.size()) {
                        onWheelChangeListener.onItemSelected(this, data.get(currentItemPosition), currentItemPosition);
                    }
                }
                return true;
            default:
                // Other actions, cancel included, go to View's handling, so a cancelled drag keeps
                // the last move's position and reports nothing.
                return super.onTouchEvent(event);
        }
    }
}
