package com.zalberex.fibp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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
        clearPaint.setColor(-1);
        clearPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels wherever this paint draws. Opaque color -1 removes
        // them fully, leaving a transparent cut-out.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPaint = new Paint();
        // With no transfer mode, this paint draws with the default source-over blending.
        maskPaint.setXfermode(null);
    }

    @Override
    public native void draw(Canvas canvas);

    public final native void drawClip(Canvas canvas);

    public final native void drawBorder(Canvas canvas);

    public final native void drawBitmap(Canvas canvas);

    public final native void drawImage(Canvas canvas);
}
