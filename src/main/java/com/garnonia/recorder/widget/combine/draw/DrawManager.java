package com.garnonia.recorder.widget.combine.draw;

import android.graphics.Canvas;

import com.garnonia.recorder.widget.combine.node.ElementNode;
import com.garnonia.recorder.widget.combine.node.Node;

import java.util.List;

/**
 * Responsible for drawing elements onto a canvas.
 */
public interface DrawManager {
    /**
     * Sets the {@link ElementNode} to be dragged.
     *
     * @param elementNode The {@link ElementNode} to be dragged, or {@code null} to clear it.
     */
    void setDraggingNode(ElementNode elementNode);

    /**
     * Draws every node in the list onto the canvas; an empty list draws nothing.
     */
    void draw(Canvas canvas, List<Node> nodes);
}
