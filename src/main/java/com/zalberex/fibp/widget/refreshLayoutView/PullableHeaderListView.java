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

/**
 * List that can pin a header view and tells the pull layout whether pulling down or up is allowed.
 */
public class PullableHeaderListView extends ListView implements PullableView {

    /**
     * Both pull directions are allowed until the setters below change them.
     */
    public boolean canPullDown = true;
    public boolean canPullUp = true;
    public GestureDetector gestureDetector;

    public View pinnedHeader;
    public PinnedHeaderAdapter headerListener;

    public int pinnedX;
    public int pinnedY;
    public boolean isPulling;



    public PullableHeaderListView(Context context) {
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
    public native boolean canPullDown();

    @Override
    public native boolean canPullUp();

    @Override
    public native void onLayout(boolean changed, int left, int top, int right, int bottom);

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    public native void dispatchDraw(Canvas canvas);

    @Override
    public native boolean onInterceptTouchEvent(MotionEvent ev);

    public class HeaderGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public native boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    }

    /**
     * Supplied by the caller. onHeaderScroll gets the header view and its x and y position, and
     * getHeaderHeight gives a height for the list position passed in.
     */
    public interface PinnedHeaderAdapter {
        void onHeaderScroll(View headerView, int x, int y);

        int getHeaderHeight(int pos);
    }

    @Override
    public native void setAdapter(ListAdapter adapter);

    public native void setPinnedHeaderView(View v);

    public native void setHeaderOffset(int offset);

    public native void setCanPullDown(boolean canPullDown);

    public native void setCanPullUp(boolean canPullUp);

    @Override
    public native void setOverScrollMode(int mode);
}
