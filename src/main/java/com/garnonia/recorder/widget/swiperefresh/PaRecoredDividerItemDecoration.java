/*
 * Works with a RecyclerView in two steps: getItemOffsets reserves the drawable's intrinsic height
 * below each row, and onDraw paints the drawable into that gap, from the left padding to the width
 * minus the right padding. If the drawable cannot be loaded, both steps do nothing.
 */
package com.garnonia.recorder.widget.swiperefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of the task lists: draws the given drawable under every row but the last, across the
 * list's padded width.
 */
public class PaRecoredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public PaRecoredDividerItemDecoration(Context context, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The bound stops one short of the child count, so the last child on screen gets no
        // divider, even when it is not the adapter's last item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Adding the bottom margin puts the divider below the child's margin and into the gap
            // getItemOffsets reserved.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        boolean last = adapter != null && pos == adapter.getItemCount() - 1;
        // The offset is zero only for the adapter's last position. For example, with 5 items,
        // position 4 gets 0 and positions 0 to 3 get the drawable's height.
        outRect.set(0, 0, 0, mDivider == null || last ? 0 : mDivider.getIntrinsicHeight());
    }
}
