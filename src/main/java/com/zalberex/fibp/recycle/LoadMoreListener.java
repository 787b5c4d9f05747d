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

    /** The next page, unless one is on its way or none is left. */
    @Override
    public void onLoadMoreRequested() {
        if (activity.loading || !activity.hasMore) {
            return;
        }
        activity.loading = true;
        activity.loadDataPage(activity.pageIndex, false);
    }
}
