package com.zalberex.fibp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片
 */
public class DLRoundImageView extends AppCompatImageView {

    /**
     * Border color 0 is fully transparent. Sizes are in pixels.
     */
    public int borderColor = 0;
    public int borderWidth = 5;
    public int cornerRadius = 5;
    public int shadowRadius = 25;
    public Paint borderPaint;
    public Paint maskPaint;
    public Paint clipPaint;

    public DLRoundImageView(Context context) {
        super(context);
        // The one-argument constructor passes null attrs, so init must accept them missing.
        init(context, null);
    }

    public DLRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DLRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final native void init(Context context, AttributeSet attrs);

    public native void setBorderColor(int borderColor);

    public final native void drawShadow(Canvas canvas);

    public final native void drawBorder(Canvas canvas);

    @Override
    public native void draw(Canvas canvas);

    public final native void drawClip(Canvas canvas);

    public final native void drawContent(Canvas canvas);

    public final native void drawCorners(Canvas canvas);
}
