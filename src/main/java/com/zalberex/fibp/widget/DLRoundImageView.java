/*
 * An image view drawn with rounded corners, a soft shadow and an optional border. draw paints the
 * shadow on the canvas, then the normal image into an off-screen layer where everything outside
 * the rounded content rectangle is erased, and last the border over it. The content rectangle is
 * inset by half the shadow radius so the shadow has room to show around it.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.PorterDuffXfermode;
import android.graphics.PorterDuff;
import android.graphics.Path;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片
 */
public class DLRoundImageView extends AppCompatImageView {

    /**
     * 0 (transparent) means no border is drawn; change it through setBorderColor so the paint
     * follows.
     */
    public int borderColor = 0;
    public int borderWidth = 5;
    public int cornerRadius = 5;
    /**
     * Insets the content by half its value: with 25 the picture sits 12.5 px inside each edge, and
     * 0 turns both shadow and inset off.
     */
    public int shadowRadius = 25;
    public Paint borderPaint;
    public Paint maskPaint;
    public Paint clipPaint;

    public DLRoundImageView(Context context) {
        super(context);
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

    /** Makes the border, shadow and corner-cutting paints; the shadow needs a software layer. */
    public final void init(Context context, AttributeSet attrs) {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.WHITE);
        // 0x33000000 is black at 51 of 255, about 20% opacity.
        maskPaint.setShadowLayer(shadowRadius, 0, 0, 0x33000000);
        clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPaint.setColor(Color.WHITE);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /** A soft shadow under the rounded content area. */
    public final void drawShadow(Canvas canvas) {
        if (shadowRadius > 0) {
            canvas.drawRoundRect(contentRect(), cornerRadius, cornerRadius, maskPaint);
        }
    }

    public final void drawBorder(Canvas canvas) {
        if (borderWidth > 0 && borderColor != 0) {
            // The border follows the image's rounded edge; a stroke is centred on its path, so
            // half of it lies over the image.
            canvas.drawRoundRect(contentRect(), cornerRadius, cornerRadius, borderPaint);
        }
    }

    /** Shadow, then the image with its corners cut round (in its own layer), then the border. */
    @Override
    public void draw(Canvas canvas) {
        drawShadow(canvas);
        // The layer keeps the DST_OUT erase to the image alone; drawn straight on the canvas it
        // would also wipe the shadow painted just before.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        drawContent(canvas);
        drawClip(canvas);
        canvas.restoreToCount(saved);
        drawBorder(canvas);
    }

    public final void drawClip(Canvas canvas) {
        drawCorners(canvas);
    }

    public final void drawContent(Canvas canvas) {
        super.draw(canvas);
    }

    /** Clears everything outside the rounded content area. */
    public final void drawCorners(Canvas canvas) {
        Path path = new Path();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(contentRect(), cornerRadius, cornerRadius, Path.Direction.CCW);
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, clipPaint);
    }

    private RectF contentRect() {
        // With shadowRadius 25 on a 200 x 200 view the rect runs from 12.5 to 187.5 on both axes.
        float inset = shadowRadius > 0 ? shadowRadius / 2f : 0;
        return new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
    }
}
