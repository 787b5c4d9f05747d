package com.zalberex.fibp.refresh.base.loadmore;

import com.zalberex.fibp.R;

/** The footer of the renewal lists: loading, failed (tap to retry) or no more policies. */
public class RenewalLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.renewal_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.renewal_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.renewal_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.renewal_load_more_end;
    }
}
