package com.zalberex.fibp.test.refresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalberex.fibp.refresh.views.RefreshLayout;

/**
 * Both constructors forward to RefreshLayout. The two-argument one is the constructor used when
 * the view is inflated from XML.
 */
public class SimpleRefreshLayout extends RefreshLayout {

    public SimpleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SimpleRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public View headerView3;
    public View footerView3;
    @Override
    public native void onFinishInflate();

    @Override
    public native void onRefreshStart();

    @Override
    public native void onRefreshEnd();

    @Override
    public native void onRefreshReset();

}
