/*
 * Supplies the layout and view ids for the list's load-more footer, so the base class can show its
 * loading, failed and end states.
 */
package app.refresh.loadmore;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.loadmore.LoadMoreView;

public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.custom_load_more_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public boolean isLoadEndGone() {
        return false;
    }
}
