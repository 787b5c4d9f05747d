/*
 * A RecyclerView that shows or hides a separate EmptyView. A data observer recomputes the view's
 * visibility when the adapter changes, when items are inserted or removed, when a new empty view
 * is set and when the emptyViewVisible flag flips. The empty view is shown only when the adapter
 * has zero items and the flag is on. Flings can also be switched off.
 */
package com.zalberex.fibp.refresh.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.widget.view.EmptyView;

public class RecyclerViewEmptySupport extends RecyclerView {

    public EmptyView emptyView;

    public int lastPosition = -1;

    public String emptyText;

    /**
     * Defaults to false: the empty view stays hidden, even for an empty list, until
     * setVisibleEmptyView(true) is called.
     */
    public boolean emptyViewVisible = false;

    public AdapterDataObserver dataObserver = new AdapterDataObserver() {
        /** An empty adapter shows the empty view (when it is allowed to show). */
        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();
            EmptyView view = emptyViewOf(RecyclerViewEmptySupport.this);
            // With no adapter or no empty view nothing changes, so clearing the adapter leaves the
            // empty view as it last was.
            if (adapter != null && view != null) {
                boolean empty = adapter.getItemCount() == 0;
                view.setVisibility(empty && emptyViewVisible ? VISIBLE : GONE);
            }
        }

        // Only the item count matters; range changes and moves keep the count, so they are not
        // overridden.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    // Accessor used by the data observer
    public static EmptyView emptyViewOf(RecyclerViewEmptySupport support) {
        return support.emptyView;
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // When flinging is disabled this returns false without flinging.
        return flingEnabled && super.fling(velocityX, velocityY);
    }

    /** Watches the new adapter's data for emptiness (and stops watching the old one). */
    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            // Unregistered first so the old adapter's changes stop moving the empty view;
            // registering one observer twice would throw.
            old.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Rechecks at once, since swapping the adapter fires no data event.
        dataObserver.onChanged();
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        dataObserver.onChanged();
    }

    public void setVisibleEmptyView(boolean visible) {
        emptyViewVisible = visible;
        dataObserver.onChanged();
    }

    public boolean flingEnabled = true;

    public void setCanFling(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
    }

}
