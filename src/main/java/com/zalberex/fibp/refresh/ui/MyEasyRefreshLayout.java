package com.zalberex.fibp.refresh.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the renewal lists; its listener hears refresh and load-more.
 */
public class MyEasyRefreshLayout extends EasyRefreshLayout {

    public interface OnRefreshListener extends RefreshListener {
    }

    public MyEasyRefreshLayout(Context context) {
        super(context);
    }

    public MyEasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRefreshListener(OnRefreshListener listener) {
        super.addRefreshListener(listener);
    }
}
