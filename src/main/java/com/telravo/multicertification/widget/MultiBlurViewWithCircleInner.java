/*
 * Paints a translucent white overlay with a clear circular hole in it. The constructor builds an
 * anti-aliased paint in CLEAR mode, so the circle drawn in onDraw erases the overlay instead of
 * painting over it. The hole is centered horizontally and sits marginCenterY pixels below the
 * vertical center; with the default radius of 0 no hole shows.
 */
package com.telravo.multicertification.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

public class MultiBlurViewWithCircleInner extends View {

    public static PatchChange changeQuickRedirect;
    public Paint paint;
    public int overlayColor;
    public int radius;
    public int marginCenterY;
    public PorterDuffXfermode clearMode;

    public MultiBlurViewWithCircleInner(Context context) {
        this(context, null);
    }

    public MultiBlurViewWithCircleInner(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MultiBlurViewWithCircleInner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // White at alpha 120 out of 255.
        overlayColor = Color.argb(120,255,255,255);
        radius = 0;
        marginCenterY = 0;
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(clearMode);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchDispatcher.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2502, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Drawing on a software layer lets the CLEAR circle leave transparent pixels through which
        // the content beneath shows.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        canvas.drawColor(overlayColor);
        int uiWidthHalf = getWidth() / 2;
        int uiHeightHalf = getHeight() / 2;
        canvas.drawCircle(uiWidthHalf,uiHeightHalf + marginCenterY,radius,paint);
    }

    /**
     * setMarginCenterY and setRadius only store values, which appear at the next draw; neither
     * calls invalidate.
     */
    public void setMarginCenterY(int marginCenter){
        this.marginCenterY = marginCenter;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
