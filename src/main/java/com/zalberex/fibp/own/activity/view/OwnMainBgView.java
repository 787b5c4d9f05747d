/*
 * Draws one filled shape in a fixed colour across the whole view: a band flat along the top whose
 * lower edge curves downward toward the middle. onSizeChanged stores the view's size, and onDraw
 * rebuilds the path from those stored values on every draw.
 */
package com.zalberex.fibp.own.activity.view;

import android.graphics.Path;
import android.graphics.Color;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Every constructor calls initPaint(), so the same setup runs whichever constructor inflation uses.
 */
public class OwnMainBgView extends View {
    public Paint bgPaint;
    /**
     * Both are 0 until the first onSizeChanged, so any draw before layout fills an empty path and
     * shows nothing.
     */
    public int bgHeight, bgWidth;

    public OwnMainBgView(Context context) {
        super(context);
        initPaint();
    }

    public OwnMainBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OwnMainBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * The background's paint: the theme colour, filled.
     */
    public final void initPaint() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#4A7BF7"));
        bgPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * A coloured band whose lower edge bows down in the middle.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(bgWidth, 0);
        path.lineTo(bgWidth, bgHeight * 0.8f);
        // The right and left edges stop at 80% of the height, and the control point sits at 120%.
        // A quadratic curve reaches 0.25·0.8 + 0.5·1.2 + 0.25·0.8 = 1.0 of the height at its
        // middle, so the lowest point of the curve touches the view's bottom edge exactly.
        path.quadTo(bgWidth / 2f, bgHeight * 1.2f, 0, bgHeight * 0.8f);
        path.close();
        canvas.drawPath(path, bgPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bgWidth = w;
        bgHeight = h;
    }
}
