package com.zalberex.fibp.recycle;

import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

/**
 * Adapter load-more callback tied to a single activity for its whole lifetime.
 */
public class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final CMURecycleActivity activity;

    public LoadMoreListener(CMURecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onLoadMoreRequested();
}
