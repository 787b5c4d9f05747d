/*
 * Acts as a SmartRefresh refresh header with no content of its own: it inflates no layout and only
 * keeps the kernel passed to onInitialized. The drag, release, animation and state callbacks are
 * all empty, so pulling changes nothing in this view. onFinish returns 300, the milliseconds the
 * layout waits before it ends the refresh, and getSpinnerStyle asks for the Translate style.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * @Description: 详情下拉刷新
 */
public class DetailHorizontalHeader extends ConstraintLayout implements RefreshHeader {

    /**
     * Stored by onInitialized; no other method in this class reads it.
     */
    public RefreshKernel refreshKernel;

    public DetailHorizontalHeader(Context context) {
        this(context, null);
    }

    public DetailHorizontalHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailHorizontalHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        // No layout is inflated here, so the header shows only the children or background that its
        // XML gives it.
        super(context, attrs, defStyleAttr);

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    /**
     * Colours are ignored because there are no views of its own to tint.
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        this.refreshKernel = kernel;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int offsetMax) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // With no horizontal drag support, onHorizontalDrag is an empty method.
        return false;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 300;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
