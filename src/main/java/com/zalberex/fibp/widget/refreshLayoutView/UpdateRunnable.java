/*
 * Posted by a PullableGridView's DataObserver when the adapter is set and has no items. When
 * emptyVisible is false or there is no empty view, it changes nothing, so the view keeps whatever
 * visibility it had.
 */
package com.zalberex.fibp.widget.refreshLayoutView;

import android.view.View;
public class UpdateRunnable implements Runnable{
    public final PullableGridView.DataObserver observer;

    public UpdateRunnable(PullableGridView.DataObserver observer) {
        this.observer = observer;
    }

    @Override
    /** The grid is empty: its empty view shows. */
    public void run() {
        PullableGridView grid = observer.grid();
        if (grid.emptyView != null && grid.emptyVisible) {
            grid.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
