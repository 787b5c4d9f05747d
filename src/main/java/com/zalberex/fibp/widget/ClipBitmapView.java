/*
 * Shows an image with a movable four-corner crop shape over it and returns the part of the bitmap
 * it covers. onLayout places a centred square, onTouchEvent drags one corner or the whole shape,
 * and onDraw dims everything outside the shape and draws its border, a thirds grid over its
 * bounding box and a circle at each corner. getBitmap maps the bounding box back through the image
 * matrix into bitmap pixels. The corners, the selected index and the grid flag are static, so all
 * instances share them.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.RectF;
import android.graphics.Path;
import android.graphics.Matrix;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ClipBitmapView extends AppCompatImageView {

    public static boolean showGrid = true;
    /**
     * Four {x, y} pairs in view pixels, first top left, top right, bottom right, bottom left;
     * being static, another instance's layout replaces them.
     */
    public static float cutPoints[][];
    /**
     * -1 means no corner is held.
     */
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
        // Density is cut to a whole number of at least 1, so 1.5 becomes 1 and 2.75 becomes 2; at
        // density 3 the crop is 600, the stroke 9, the corner circles 18 and the touch radius 60
        // px.
        density = Math.max(1, (int) getResources().getDisplayMetrics().density);
        cropSize = density * 200;
        strokeWidth = density * 3;
        cornerLength = density * 6;
        touchRadius = density * 20;
        innerOffset = (cornerLength - strokeWidth) / 2;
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

    /** Paints for the mask outside the crop, its border and its grid. */
    public final void init() {
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0x99FFFFFF);
        gridPaint.setStrokeWidth(1);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0x99000000);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void selectCutPoint(int index) {
        selectedIndex = index;
        invalidate();
    }

    /** The crop starts as a centred square of cropSize (corners clockwise from top left). */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Any layout change puts the crop back to the centred square, dropping the user's edits.
        if (cutPoints == null || changed) {
            // The square shrinks to fit: a 300 x 500 view at density 2 (cropSize 400) gets a 300
            // px square at left 0, top 100.
            float size = Math.min(cropSize, Math.min(getWidth(), getHeight()));
            float l = (getWidth() - size) / 2f;
            float t = (getHeight() - size) / 2f;
            cutPoints = new float[][]{{l, t}, {l + size, t}, {l + size, t + size}, {l, t + size}};
        }
    }

    /** The corner within touchRadius of the point, or -1. */
    public final int findTouchedIndex(float x, float y) {
        if (cutPoints == null) {
            return -1;
        }
        // Corners are checked in order, so where two touch circles overlap the lower index wins.
        for (int i = 0; i < cutPoints.length; i++) {
            float dx = cutPoints[i][0] - x;
            float dy = cutPoints[i][1] - y;
            // Squared distances avoid a square root: at density 2 touchRadius is 40, so a touch up
            // to 40 px from a corner picks it.
            if (dx * dx + dy * dy <= touchRadius * touchRadius) {
                return i;
            }
        }
        return -1;
    }

    /** A corner drags alone; a touch inside the crop drags all four; both stay inside the view. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) x;
                downY = (int) y;
                lastX = x;
                lastY = y;
                selectCutPoint(findTouchedIndex(x, y));
                // A whole-shape drag starts only off the corners and inside the bounding box,
                // which for a skewed shape covers more than the shape itself.
                dragging = selectedIndex == -1 && cropBounds().contains(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Deltas come from the last event, not the down point, so each move adds only the
                // newest step.
                float dx = x - lastX;
                float dy = y - lastY;
                if (selectedIndex >= 0) {
                    // Each axis is held to 0 to width or 0 to height; the other corners do not
                    // limit it.
                    cutPoints[selectedIndex][0] = clamp(cutPoints[selectedIndex][0] + dx, getWidth());
                    cutPoints[selectedIndex][1] = clamp(cutPoints[selectedIndex][1] + dy, getHeight());
                } else if (dragging) {
                    RectF r = cropBounds();
                    // The step is cut so the bounding box stays inside the view: with its left at
                    // 10 and dx of -25, dx becomes -10.
                    dx = Math.max(-r.left, Math.min(getWidth() - r.right, dx));
                    dy = Math.max(-r.top, Math.min(getHeight() - r.bottom, dy));
                    for (float[] p : cutPoints) {
                        p[0] += dx;
                        p[1] += dy;
                    }
                }
                lastX = x;
                lastY = y;
                lastTouchX = (int) x;
                lastTouchY = (int) y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Releasing clears the held corner, so onDraw shows every corner as an outline
                // again.
                selectCutPoint(-1);
                return true;
            default:
                // Other actions, such as a second finger going down, get the default handling.
                return super.onTouchEvent(event);
        }
    }

    private static float clamp(float v, int max) {
        return Math.max(0, Math.min(max, v));
    }

    private RectF cropBounds() {
        // Starting from the first point rather than an empty rect keeps the union from stretching
        // to the origin.
        RectF r = new RectF(cutPoints[0][0], cutPoints[0][1], cutPoints[0][0], cutPoints[0][1]);
        for (float[] p : cutPoints) {
            r.union(p[0], p[1]);
        }
        return r;
    }

    private Path cropPath() {
        Path path = new Path();
        path.moveTo(cutPoints[0][0], cutPoints[0][1]);
        for (int i = 1; i < cutPoints.length; i++) {
            path.lineTo(cutPoints[i][0], cutPoints[i][1]);
        }
        path.close();
        return path;
    }

    /** The image, dimmed outside the crop, the crop's border, its thirds grid and its corners. */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cutPoints == null) {
            return;
        }
        Path outside = cropPath();
        // The even-odd fill of the shape plus the full rect paints only the area outside the crop.
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(outside, maskPaint);
        canvas.drawPath(cropPath(), borderPaint);
        if (showGrid) {
            RectF r = cropBounds();
            for (int i = 1; i < 3; i++) {
                // The grid splits the bounding box, not the shape, into thirds: a box 300 wide
                // starting at 60 gets lines at x 160 and 260.
                float gx = r.left + r.width() * i / 3f;
                float gy = r.top + r.height() * i / 3f;
                canvas.drawLine(gx, r.top, gx, r.bottom, gridPaint);
                canvas.drawLine(r.left, gy, r.right, gy, gridPaint);
            }
        }
        for (int i = 0; i < cutPoints.length; i++) {
            // The held corner is drawn filled; the style goes back to stroke after the loop
            // because the border shares this paint.
            borderPaint.setStyle(i == selectedIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cutPoints[i][0], cutPoints[i][1], cornerLength, borderPaint);
        }
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** The part of the shown bitmap under the crop's bounds, in the bitmap's own pixels. */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        // Only a bitmap drawable can be cut, and only after layout has placed the corners.
        if (!(drawable instanceof BitmapDrawable) || cutPoints == null) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        // The inverse takes view coordinates back to bitmap pixels; the padding is removed first
        // because the image matrix applies inside the padding.
        getImageMatrix().invert(inverse);
        RectF r = cropBounds();
        r.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(r);
        // The box is clamped to the bitmap: a box from -20 to 180 on a 100 px wide bitmap gives
        // left 0 and width 100.
        int left = (int) Math.max(0, r.left);
        int top = (int) Math.max(0, r.top);
        int width = (int) (Math.min(source.getWidth(), r.right) - left);
        int height = (int) (Math.min(source.getHeight(), r.bottom) - top);
        // A box wholly off the bitmap has no size left, so null is returned.
        if (width <= 0 || height <= 0) {
            return null;
        }
        cropBitmap = Bitmap.createBitmap(source, left, top, width, height);
        return cropBitmap;
    }
}
