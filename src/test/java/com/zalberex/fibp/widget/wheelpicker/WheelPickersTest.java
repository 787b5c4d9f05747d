/*
 * Builds the pickers on the application context, drives them through setters and raw touch events,
 * and reads their data lists and selected values. februaryDays relies on setData(null) rebuilding
 * the day list from the year and month set just before it.
 */
package com.zalberex.fibp.widget.wheelpicker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Date and address wheels (main: pickers of the app shell). */
@RunWith(RobolectricTestRunner.class)
public class WheelPickersTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * The year and month must be set before setData(null); the size of the rebuilt list is the
     * number of days offered.
     */
    int februaryDays(WheelDayPicker days, int year) {
        days.setYear(year);
        days.setMonth(2);
        days.setData(null);
        return days.data.size();
    }

    @Test
    public void februaryFollowsTheLeapYearRule() {
        WheelDayPicker days = new WheelDayPicker(context);
        // 2023 is not divisible by 4 and 2024 is; 2100 is a century year not divisible by 400,
        // while 2000 is.
        assertEquals(28, februaryDays(days, 2023));
        assertEquals(29, februaryDays(days, 2024));
        assertEquals(28, februaryDays(days, 2100));
        assertEquals(29, februaryDays(days, 2000));
        // Month 4 keeps the last year set, 2000, and gives 30 days.
        days.setMonth(4);
        days.setData(null);
        assertEquals(30, days.data.size());
    }

    @Test
    public void provinceChoiceRefillsCitiesAndDistricts() {
        WheelAreaPicker area = new WheelAreaPicker(context);
        // With three wheels, the default selection has a province, city and district, and getCode
        // gives the province's code.
        area.setWheelCount(3);
        assertEquals("安徽省", area.getProvince());
        assertEquals("合肥市", area.getCity());
        assertEquals("瑶海区", area.getArea());
        assertEquals("340000", area.getCode());

        // drag the province wheel up by one row: 北京市
        area.provincePicker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        // Lifting the finger one pixel above where it went down, one millisecond later, counts as
        // a one-row drag. The city and district lists are refilled for the new province, so the
        // area and code change along with it.
        area.provincePicker.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 0, 9, 0));
        assertEquals("北京市", area.getProvince());
        assertEquals("东城区", area.getArea());
        assertEquals("110000", area.getCode());
    }
}
