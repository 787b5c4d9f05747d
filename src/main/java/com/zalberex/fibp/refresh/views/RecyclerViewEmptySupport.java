package com.zalberex.fibp.refresh.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.widget.view.EmptyView;

public class RecyclerViewEmptySupport extends RecyclerView {

    public EmptyView emptyView;

    /**
     * -1 lies outside the range of adapter positions, so it cannot match a real item before one is
     * stored.
     */
    public int lastPosition = -1;

    public String emptyText;

    public boolean emptyViewVisible = false;

    /**
     * Created once per view; the anonymous class keeps a reference to this view.
     */
    public AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public native void onChanged();
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    // Accessor used by the data observer
    public static EmptyView emptyViewOf(RecyclerViewEmptySupport support) {
        // Returns null until an empty view has been set.
        return support.emptyView;
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public native boolean fling(int velocityX, int velocityY);

    @Override
    public native void setAdapter(Adapter adapter);

    public native void setEmptyView(EmptyView emptyView);

    public native void setVisibleEmptyView(boolean visible);

    /**
     * Declared below the constructors but still initialized before any constructor body runs, so
     * fling starts enabled.
     */
    public boolean flingEnabled = true;

    public native void setCanFling(boolean flingEnabled);

}
