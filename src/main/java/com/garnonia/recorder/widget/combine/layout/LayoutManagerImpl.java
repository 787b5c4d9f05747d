package com.garnonia.recorder.widget.combine.layout;

import android.graphics.Rect;

import com.garnonia.recorder.widget.combine.Dimension;
import com.garnonia.recorder.widget.combine.node.Node;

import java.util.List;

/**
 * Lays the nodes out in rows, left to right: a node that does not fit in what is left of a row
 * starts the next one. Nodes are the element height tall; rows are the line spacing apart and
 * nodes in a row the item spacing.
 */
public final class LayoutManagerImpl implements LayoutManager {
    private final List<Node> mNodes;
    private final Rect mBoundary;
    private final Dimension mDimension;
    private int mMeasuredHeight;

    public LayoutManagerImpl(List<Node> nodes, Rect boundary, Dimension dimension) {
        mNodes = nodes;
        mBoundary = boundary;
        mDimension = dimension;
    }

    @Override
    public void doMeasure(int width) {
        int x = 0;
        int y = 0;
        for (Node node : mNodes) {
            node.measure();
            int w = getNodeScopeWidth(node, width);
            if (x > 0 && x + w > width) {
                x = 0;
                y += mDimension.getElementHeight() + mDimension.getLineSpacing();
            }
            x += w + mDimension.getItemSpacing();
        }
        mMeasuredHeight = mNodes.isEmpty() ? 0 : y + mDimension.getElementHeight();
    }

    @Override
    public void doLayout() {
        int width = mBoundary.width();
        int height = mDimension.getElementHeight();
        int x = 0;
        int y = 0;
        for (Node node : mNodes) {
            node.measure();
            int w = getNodeScopeWidth(node, width);
            if (x > 0 && x + w > width) {
                x = 0;
                y += height + mDimension.getLineSpacing();
            }
            int left = mBoundary.left + x;
            int top = mBoundary.top + y;
            node.layout(left, top, left + w, top + height);
            node.setScope(left, top, left + w, top + height);
            x += w + mDimension.getItemSpacing();
        }
    }

    @Override
    public int getNodeScopeWidth(Node node, int viewWidth) {
        return Math.min(node.getMeasureWidth(), viewWidth);
    }

    @Override
    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }
}
