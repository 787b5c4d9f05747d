/*
 * Tells PullToRefreshLayout whether the grid sits at its top or bottom, and keeps a separate empty
 * view in step with the adapter. setAdapter moves the one DataObserver from the old adapter to the
 * new one. Every data change, new adapter or new empty view posts UpdateRunnable when an adapter
 * is set and has no items, and ResetRunnable otherwise.
 */
package com.zalberex.fibp.widget.refreshLayoutView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import app.account.cancel.pullable.PullableView;

@Deprecated
public class PullableGridView extends GridView implements PullableView {
    public boolean emptyVisible;
    public View emptyView;

    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // An empty grid counts as being at its top, so it can still be pulled to refresh.
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // At the top only when position 0 is showing and its top edge is not above the top
        // padding.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return false;
        }
        // The child index is the position minus the first visible position. For example, positions
        // 8 to 15 on screen make the last one child 7.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        // At the bottom when the adapter's last item is on screen and its bottom edge fits inside
        // the measured height.
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
    }

    class DataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            ListAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() == 0) {
                // Posted so the visibility change runs after the current call, on the UI thread.
                post(new UpdateRunnable(this));
            } else {
                post(new ResetRunnable(this));
            }
        }

        PullableGridView grid() {
            return PullableGridView.this;
        }

        @Deprecated
        public final int getCount() {
            return 0;
        }
    }

    /**
     * A single observer instance, so unregistering in setAdapter removes exactly what registering
     * added.
     */
    public DataSetObserver dataObserver = new DataObserver();

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Run once by hand so the empty view matches the new adapter at once. A null adapter takes
        // the hide branch.
        dataObserver.onChanged();
    }

    /** Kept here rather than handed to AdapterView, which would hide the grid itself. */
    @Override
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Attaching an empty view also turns on showing it for an empty adapter.
        emptyVisible = true;
        dataObserver.onChanged();
    }
}
