package com.zalberex.fibp.refresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import android.widget.OverScroller;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

/**
 * Parent layout that provide behaviors like nested scroll
 */
public abstract class NestedParentLayout extends RelativeLayout implements NestedScrollingParent {

    public static final String TAG = NestedParentLayout.class.getSimpleName();
    /**
     * Field initializers run before any constructor body, so the helper exists on every
     * constructor path.
     */
    public NestedScrollingParentHelper nestedScrollHelper = new NestedScrollingParentHelper(this);
    /**
     * Safe to call getContext() here because initializers run after the RelativeLayout constructor
     * has stored the context. The linear interpolator keeps the scroll speed constant.
     */
    public OverScroller scroller = new OverScroller(getContext(), new LinearInterpolator());
    public boolean canPullUp = true;

    public NestedParentLayout(Context context) {
        super(context);
    }

    public NestedParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedParentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public native boolean onNestedPreFling(View target, float velocityX, float velocityY);

    @Override
    public native boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed);

    @Override
    public native void onNestedPreScroll(View target, int dx, int dy, int[] consumed);

    @Override
    public native void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

    @Override
    public native boolean onStartNestedScroll(View child, View target, int nestedScrollAxes);

    @Override
    public native void onNestedScrollAccepted(View child, View target, int axes);

    @Override
    public native void onStopNestedScroll(View target);

    @Override
    public native int getNestedScrollAxes();

    public native void e(int offsetY, int[] consumed);

    /**
     * b, d and c are hooks every subclass must supply; RefreshLayout provides all three.
     */
    public abstract int b(int distance);

    public abstract int d(int distance);

    public abstract void c();

    public native void g(int curY, int maxDistance);

    public native void f(int offset);

    public native boolean a();

    @Override
    public native void computeScroll();

    public native void setCanPullUp(boolean canPullUp);
}
