/*
 * Draws a dim layer over the whole view with a clear oval window cut out of it. On layout,
 * initOverlay builds a white oval bitmap and then a full-size overlay with the oval stamped out;
 * onDraw only copies the finished overlay. The bitmaps are built again whenever the layout
 * changes, so the window follows the view's size.
 */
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

public class CMUFaceOverView extends View {

    public Bitmap faceBitmap;

    public Bitmap overlayBitmap;

    public int faceAlpha;

    public Paint overlayPaint;

    public CMUFaceOverView(Context context) {
        this(context, null);
    }

    public CMUFaceOverView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CMUFaceOverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Builds the face outline and the dimmed overlay with the face window cut out of it. */
    public final void initOverlay() {
        // Before the first layout the size is 0, and Bitmap.createBitmap throws on a zero size, so
        // nothing is built until then.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // 0x99 is 153 of 255, black at about 60% opacity.
        faceAlpha = 0x99;
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The face bitmap must exist before the overlay, which stamps it out.
        faceBitmap = createFaceBitmap();
        overlayBitmap = createOverlayBitmap();
    }

    /** An oval the size of the face window: two thirds of the width, a third taller than wide. */
    public final Bitmap createFaceBitmap() {
        // A 600 px wide view gives a 400 x 533 px oval: 600 * 2 / 3 = 400 and 400 * 4 / 3 = 533 in
        // integer math.
        int w = getWidth() * 2 / 3;
        int h = w * 4 / 3;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawOval(new RectF(0, 0, w, h), paint);
        return bitmap;
    }

    /** The whole view dimmed to faceAlpha, with the face oval cleared (centred, a little high). */
    public final Bitmap createOverlayBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.argb(faceAlpha, 0, 0, 0));
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT removes the overlay where the oval is opaque, so the oval area becomes fully
        // clear with a soft anti-aliased edge.
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Centred across and a third of the spare height down: in a 600 x 1000 view the 400 x 533
        // oval sits at x 100, y about 155.7.
        canvas.drawBitmap(faceBitmap, (getWidth() - faceBitmap.getWidth()) / 2f,
                (getHeight() - faceBitmap.getHeight()) / 3f, clear);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, 0, 0, overlayPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // changed is true when the bounds moved; the null check also covers a first layout that
        // was skipped at size zero.
        if (changed || overlayBitmap == null) {
            initOverlay();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
