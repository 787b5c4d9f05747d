/*
 * Reports top and bottom for pull-to-refresh, and draws an extra pinned header over its rows. The
 * pinned header is not an added child: onMeasure measures it, onLayout places it at (pinnedX,
 * pinnedY), and dispatchDraw draws it after the rows so it stays on top. setHeaderOffset slides
 * the header up and tells the adapter when that adapter implements PinnedHeaderAdapter. A gesture
 * detector watching intercepted touches records in isPulling whether the current drag is mostly
 * vertical, and lifting the finger clears it.
 */
package com.zalberex.fibp.widget.refreshLayoutView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.account.cancel.pullable.PullableView;

public class PullableHeaderListView extends ListView implements PullableView {

    public boolean canPullDown = true;
    public boolean canPullUp = true;
    public GestureDetector gestureDetector;

    public View pinnedHeader;
    public PinnedHeaderAdapter headerListener;

    public int pinnedX;
    public int pinnedY;
    public boolean isPulling;



    public PullableHeaderListView(Context context) {
        // No gesture detector here, so onInterceptTouchEvent skips it and isPulling stays false.
        super(context);
    }

    public PullableHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new HeaderGestureListener());
    }

    public PullableHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new HeaderGestureListener());
    }

    @Override
    public boolean canPullDown() {
        // canPullDown and canPullUp switch each direction off before position is considered.
        if (!canPullDown) {
            return false;
        }
        // An empty list counts as being at its top.
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // At the top only when position 0 is showing and its top edge is not above the top
        // padding.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (!canPullUp || getCount() == 0) {
            return false;
        }
        // Child index of the last visible row: positions 20 to 27 on screen give child 7.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
    }

    /** The pinned header sits at the top, moved by the adapter's offset. */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pinnedHeader != null) {
            // Re-placed after every list layout, since ListView's own layout does not include it.
            // pinnedX keeps its initial 0 in this class.
            pinnedHeader.layout(pinnedX, pinnedY, pinnedX + pinnedHeader.getMeasuredWidth(), pinnedY + pinnedHeader.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            // measureChild reads the header's LayoutParams, so the pinned view must carry them
            // before it is set.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Rows first, then the pinned header over them. */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader != null && pinnedHeader.getVisibility() == VISIBLE) {
            // getDrawingTime keeps the header's animations on the same clock as the list's.
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }

    /** A vertical drag (seen by the gesture listener) marks the list as being pulled. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // Only the detector's onScroll callback matters here, because it sets isPulling. The
            // detector's return value is not used.
            gestureDetector.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Cleared at the end of every gesture, so the flag never carries over to the next
            // touch.
            isPulling = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public class HeaderGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Mostly vertical when this step's y distance is larger than its x distance, so dx 3
            // and dy 8 give true. Returning false leaves the event unconsumed.
            isPulling = Math.abs(distanceY) > Math.abs(distanceX);
            return false;
        }
    }

    public interface PinnedHeaderAdapter {
        void onHeaderScroll(View headerView, int x, int y);

        int getHeaderHeight(int pos);
    }

    /** An adapter that is a PinnedHeaderAdapter moves the pinned header as rows scroll. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter clears the listener, and setHeaderOffset then moves the header without
        // callbacks.
        headerListener = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    public void setPinnedHeaderView(View v) {
        pinnedHeader = v;
        if (v != null) {
            // The fading edge length drops to 0 once a header is set. Passing null leaves the
            // length as it was.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /** Moves the pinned header up by offset (0 back in place) and tells the adapter. */
    public void setHeaderOffset(int offset) {
        // Example: offset 20 gives pinnedY -20, so a 48 px header shows only its lower 28 px.
        // Offset 0 puts it back in place.
        pinnedY = -offset;
        if (headerListener != null && pinnedHeader != null) {
            headerListener.onHeaderScroll(pinnedHeader, pinnedX, pinnedY);
        }
        requestLayout();
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
    }
}
