/*
 * Hides a PullableGridView's empty view, if there is one. The grid's DataObserver posts this when
 * the adapter is missing or has items. Unlike UpdateRunnable, it ignores emptyVisible.
 */
package com.zalberex.fibp.widget.refreshLayoutView;

import android.view.View;
public class ResetRunnable implements Runnable{
    public final PullableGridView.DataObserver observer;

    public ResetRunnable(PullableGridView.DataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        PullableGridView grid = observer.grid();
        if (grid.emptyView != null) {
            grid.emptyView.setVisibility(View.GONE);
        }
    }
}
