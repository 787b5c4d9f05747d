/*
 * Keeps the edge views of RefreshLayout and sets their prompt text at each refresh stage. When a
 * refresh starts, the header shows a refreshing message. When it ends, both edges show pull
 * prompts. On reset, only the header's prompt is restored.
 */
package com.zalberex.fibp.test.refresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.views.RefreshLayout;

public class SimpleRefreshLayout extends RefreshLayout {

    public SimpleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SimpleRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public View headerView3;
    public View footerView3;
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The edges are copied once, after the parent's inflate step, so the hooks below use
        // whatever that step left in headerView and footerView.
        headerView3 = headerView;
        footerView3 = footerView;
    }

    @Override
    public void onRefreshStart() {
        setEdgeText(headerView3, R.string.refresh_refreshing);
    }

    @Override
    public void onRefreshEnd() {
        setEdgeText(headerView3, R.string.refresh_pull_down);
        setEdgeText(footerView3, R.string.refresh_pull_up);
    }

    @Override
    public void onRefreshReset() {
        // Only the header is reset; the footer keeps its current text.
        setEdgeText(headerView3, R.string.refresh_pull_down);
    }

}
