package com.zalberex.fibp.widget;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.PorterDuffXfermode;
import android.graphics.PorterDuff;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * No constructor sets a field, so both bitmaps and the paint start null and faceAlpha starts at 0.
 */
public class CMUFaceOverView extends View {

    public Bitmap faceBitmap;

    public Bitmap overlayBitmap;

    public int faceAlpha;

    public Paint overlayPaint;

    public CMUFaceOverView(Context context) {
        this(context, null);
    }

    public CMUFaceOverView(Context context, AttributeSet attrs) {
        // Passes -1 rather than 0 as the default style.
        this(context, attrs, -1);
    }

    public CMUFaceOverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final native void initOverlay();


    public final native Bitmap createFaceBitmap();

    public final native Bitmap createOverlayBitmap();

    @Override
    public native void onDraw(Canvas canvas);

    @Override
    public native void onLayout(boolean changed, int left, int top, int right, int bottom);

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

}
