package com.zalberex.fibp.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips to a fixed rounded rectangle from the constructor values, whatever the view's current
 * size.
 */
public class RadiusOutlineProvider extends ViewOutlineProvider {
    private final RadiusTextView radiusTextView;
    private final int width;
    private final int height;
    private final float radius;

    public RadiusOutlineProvider(RadiusTextView radiusTextView, int width, int height, float radius) {
        this.radiusTextView = radiusTextView;
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Coordinates are relative to the view, starting at its top-left corner.
        outline.setRoundRect(0, 0, width, height, radius);
    }
}
