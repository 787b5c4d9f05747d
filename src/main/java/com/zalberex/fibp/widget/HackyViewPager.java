/*
 * A ViewPager whose touch interception never throws IllegalArgumentException or
 * ArrayIndexOutOfBoundsException: onInterceptTouchEvent catches both and reports that it did not
 * intercept.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @Description: 拦截触摸事件时吞掉异常的ViewPager
 */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 如果出现IllegalArgumentException 或 ArrayIndexOutOfBoundsException 就吞下
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        // After a caught exception the pager does not take the event, so the touch goes on to the
        // page's child views.
        return false;
    }
}
