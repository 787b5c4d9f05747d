/*
 * Answers PullToRefreshLayout's top and bottom questions, and keeps a separate EmptyView in step
 * with the adapter. Each pull direction can be turned off on its own, or both at once with
 * pullLocked. setAdapter moves the one DataObserver from the old adapter to the new one. That
 * observer, also run by hand after setAdapter, setEmptyView and setVisibleEmptyView, posts
 * ShowRunnable when an adapter is set and has no rows, and HideRunnable otherwise.
 */
package com.zalberex.fibp.widget.refreshLayoutView;

import android.view.View;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalberex.fibp.widget.view.EmptyView;

import app.account.cancel.pullable.PullableView;

public class PullableListView extends ListView implements PullableView {
    public EmptyView emptyView;
    public boolean emptyVisible;
    /**
     * Holds the last text passed to setEmptyText, whether or not an empty view is attached.
     */
    public String footerText;
    public boolean canPullDown = true;

    public boolean canPullUp = true;
    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** At the top (or empty), unless pulling is off or locked. */
    @Override
    public boolean canPullDown() {
        if (!canPullDown || pullLocked) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // At the top only when position 0 is showing and its top edge is not above the top
        // padding.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    /** The last row fully shown, unless pulling up is off or locked. */
    @Override
    public boolean canPullUp() {
        if (!canPullUp || pullLocked || getCount() == 0) {
            return false;
        }
        // Child index of the last visible row: positions 20 to 27 on screen give child 7. The list
        // is at its bottom when that row's bottom fits inside the measured height.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
    }

    class DataObserver extends DataSetObserver {
        /** Shows the empty view for an empty adapter, hides it otherwise (on the next frame). */
        @Override
        public void onChanged() {
            ListAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() == 0) {
                // For an empty adapter, ShowRunnable still checks emptyVisible. A null adapter
                // takes the hide branch.
                post(new ShowRunnable(this));
            } else {
                post(new HideRunnable(this));
            }
        }

        PullableListView list() {
            return PullableListView.this;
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
        // Run once by hand so the empty view matches the new adapter right away.
        dataObserver.onChanged();
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    public void setEmptyText(int resId, String text) {
        footerText = text;
        if (emptyView != null) {
            // Only an attached view gets the new content now, while footerText just records it.
            emptyView.setContent(resId, text);
        }
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        // Re-evaluates visibility at once for the newly attached view.
        dataObserver.onChanged();
    }

    public void setVisibleEmptyView(boolean visibility) {
        emptyVisible = visibility;
        dataObserver.onChanged();
    }

    /**
     * When true, both canPullDown() and canPullUp() return false whatever the per-direction flags
     * say.
     */
    public boolean pullLocked = false;

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
    }
    public int scrollState = -1;

}
