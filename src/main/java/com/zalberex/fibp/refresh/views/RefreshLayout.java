package com.zalberex.fibp.refresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh layout built on {@link NestedParentLayout}.
 */
public class RefreshLayout extends NestedParentLayout {

    public static final String TAG3 = RefreshLayout.class.getSimpleName();
    public boolean refreshing;
    public View headerView;
    public View footerView;
    public int maxPullDistance;
    public OnRefreshListener refreshListener;
    public int headerHeight;
    public int footerHeight;
    public int touchSlop;
    public int touchDownX;
    public int touchDownY;

    /**
     * No single-argument constructor exists, so this layout always needs an AttributeSet.
     */
    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // i is final, so subclasses cannot replace it. Because it runs inside the constructor,
        // subclass fields still hold their default values at that point.
        i(context, attrs, 0, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same setup as the two-argument constructor, but with the given defStyleAttr instead of
        // 0.
        i(context, attrs, defStyleAttr, 0);
    }

    public final native void i(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes);

    @Override
    public native void onFinishInflate();

    public native void setOnRefreshListener(OnRefreshListener l);

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public native int h(int current, int start);

    @Override
    public native void onScrollChanged(int l, int t, int oldl, int oldt);

    @Override
    public native int d(int distance);

    @Override
    public native int b(int distance);

    public native boolean p(int direction);

    public native void q();

    @Override
    public native void c();

    public native void s();

    public native void r();

    public native void t();


    public interface OnRefreshListener {

        void onRefresh(boolean auto);
    }

}
