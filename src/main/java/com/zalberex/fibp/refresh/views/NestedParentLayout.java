/*
 * Turns vertical nested scrolling from a child into scrolling of this layout itself: a negative
 * scrollY exposes the top edge and a positive one the bottom. Each step first offers the finger's
 * move to consumePreScroll, which can take back an existing pull. Whatever the child cannot use at
 * its edge goes through the headerPullStep and footerPullStep hooks into pullBy. When the gesture
 * stops, onRelease decides where to settle, and animateScrollTo drives an OverScroller that
 * computeScroll advances once per frame.
 */
package com.zalberex.fibp.refresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import android.widget.OverScroller;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

/**
 * Parent layout that provide behaviors like nested scroll
 */
public abstract class NestedParentLayout extends RelativeLayout implements NestedScrollingParent {

    public static final String TAG = NestedParentLayout.class.getSimpleName();
    public NestedScrollingParentHelper nestedScrollHelper = new NestedScrollingParentHelper(this);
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
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // While the header or footer is out, the fling is swallowed so the release settles it.
        return getScrollY() != 0;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        consumePreScroll(dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0) {
            // dyUnconsumed < 0 means the child is at its top while the finger still pulls down; >
            // 0 means the child is at its bottom.
            pullBy(headerPullStep(dyUnconsumed));
        } else if (dyUnconsumed > 0 && canPullUp) {
            pullBy(footerPullStep(dyUnconsumed));
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Any vertical nested scroll is accepted while the layout is enabled; horizontal-only ones
        // pass by.
        return isEnabled() && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedScrollHelper.onNestedScrollAccepted(child, target, axes);
        // A new touch stops a running settle, so the finger picks up from the current position.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        nestedScrollHelper.onStopNestedScroll(target);
        // Fires once per gesture, after the last nested scroll.
        onRelease();
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollHelper.getNestedScrollAxes();
    }

    /**
     * Pre-scroll: while the header (scrollY < 0) or footer (scrollY > 0) is out, a move back
     * towards the content is taken by this layout first.
     */
    public void consumePreScroll(int offsetY, int[] consumed) {
        int scrollY = getScrollY();
        int taken = 0;
        // Example: scrollY -40 and offsetY 25 give taken 25 and scrollY -15, and the child gets
        // none of the move; offsetY 60 gives taken 40, scrollY returns to 0, and the child gets
        // the remaining 20.
        if (scrollY < 0 && offsetY > 0) {
            taken = Math.min(offsetY, -scrollY);
        } else if (scrollY > 0 && offsetY < 0) {
            taken = Math.max(offsetY, -scrollY);
        }
        if (taken != 0) {
            scrollBy(0, taken);
            // Written only when something was taken; otherwise the caller's value stays as it was
            // passed.
            consumed[1] = taken;
        }
    }

    /**
     * headerPullStep, footerPullStep and onRelease are hooks every subclass must supply; RefreshLayout provides all three.
     */
    public abstract int headerPullStep(int distance);

    public abstract int footerPullStep(int distance);

    public abstract void onRelease();

    /**
     * Animates the scroll position to curY; the duration grows with the distance against maxDistance.
     */
    public void animateScrollTo(int curY, int maxDistance) {
        int from = getScrollY();
        int dy = curY - from;
        if (dy == 0) {
            return;
        }
        // At least 1, so a zero or negative maxDistance cannot cause a division by zero.
        int max = Math.max(1, maxDistance);
        // Proportional time clamped to 150–600 ms: dy 200 with max 450 gives 200*400/450 = 177 ms,
        // while dy 10 gives 8, which is raised to 150.
        int duration = Math.min(600, Math.max(150, Math.abs(dy) * 400 / max));
        // Replaces any settle in progress instead of running two at once.
        scroller.abortAnimation();
        scroller.startScroll(0, from, 0, dy, duration);
        // Schedules computeScroll, which applies each step.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void pullBy(int offset) {
        if (offset != 0) {
            scrollBy(0, offset);
        }
    }

    /** True while a settle animation is running. */
    public boolean isSettling() {
        return !scroller.isFinished();
    }

    @Override
    public void computeScroll() {
        // Returns false once the scroller has finished, which ends the frame loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }
}
