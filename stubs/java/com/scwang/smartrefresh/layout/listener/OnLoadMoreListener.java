/*
 * Stand-in for SmartRefreshLayout's load-more listener (1.1.x is not served by any registry),
 * written from the app's callers.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
