package com.zalberex.fibp.refresh.base.sticky;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a StickyHeadContainer in step with a list: the rows whose view type is headerType are the
 * group headers; the container shows the last header at or above the list's first visible row,
 * and the next header pushes it up. Above the first header both the container and the companion
 * view (a filter icon beside the header) are hidden.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer mStickyHeadContainer;
    private final int mHeaderType;
    private final View mCompanion;

    public StickyItemDecoration(StickyHeadContainer stickyHeadContainer, int headerType, View companion) {
        mStickyHeadContainer = stickyHeadContainer;
        mHeaderType = headerType;
        mCompanion = companion;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int header = -1;
        for (int i = first; i >= 0; i--) {
            if (adapter.getItemViewType(i) == mHeaderType) {
                header = i;
                break;
            }
        }
        if (first < 0 || header < 0) {
            mStickyHeadContainer.reset();
            if (mCompanion != null) {
                mCompanion.setVisibility(View.INVISIBLE);
            }
            return;
        }
        mStickyHeadContainer.setVisibility(View.VISIBLE);
        if (mCompanion != null) {
            mCompanion.setVisibility(View.VISIBLE);
        }
        mStickyHeadContainer.onDataChange(header);
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > first && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == mHeaderType) {
                int top = child.getTop();
                int height = mStickyHeadContainer.getHeight();
                if (top < height) {
                    offset = top - height;
                }
                break;
            }
        }
        mStickyHeadContainer.scrollChild(offset);
    }
}
