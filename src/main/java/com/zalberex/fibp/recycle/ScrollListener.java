package com.zalberex.fibp.recycle;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView reports dx and dy as pixels scrolled since the previous callback.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final CMURecycleActivity activity;

    public ScrollListener(CMURecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
