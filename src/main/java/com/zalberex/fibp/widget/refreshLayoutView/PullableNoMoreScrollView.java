/*
 * Lets PullToRefreshLayout pull this view down to refresh when it is scrolled to its top, but
 * never up to load more. It also forwards every scroll change to an optional OnScrollViewListener.
 * The two shorter constructors chain to the three-argument one with null attributes and style 0.
 */
package com.zalberex.fibp.widget.refreshLayoutView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.account.cancel.pullable.PullableView;

public class PullableNoMoreScrollView extends ScrollView implements PullableView {

    public PullableNoMoreScrollView(Context context) {
        this(context, null);
    }

    public PullableNoMoreScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullableNoMoreScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // At the top when scrollY is 0 or below. The <= also covers negative values during
        // overscroll.
        return getScrollY() <= 0;
    }

    /** Nothing more to load below a scroll view. */
    @Override
    public boolean canPullUp() {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public OnScrollViewListener scrollViewListener;

    public interface OnScrollViewListener { void onScrollChanged2(ScrollView view, int x, int y, int oldx, int oldy); }

    public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after the base class has handled the change, with the new positions first and
        // then the old ones. Scrolling from 0 to 40 passes t 40 and oldt 0.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }
}
