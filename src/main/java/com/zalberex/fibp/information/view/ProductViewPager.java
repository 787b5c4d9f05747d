/*
 * A ViewPager whose swiping can be switched off with setScrollble. When scrolling is disabled, it
 * neither intercepts nor handles touches.
 */
package com.zalberex.fibp.information.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ProductViewPager extends ViewPager {
    public boolean scrollEnabled = true;

    public ProductViewPager(Context context) {
        super(context);
    }

    public ProductViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returns false, so touches still reach the page's children.
            return scrollEnabled;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuits, so the pager's own touch handling never runs while scrolling is
        // disabled.
        return scrollEnabled && super.onTouchEvent(event);
    }

    public void setScrollble(boolean scrollble) {
        scrollEnabled = scrollble;
    }
}
