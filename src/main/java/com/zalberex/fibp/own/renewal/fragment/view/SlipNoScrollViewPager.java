/*
 * A ViewPager whose paging can be switched off through scrollEnabled. When it is false, the pager
 * neither intercepts nor handles touches and ignores scrollTo, so the page stays put. When paging
 * is on and a drag starts, it asks its ancestors not to intercept.
 */
package com.zalberex.fibp.own.renewal.fragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SlipNoScrollViewPager extends ViewPager {
    public boolean scrollEnabled = true;

    public SlipNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SlipNoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: with paging off, super is never asked, so no drag state starts.
        boolean isSlide = this.scrollEnabled && super.onInterceptTouchEvent(ev);
        if (isSlide) {
            // Once this pager has claimed the drag, ancestor containers can no longer steal it.
            requestDisallowInterceptTouchEvent(true);
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }
    /**
     * 按下时请求父容器不拦截子View的触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scrollEnabled && super.onTouchEvent(ev);
    }

    /**
     * 为true时允许滚动，否则禁止滚动。
     */
    public void setNoScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
    }
}
