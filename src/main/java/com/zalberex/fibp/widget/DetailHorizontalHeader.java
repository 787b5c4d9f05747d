package com.zalberex.fibp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import f.t.a.b.e.g_2;
import f.t.a.b.e.i_2;
import f.t.a.b.e.j_2;
import f.t.a.b.f.b_2;

/**
 * @Description: 详情下拉刷新
 */
public class DetailHorizontalHeader extends ConstraintLayout implements g_2 {

    public i_2 refreshKernel;

    public DetailHorizontalHeader(Context context) {
        this(context, null);
    }

    public DetailHorizontalHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailHorizontalHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        // Unlike the footer, this constructor inflates no layout and sets no padding, so the
        // header has no children of its own.
        super(context, attrs, defStyleAttr);

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public b_2 getSpinnerStyle() {
        return b_2.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void n(i_2 kernel, int height, int extendHeight) {
        // The kernel is kept but nothing else in this class reads it.
        this.refreshKernel = kernel;
    }

    @Override
    public void o(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void b(j_2 layout, int height, int extendHeight) {
    }

    @Override
    public void f(float percent, int offset, int offsetMax) {
    }

    @Override
    public void j(j_2 refreshLayout, int height, int extendHeight) {
    }

    @Override
    public boolean i() {
        return false;
    }

    @Override
    public int h(j_2 layout, boolean success) {
        // The same 300 is returned whether success is true or false.
        return 300;
    }

    @Override
    public void a(j_2 refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
