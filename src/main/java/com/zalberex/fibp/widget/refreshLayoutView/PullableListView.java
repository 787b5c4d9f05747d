package com.zalberex.fibp.widget.refreshLayoutView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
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

    @Override
    public native boolean canPullDown();

    @Override
    public native boolean canPullUp();

    class DataObserver extends DataSetObserver {
        @Override
        public native void onChanged();
    }

    public DataSetObserver dataObserver = new DataObserver();

    @Override
    public native void setAdapter(ListAdapter adapter);

    public native void setCanPullDown(boolean canPullDown);

    public native void setCanPullUp(boolean canPullUp);

    public native void setEmptyText(int resId, String text);

    public native void setEmptyView(EmptyView emptyView);

    public native void setVisibleEmptyView(boolean visibility);

    /**
     * Starts unlocked.
     */
    public boolean pullLocked = false;

    @Override
    public native void setOverScrollMode(int mode);
    /**
     * -1 matches none of the AbsListView scroll states (0 idle, 1 touch scroll, 2 fling), so it
     * means no state has been recorded yet.
     */
    public int scrollState = -1;

}
