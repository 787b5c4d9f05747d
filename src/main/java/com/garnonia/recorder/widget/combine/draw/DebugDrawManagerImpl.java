/*
 * Outlines each node's scope rectangle in blue, with no fills, images or text, so node bounds can
 * be checked by eye. Dragging state is ignored: setDraggingNode does nothing, and the dragged node
 * is outlined like any other.
 */
package com.garnonia.recorder.widget.combine.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.garnonia.recorder.widget.combine.node.ElementNode;
import com.garnonia.recorder.widget.combine.node.Node;

import java.util.List;

/**
 * A special implementation for debugging.
 */
public final class DebugDrawManagerImpl implements DrawManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Paint mPaint;

    public DebugDrawManagerImpl() {
        // Stroke style with no width set draws hairline outlines, and this one paint is shared by
        // every rectangle.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLUE);
    }

    @Override
    public void setDraggingNode(ElementNode elementNode) {
        return;
    }

    @Override
    public void draw(Canvas canvas, List<Node> nodes) {
        if (PatchProxy.proxy(new Object[]{canvas, nodes}, this, changeQuickRedirect, false, 6162, new Class[]{Canvas.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nodes are outlined in list order, so later rectangles paint over earlier ones where they
        // overlap.
        int size = nodes.size();

        for (int i = 0; i < size; i++) {
            Node node = nodes.get(i);
            Rect scope = node.getScope();
            canvas.drawRect(scope.left, scope.top, scope.right, scope.bottom, mPaint);
        }
    }
}
