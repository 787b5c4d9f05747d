/*
 * Mutable rectangle for one item, carrying its role, a drawable id, a fixed flag and state flags
 * that drawing code can read. offset and set keep the center fields in step with the edges.
 * Writing the public edge fields directly leaves the centers stale until one of those methods
 * runs.
 */
package com.garnonia.recorder.widget.combine;

import hotfix.patch.proxy.PatchChange;

public final class Element {
    public static PatchChange changeQuickRedirect;

    public final Role role;
    public final int drawableId;
    public final boolean fixed;

    public int left;
    public int top;
    public int right;
    public int bottom;
    public int centerX;
    public int centerY;
    public boolean showError;
    public boolean showDragging;
    public boolean showColliding;
    public boolean showExecutor;
    public boolean isAnimating;

    public Element(Role role, int drawableId) {
        this(role, drawableId, false);
    }

    public Element(Role role, int drawableId, boolean fixed) {
        this.role = role;
        this.drawableId = drawableId;
        this.fixed = fixed;
    }

    public void offset(int offsetX, int offsetY) {
        left += offsetX;
        top += offsetY;
        right += offsetX;
        bottom += offsetY;
        // The centers use integer division: left 10 and right 15 give centerX 12.
        centerX = (left + right) / 2;
        centerY = (top + bottom) / 2;
    }

    public void set(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.centerX = (left + right) / 2;
        this.centerY = (top + bottom) / 2;
    }
}
