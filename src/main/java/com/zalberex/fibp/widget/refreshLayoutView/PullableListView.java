package com.zalberex.fibp.widget.refreshLayoutView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalberex.fibp.widget.view.EmptyView;

import app.account.cancel.pullable.PullableView;

/**
 * List that can serve as the pull target, with an optional EmptyView and footer text.
 */
public class PullableListView extends ListView implements PullableView {
    public EmptyView emptyView;
    public boolean emptyVisible;
    public String footerText;
    /**
     * Both pull directions start allowed.
     */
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

    /** At the top: the first row shows whole (an empty list counts as at the top). */
    @Override
    public boolean canPullDown() {
        if (!canPullDown || pullLocked) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0;
    }

    /** At the bottom: the last row shows whole (an empty list has nothing more to load). */
    @Override
    public boolean canPullUp() {
        if (!canPullUp || pullLocked || getCount() == 0) {
            return false;
        }
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getHeight();
    }

    /** The empty view follows the list: shown (if wanted) while there are no rows. */
    class DataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            if (emptyView != null) {
                ListAdapter adapter = getAdapter();
                boolean empty = adapter == null || adapter.isEmpty();
                emptyView.setVisibility(emptyVisible && empty ? View.VISIBLE : View.GONE);
            }
        }
    }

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
        dataObserver.onChanged();
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    /** What the empty view shows (picture and text); the text is kept as the footer's too. */
    public void setEmptyText(int resId, String text) {
        footerText = text;
        if (emptyView != null) {
            emptyView.setContent(resId, text);
        }
        setVisibleEmptyView(true);
    }

    /**
     * The view shown while the list is empty. Unlike AdapterView's own empty view, the list stays
     * visible, so it can still be pulled.
     */
    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        dataObserver.onChanged();
    }

    public void setVisibleEmptyView(boolean visibility) {
        emptyVisible = visibility;
        dataObserver.onChanged();
    }

    /**
     * Starts unlocked.
     */
    public boolean pullLocked = false;

    /** The pull layout does the over-scrolling, so the list itself never over-scrolls. */
    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
    /**
     * -1 matches none of the AbsListView scroll states (0 idle, 1 touch scroll, 2 fling), so it
     * means no state has been recorded yet.
     */
    public int scrollState = -1;

}
