package com.zalberex.fibp.recycle;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Global layout callbacks can fire many times, once per layout pass.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CMURecycleActivity activity;

    public LayoutListener(CMURecycleActivity activity) {
        this.activity = activity;
    }

    /** The back-to-top button shows once the list is scrolled more than a screen. */
    @Override
    public void onGlobalLayout() {
        RecyclerView list = activity.recyclerView;
        boolean far = list.computeVerticalScrollOffset() > list.getHeight();
        activity.imageView.setVisibility(far ? View.VISIBLE : View.GONE);
    }
}
