/*
 * Text view that can draw a short, fixed-length line centered under its content, switched on and
 * off by setUnderline. The constructors size the line from dp values and prepare its paint, and
 * onDraw adds the line after the normal text drawing.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 添加了下划线的TextView
 */

public class UnderlineTextView extends AppCompatTextView {

    public boolean underlined = false;
    public float underlineOffset;
    public float underlineWidth;
    public Paint underlinePaint;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float underlineThickness;
        final DisplayMetrics metrics;

        metrics = context.getResources().getDisplayMetrics();

        // Sizes are converted from dp once. At density 2.0 the line is 6px thick and 44px long,
        // and it sits 10px above the bottom padding.
        underlineThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, metrics);
        underlineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, metrics);
        underlineOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, metrics);

        underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        underlinePaint.setColor(Color.parseColor("#E62E34"));
        // Round caps extend each end by half the stroke width past the drawn endpoints.
        underlinePaint.setStrokeCap(Paint.Cap.ROUND);
        underlinePaint.setStrokeWidth(underlineThickness);
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public void setUnderline(boolean flag) {
        underlined = flag;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (underlined) {
            float startY = getHeight() - getPaddingBottom() - underlineOffset;
            // Centers the line within the padded content area. Example: width 200, left and right
            // padding 10 and underlineWidth 44 give left 68, so the line runs from x 78 to x 122,
            // centered on 100.
            int left = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 - (int) (underlineWidth / 2);
            canvas.drawLine(left + getPaddingLeft(), startY, left + getPaddingLeft() + underlineWidth, startY, underlinePaint);
        }
    }
}
