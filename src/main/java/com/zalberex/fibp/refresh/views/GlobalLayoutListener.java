/*
 * Calls the layout's hideEdges on every global layout pass, moving the header and footer back to
 * their hidden offsets after each relayout.
 */
package com.zalberex.fibp.refresh.views;

import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CMURefreshLayout layout;

    public GlobalLayoutListener(CMURefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.hideEdges();
    }
}
