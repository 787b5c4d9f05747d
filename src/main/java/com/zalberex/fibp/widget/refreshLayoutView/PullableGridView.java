package com.zalberex.fibp.widget.refreshLayoutView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import app.account.cancel.pullable.PullableView;

/**
 * Grid that tells the pull layout whether it may be pulled, and can show an empty view.
 */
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
    public native boolean canPullDown();

    @Override
    public native boolean canPullUp();

    class DataObserver extends DataSetObserver {
        @Override
        public native void onChanged();

        /**
         * Always returns 0, whatever the adapter holds.
         */
        @Deprecated
        public final int getCount() {
            return 0;
        }
    }

    /**
     * One observer per view, created during field initialization before any constructor body runs.
     */
    public DataSetObserver dataObserver = new DataObserver();

    @Override
    public native void setAdapter(ListAdapter adapter);

    @Override
    public native void setEmptyView(View emptyView);
}
