/*
 * Common base for a single element card or a panel of several: it holds the scope rectangle used
 * for drop hit tests and declares the measure, layout, scope, drag-query and drop operations every
 * node implements.
 */
package com.garnonia.recorder.widget.combine.node;

import android.graphics.Rect;

import com.garnonia.recorder.widget.combine.Role;

import hotfix.patch.proxy.PatchChange;

/**
 * 单个元素卡片，或多个元素连续分布的卡片Panel
 */
public abstract class Node {
    public static PatchChange changeQuickRedirect;
    /**
     * Drop area, set through setScope() and read by findInScope(); it can be wider than the
     * element it covers.
     */
    public final Rect scope = new Rect();

    public abstract void findCollided(
            NodeList.DraggingNode draggingNode, NodeList.CollideResult collideResult);

    public abstract Node findInScope(NodeList.DraggingNode draggingNode);

    public abstract NodeList.DraggingNode findTouchOn(int x, int y);

    public final Rect getScope() {
        return scope;
    }

    /**
     * Group can has elements
     *
     * @return 角色
     */
    public abstract Role[] getRoles();

    public abstract int getMeasureWidth();

    public abstract boolean insert(NodeList.DraggingNode draggingNode);

    public abstract boolean join(NodeList.DraggingNode draggingNode);

    public abstract void layout(int l, int t, int r, int b);

    public abstract void measure();

    public abstract void setScope(int l, int t, int r, int b);


    public abstract void unlink();

}
