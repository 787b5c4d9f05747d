/*
 * Routes the refresh layout's pull-down to a reload from the first page.
 */
package com.zalberex.fibp.recycle;

import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;

public class RefreshListener implements EasyRefreshLayout.RefreshListener {
    public final CMURecycleActivity activity;

    public RefreshListener(CMURecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshData();
    }

    @Override
    public void onLoadMore() {
        // Uses the same checks as the adapter's load-more, so it is skipped while a page is
        // loading or none is left.
        new LoadMoreListener(activity).onLoadMoreRequested();
    }
}
