package com.garnonia.recorder.widget.combine.draw;

import android.graphics.Canvas;

import com.garnonia.recorder.widget.combine.node.Node;

/**
 * Responsible for drawing one and only kind of {@link Node}.
 *
 * @param <N> The type of {@link Node} to draw.
 */
public interface Drawer<N extends Node> {

    /**
     * DrawManagerImpl draws the backgrounds of all nodes before any foreground.
     */
    void drawBackground(Canvas canvas, N node);

    /**
     * Because of that order, a node's foreground is never hidden under a later node's background.
     */
    void drawForeground(Canvas canvas, N node);
}
