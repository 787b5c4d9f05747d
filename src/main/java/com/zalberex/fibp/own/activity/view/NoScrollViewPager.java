package com.zalberex.fibp.own.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose scrolling, touch handling and page changes are overridden by native methods,
 * with noScroll as its flag.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false and is meant to be changed through setNoScroll.
     */
    public boolean noScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public native void setNoScroll(boolean noScroll);

    @Override
    public native void scrollTo(int x, int y);

    @Override
    public native boolean onInterceptTouchEvent(MotionEvent ev);

    @Override
    public native boolean onTouchEvent(MotionEvent ev);

    @Override
    public native void setCurrentItem(int item);

    @Override
    public native void setCurrentItem(int item, boolean smoothScroll);
}
