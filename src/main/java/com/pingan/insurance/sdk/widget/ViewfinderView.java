/*
 * Draws a camera scanning overlay around the framing rectangle returned by CameraManager2. The
 * area outside the rectangle is shaded; inside it the view draws corner markers, a moving
 * scan-line bitmap, a hint line and the possible result points. Once drawResultBitmap supplies a
 * bitmap, that image is drawn in the frame and the animation stops; drawViewfinder clears it and
 * starts the animation again. Points from addPossibleResultPoint collect in a set, which onDraw
 * swaps for an empty one, drawing the old set once at full size and again on the next frame as
 * smaller half-transparent dots.
 */
package com.pingan.insurance.sdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.garnonia.sdkbuilder.R;
import app.camera.control.CameraManager2;

import com.google.zxing.ResultPoint;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds between animation frames, passed to postInvalidateDelayed.
     */
    private static final long ANIMATION_DELAY = 10L;
    private static final int OPAQUE = 0xFF;
    private static final int CORNER_WIDTH = 5;
    /**
     * Pixels the scan line moves down on each frame.
     */
    private static final int SPEEN_DISTANCE = 5;
    /**
     * Static, so each constructor overwrites it for every instance.
     */
    private static float density;
    private static final int TEXT_SIZE = 16;
    private static final int TEXT_PADDING_TOP = 30;
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192,
            128, 64};
    private final int maskColor;
    private final int resultColor;
    private final int resultPointColor;
    private final Paint paint;
    private boolean isFirst;
    private Bitmap resultBitmap;
    /**
     * Corner marker length in pixels; at density 3 this is 45 px.
     */
    private int ScreenRate;
    private int slideTop;
    private int slideBottom;
    /**
     * The field is volatile because onDraw swaps it out while addPossibleResultPoint reads it;
     * each set object is also used as its own lock.
     */
    private volatile Collection<ResultPoint> possibleResultPoints;
    /**
     * Holds the points drawn in the previous frame, or null when there were none.
     */
    private volatile Collection<ResultPoint> lastPossibleResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.ul_sdk_viewfinder_mask);
        resultColor = resources.getColor(R.color.ul_sdk_result_view);
        resultPointColor = resources
                .getColor(R.color.ul_sdk_possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
        density = context.getResources().getDisplayMetrics().density;
        // Length of the corner markers
        ScreenRate = (int) (15 * density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new java.lang.Object[]{canvas}, this, changeQuickRedirect, false, 8375, new java.lang.Class[]{android.graphics.Canvas.class}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        // A null frame draws nothing and schedules no redraw, so the animation only resumes after
        // another invalidate.
        Rect frame = CameraManager2.getInstance().getFramingRect();
        if (frame == null) {
            return;
        }

        // Sets the scan line's start to the frame top only on the first drawn frame.
        if (!isFirst) {
            isFirst = true;
            slideTop = frame.top;
            slideBottom = frame.bottom;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Shade everything outside the framing rectangle
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The four rectangles shade above, left of, right of and below the frame. The +1 offsets
        // keep frame.right and frame.bottom unshaded: for a frame with right 300, the right strip
        // starts at 301.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        // With a result bitmap the mask uses resultColor, the bitmap is scaled into the frame, and
        // no redraw is posted, so the animation pauses.
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            paint.setColor(getResources().getColor(R.color.ul_sdk_scan_frame_color));
            // Corner markers of the framing rectangle
            canvas.drawRect(frame.left, frame.top, frame.left + ScreenRate,
                    frame.top + CORNER_WIDTH, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH,
                    frame.top + ScreenRate, paint);
            canvas.drawRect(frame.right - ScreenRate, frame.top, frame.right,
                    frame.top + CORNER_WIDTH, paint);
            canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right,
                    frame.top + ScreenRate, paint);
            canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH,
                    frame.left + ScreenRate, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - ScreenRate, frame.left
                    + CORNER_WIDTH, frame.bottom, paint);
            canvas.drawRect(frame.right - ScreenRate, frame.bottom - CORNER_WIDTH,
                    frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom
                    - ScreenRate, frame.right, frame.bottom, paint);

            // Move the scan line down, wrapping back to the top
            slideTop += SPEEN_DISTANCE;
            // For a frame spanning 100 to 400, the line steps through 100, 105, …, 395 and then
            // wraps back to 100 once it reaches 400.
            if (slideTop >= frame.bottom) {
                slideTop = frame.top;
            }
            Rect lineRect = new Rect();
            lineRect.left = frame.left;
            lineRect.right = frame.right;
            lineRect.top = slideTop;
            // The line bitmap is stretched to the frame width and 18 px height.
            lineRect.bottom = slideTop + 18;
            canvas.drawBitmap(((BitmapDrawable) (getResources()
                    .getDrawable(R.drawable.ul_sdk_fle))).getBitmap(), null, lineRect,
                    paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(TEXT_SIZE * density);
            // The alpha is set after setColor because setColor replaces the alpha; the hint text
            // is white at alpha 0x40.
            paint.setAlpha(0x40);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));

            String text = getResources().getString(R.string.ul_sdk_scan_text);
            // Center the hint text below the framing rectangle
            float textWidth = paint.measureText(text);
            // The text is centered horizontally, with its baseline 30 dp below the frame, for
            // example 60 px at density 2.
            canvas.drawText(text, (width - textWidth) / 2, frame.bottom
                    + (float) TEXT_PADDING_TOP * density, paint);

            // These locals take one snapshot of both volatile fields, so this frame works with a
            // consistent pair even if points are added meanwhile.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            // With no new points, the previous points are dropped, so each point stays visible for
            // at most two frames.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // The set is swapped before drawing, so points added during this frame go into the
                // fresh set. The drawn set becomes the last set and appears as small dots on the
                // next frame. Point coordinates are offset from the frame's top-left corner.
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(OPAQUE);
                paint.setColor(resultPointColor);
                // Locks the set because addPossibleResultPoint may still hold a reference to it
                // from before the swap.
                synchronized (currentPossible) {
                    for (ResultPoint point : currentPossible) {
                        canvas.drawCircle(frame.left + point.getX(),
                                frame.top + point.getY(), 6.0f, paint);
                    }
                }
            }
            if (currentLast != null) {
                paint.setColor(resultPointColor);
                // OPAQUE / 2 is 127.
                paint.setAlpha(OPAQUE / 2);
                synchronized (currentLast) {
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frame.left + point.getX(),
                                frame.top + point.getY(), 3.0f, paint);
                    }
                }
            }

            // Redraw only the framing rectangle for the animation
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }

    public void drawViewfinder() {
        if (PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 8376, new java.lang.Class[0], java.lang.Void.TYPE).isSupported) {
            return;
        }
        // Clearing the bitmap sends onDraw back to the animated branch, which posts redraws again.
        resultBitmap = null;
        invalidate();
    }

    /**
     * @param barcode bitmap drawn over the framing rectangle
     */
    public void drawResultBitmap(Bitmap barcode) {
        if (PatchProxy.proxy(new java.lang.Object[]{barcode}, this, changeQuickRedirect, false, 8377, new java.lang.Class[]{android.graphics.Bitmap.class}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        // From the next draw, the bitmap covers the frame and the redraw loop stops.
        resultBitmap = barcode;
        invalidate();
    }

    /**
     * @param point possible result point
     */
    public void addPossibleResultPoint(ResultPoint point) {
        if (PatchProxy.proxy(new java.lang.Object[]{point}, this, changeQuickRedirect, false, 8378, new java.lang.Class[]{ResultPoint.class}, java.lang.Void.TYPE).isSupported) {
            return;
        }
        // The local copy makes the lock and the add use the same set even if onDraw swaps the
        // field in between; a point added after a swap lands in the set that is now drawn as the
        // previous frame's points.
        Collection<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
        }
    }
}
