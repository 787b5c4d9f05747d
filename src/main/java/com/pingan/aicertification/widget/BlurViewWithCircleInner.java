/*
 * A view that covers its area with a translucent white mask and punches a fully transparent circle
 * through it. onDraw fills the canvas with maskColor, then draws a circle with a paint whose CLEAR
 * transfer mode erases the pixels it covers. The circle is centred horizontally and shifted
 * vertically by marginCenterY.
 */
package com.pingan.aicertification.widget;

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

public class BlurViewWithCircleInner extends View {
    public static PatchChange changeQuickRedirect;
    /**
     * Alpha 120 of 255, so the white covers a little under half of what lies behind.
     */
    private int maskColor = Color.argb(120, 255, 255, 255);
    /**
     * With the default 0 no hole is cut.
     */
    private int radius = 0;
    private int marginCenterY = 0;//圆心在纵向上的偏移量
    private PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private Paint eraiser = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BlurViewWithCircleInner(Context context) {
        this(context, null);
    }

    public BlurViewWithCircleInner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurViewWithCircleInner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        eraiser.setXfermode(porterDuffXfermode);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchDispatcher.dispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 7921, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        //关闭硬加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //使用CLEAR使圆形透明
        canvas.drawColor(maskColor);
        // Integer division puts the centre on a whole pixel; a positive marginCenterY moves the
        // hole downward.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2 + marginCenterY, radius, eraiser);
    }

    /**
     * Only stores the value; the view is not redrawn until something else invalidates it.
     */
    public void setMarginCenterY(int marginCenterY) {
        this.marginCenterY = marginCenterY;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
