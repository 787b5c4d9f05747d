/*
 * On every scroll, shows the back-to-top button only once the list is scrolled past its own
 * height.
 */
package com.zalberex.fibp.recycle;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
    public final CMURecycleActivity activity;

    public ScrollListener(CMURecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The comparison is strict: a 1000 px tall list shows the button at offset 1001, not at
        // 1000.
        boolean far = recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight();
        activity.imageView.setVisibility(far ? View.VISIBLE : View.GONE);
    }
}
