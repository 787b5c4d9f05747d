package com.zalberex.fibp.zxin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.zalberex.fibp.R;

import java.util.Collection;
import java.util.HashSet;

/**
 *
 * 覆盖在相机预览上的取景框视图。
 *
 */
public final class ViewfinderView extends View {
    /**
     * The colors are fixed at construction from XML attributes; each one falls back to the default
     * in the constructor when its attribute is missing.
     */
    public final Paint paint;
    public Bitmap resultBitmap;
    public final int maskColor;
    public final int resultColor;
    public final int laserColor;
    /**
     * 结果显示颜色
     */
    public final int resultPointColor;
    /**
     * 根角颜色
     */
    public final int cornerColor;
    /**
     * 取景器框线
     */
    public final int frameColor;

    public final int labelTextColor;
    public final String labelText;
    public final float labelTextSize;
    /**
     * Eight alpha levels rising from 0 to 255 and falling back, all within the 0–255 range Paint
     * accepts.
     */
    public static final int[] scannerAlphas = {0, 64, 128, 192, 255, 192, 128, 64};
    public int scannerAlpha;
    public Collection<ResultPoint> possibleResultPoints;
    /**
     * Starts out null; the constructor creates only possibleResultPoints.
     */
    public Collection<ResultPoint> lastPossibleResultPoints;
    /**
     * These are static, so the counters are shared by every ViewfinderView instance.
     */
    public static int animationFrame = 0;
    public static int animationCounter = 0;

    /**
     * 从自定义属性读取颜色和标签文本。
     *
     * @param context 上下文
     * @param attrs   属性元素
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        laserColor = array.getColor(R.styleable.ViewfinderView_laser_color, 65280);
        cornerColor = array.getColor(R.styleable.ViewfinderView_corner_color, 65280);
        frameColor = array.getColor(R.styleable.ViewfinderView_frame_color, 16777215);
        resultPointColor = array.getColor(R.styleable.ViewfinderView_result_point_color, -1056964864);
        maskColor = array.getColor(R.styleable.ViewfinderView_mask_color, 1610612736);
        resultColor = array.getColor(R.styleable.ViewfinderView_result_color, -1342177280);
        labelTextColor = array.getColor(R.styleable.ViewfinderView_label_text_color, -1862270977);
        // labelText is null when the attribute is absent, because getString takes no default.
        labelText = array.getString(R.styleable.ViewfinderView_label_text);
        // Defaults to 36 when unset. It is read as a plain float, not a dimension, so no density
        // scaling is applied.
        labelTextSize = array.getFloat(R.styleable.ViewfinderView_label_text_size, 36.0F);
        paint = new Paint();
        paint.setAntiAlias(true);
        scannerAlpha = 0;
        // Initial capacity 5; as a HashSet it keeps no duplicates and no order.
        possibleResultPoints = new HashSet<>(5);
    }

    public native void refreshAnimation();

    @Override
    public native void onDraw(Canvas canvas);

    /**
     * 绘制扫描线
     *
     * @param canvas 绘制
     * @param frame  框
     */
    public final native void drawLaser(Canvas canvas, Rect frame);

    /**
     * 矩阵处理二维码周围和二维码背景
     *
     * @param canvas 绘制
     * @param frame  框
     */
    public final native void drawMaskArea(Canvas canvas, Rect frame);

    /**
     * 二维码四个角
     *
     * @param canvas 绘制
     * @param frame  框
     */
    public final native void drawCorners(Canvas canvas, Rect frame);

    /**
     * 矩形框线
     *
     * @param canvas 绘制
     * @param frame  框
     */
    public final native void drawFrame(Canvas canvas, Rect frame);

    /**
     * @param canvas      画布
     * @param frame       框
     * @param width       宽度
     * @param height      长度
     */
    public final native void drawResultPoints(Canvas canvas, Rect frame, int width, int height);

    public native void addPossibleResultPoint(ResultPoint point);

    /**
     * 调整参数值 用一个alpha值。
     *
     * @param colorValue 颜色值
     * @return the blended value 混合颜色
     */
    public native int blendAlpha(int colorValue);
}
