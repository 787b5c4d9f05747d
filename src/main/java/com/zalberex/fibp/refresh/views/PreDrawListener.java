package com.zalberex.fibp.refresh.views;

import android.view.ViewTreeObserver;

/**
 * Keeps a strong reference to the layout while it is registered.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CMURefreshLayout layout;

    public PreDrawListener(CMURefreshLayout layout) {
        this.layout = layout;
    }

    /**
     * Returning false from onPreDraw cancels the current draw pass.
     */
    @Override
    public boolean onPreDraw() {
        // Keeps the header/footer hidden behind the edges before the first frame is drawn.
        layout.hideEdges();
        return true;
    }
}
