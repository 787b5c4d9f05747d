/*
 * Stand-in for SmartRefreshLayout 1.1.x (not served by any registry),
 * written from the app's implementers: only the members they declare.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** What the layout asks of a header or footer. */
public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int extendHeight);

    void onHorizontalDrag(float percent, int offset, int offsetMax);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    /** Milliseconds to keep the finished state shown. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
