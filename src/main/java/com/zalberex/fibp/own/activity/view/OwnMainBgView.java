package com.zalberex.fibp.own.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Every constructor calls a(), so the same setup runs whichever constructor inflation uses.
 */
public class OwnMainBgView extends View {
    public Paint bgPaint;
    /**
     * Plain fields with no initializer, so they hold 0 until assigned.
     */
    public int bgHeight, bgWidth;

    public OwnMainBgView(Context context) {
        super(context);
        a();
    }

    public OwnMainBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a();
    }

    public OwnMainBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a();
    }

    public final native void a();

    @Override
    public native void onDraw(Canvas canvas);

    @Override
    public native void onSizeChanged(int w, int h, int oldw, int oldh);
}
