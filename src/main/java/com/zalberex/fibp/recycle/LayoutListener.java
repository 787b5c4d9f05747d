package com.zalberex.fibp.recycle;

import android.view.ViewTreeObserver;

/**
 * Global layout callbacks can fire many times, once per layout pass.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CMURecycleActivity activity;

    public LayoutListener(CMURecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onGlobalLayout();
}
