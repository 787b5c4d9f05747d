package com.zalberex.fibp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

/**
 * 网络圆角图片
 */
public class CMURoundImageView extends CMUImageView {
    /**
     * 用于清除区域达到镂空效果
     */
    public Paint clearPaint;
    /**
     * 普通绘制用的画笔
     */
    public Paint maskPaint;
    /**
     * 圆角X轴方向上的半径
     */
    public int radiusX = 15;
    /**
     * 圆角Y轴方向上的半径
     */
    public int radiusY = 15;


    public CMURoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Paints are created after the superclass constructor, so the parent's init has already
        // run.
        initPaints(context, attrs);
    }

    public CMURoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMURoundImageView(Context context) {
        this(context, null);
    }

    /**
     * 初始化画笔
     */
    @SuppressLint("Recycle")
    public final void initPaints(Context context, AttributeSet attrs) {
        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels wherever this paint draws. Opaque white removes
        // them fully, leaving a transparent cut-out.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPaint = new Paint();
        // With no transfer mode, this paint draws with the default source-over blending.
        maskPaint.setXfermode(null);
    }

    /** Draws the image with its corners cut round, then the border. */
    @Override
    public void draw(Canvas canvas) {
        drawBitmap(canvas);
        drawBorder(canvas);
    }

    /** Cuts away everything outside the rounded rectangle of the view's bounds. */
    public final void drawClip(Canvas canvas) {
        Path path = new Path();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radiusX, radiusY, Path.Direction.CCW);
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, clearPaint);
    }

    /** Outlines the rounded rectangle when the mask paint is set to stroke. */
    public final void drawBorder(Canvas canvas) {
        if (maskPaint.getStyle() == Paint.Style.STROKE) {
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radiusX, radiusY, maskPaint);
        }
    }

    /** The image and its cut corners go through one layer, so the cut leaves the layer clear. */
    public final void drawBitmap(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        drawImage(canvas);
        drawClip(canvas);
        canvas.restoreToCount(saved);
    }

    public final void drawImage(Canvas canvas) {
        super.draw(canvas);
    }
}
