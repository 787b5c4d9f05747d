/*
 * Runs when a PullableListView's adapter is set and has no rows. The attached empty view, if any,
 * is shown only when emptyVisible is set.
 */
package com.zalberex.fibp.widget.refreshLayoutView;

import android.view.View;
public class ShowRunnable implements Runnable {
    public final PullableListView.DataObserver observer;

    public ShowRunnable(PullableListView.DataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        PullableListView list = observer.list();
        if (list.emptyView != null) {
            // With emptyVisible false the view is hidden even though the list has no rows.
            list.emptyView.setVisibility(list.emptyVisible ? View.VISIBLE : View.GONE);
        }
    }
}
