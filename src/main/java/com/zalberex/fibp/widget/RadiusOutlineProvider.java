/*
 * Supplies a rounded-rectangle outline for clipping a view, using a fixed corner radius given at
 * construction.
 */
package com.zalberex.fibp.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips to a rounded rectangle the size of the view.
 */
public class RadiusOutlineProvider extends ViewOutlineProvider {
    private final RadiusTextView radiusTextView;
    private final float radius;

    public RadiusOutlineProvider(RadiusTextView radiusTextView, float radius) {
        this.radiusTextView = radiusTextView;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Bounds are read from the view on each call, so the outline follows size changes.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
