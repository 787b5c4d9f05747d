package com.zalberex.fibp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ClipBitmapView extends AppCompatImageView {

    /**
     * These statics are shared by every instance, so cut points and the selected index carry over
     * between views.
     */
    public static boolean showGrid = true;
    public static float cutPoints[][];
    public static int selectedIndex = -1;

    public int density;
    public int strokeWidth;
    public int cornerLength;
    public int touchRadius;
    public float cropSize;
    public boolean dragging;
    public int downX;
    public int downY;
    public float lastX;
    public float lastY;
    public int lastTouchX;
    public int lastTouchY;

    public Bitmap cropBitmap;
    public int innerOffset;
    public int outerOffset;
    public Paint gridPaint; //网格画笔
    public Canvas maskCanvas; //Mask的Canvas
    public Paint maskPaint; //Mask的画笔
    public Paint borderPaint; //画框的画笔
    public Paint bitmapPaint;//画图片的画笔

    public ClipBitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density is truncated to an int, so 2.75 becomes 2 and every size below scales by whole
        // steps.
        density = (int) getResources().getDisplayMetrics().density;
        cropSize = density * 200;
        strokeWidth = density * 3;
        cornerLength = density * 6;
        touchRadius = density * 20;
        innerOffset = (cornerLength - strokeWidth) / 2;
        // With density 3, stroke is 9 and corner 18. The inner offset is (18-9)/2=4 by integer
        // division, and the outer offset is (18+9)/2=13.
        outerOffset = (cornerLength + strokeWidth) / 2;
        dragging = false;
        downX = 0;
        downY = 0;
        lastTouchX = 0;
        lastTouchY = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);

        init();
    }

    public final native void init();

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public final native void selectCutPoint(int i);

    @Override
    public native void onLayout(boolean changed, int left, int top, int right, int bottom);

    public final native int findTouchedIndex(float x, float y);

    @Override
    public native boolean onTouchEvent(MotionEvent event);

    @Override
    public native void onDraw(Canvas canvas);

    public native Bitmap getBitmap();
}
