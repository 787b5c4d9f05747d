/*
 * Draws the scanning overlay on each onDraw: a dimmed mask around a frame rectangle, then either a
 * scanned picture inside the frame or the frame lines, corners, a moving laser line, an optional
 * label and candidate points. Without a picture, each draw schedules a redraw of the frame area 80
 * ms later, so the laser keeps moving until drawResultBitmap sets one. Points arrive through
 * addPossibleResultPoint into a set that drawResultPoints swaps for a fresh one each draw, keeping
 * the old batch for one fainter pass.
 */
package com.zalberex.fibp.zxin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.camera.control.CameraManager2;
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
     * Shared by every draw helper, so each one sets its own colour and alpha before drawing.
     */
    public final Paint paint;
    /**
     * When set, onDraw shows this picture in the frame and stops scheduling redraws.
     */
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
     * Eight steps that make the laser fade in and out: 0 up to 255 and back down to 64, then
     * again.
     */
    public static final int[] scannerAlphas = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * An index into scannerAlphas, not an alpha itself; drawLaser moves it one step per draw.
     */
    public int scannerAlpha;
    /**
     * Points gathered since the last draw; replaced by a new set each time drawResultPoints finds
     * it non-empty.
     */
    public Collection<ResultPoint> possibleResultPoints;
    /**
     * The batch drawn bright on the previous draw, drawn once more at half alpha and smaller.
     */
    public Collection<ResultPoint> lastPossibleResultPoints;
    public static int animationFrame = 0;
    /**
     * Counts laser draws; its value modulo the step count gives the laser's row. Being static, it
     * is shared by all instances.
     */
    public static int animationCounter = 0;

    /**
     * 从自定义属性读取颜色和标签文本。
     *
     * @param context 上下文
     * @param attrs   属性元素
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each colour falls back to the given default when the layout does not set that attribute.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        laserColor = array.getColor(R.styleable.ViewfinderView_laser_color, 65280);
        cornerColor = array.getColor(R.styleable.ViewfinderView_corner_color, 65280);
        frameColor = array.getColor(R.styleable.ViewfinderView_frame_color, 16777215);
        resultPointColor = array.getColor(R.styleable.ViewfinderView_result_point_color, -1056964864);
        maskColor = array.getColor(R.styleable.ViewfinderView_mask_color, 1610612736);
        resultColor = array.getColor(R.styleable.ViewfinderView_result_color, -1342177280);
        labelTextColor = array.getColor(R.styleable.ViewfinderView_label_text_color, -1862270977);
        // May be null when the attribute is absent; onDraw then draws no label.
        labelText = array.getString(R.styleable.ViewfinderView_label_text);
        labelTextSize = array.getFloat(R.styleable.ViewfinderView_label_text_size, 36.0F);
        // The typed array is released once all values are read.
        array.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        scannerAlpha = 0;
        possibleResultPoints = new HashSet<>(5);
    }

    /** Redraws only the scanning frame, soon, for the laser's next step. */
    public void refreshAnimation() {
        Rect frame = frameRect();
        // Only the frame rectangle is redrawn, 80 ms from now, which paces the laser.
        postInvalidateDelayed(80L, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * The scanning frame (the camera's when open, else a centred square of 70% of the smaller
     * side), the dimmed area around it, and either the last result or the laser and the points.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Computed on every draw, since the camera's framing rectangle may only exist once the
        // camera is open.
        Rect frame = frameRect();
        int width = getWidth();
        int height = getHeight();
        drawMaskArea(canvas, frame);
        if (resultBitmap != null) {
            // The picture is stretched into the frame at about 63% opacity, and the early return
            // skips refreshAnimation, so the animation stops until the picture is cleared.
            paint.setAlpha(0xA0);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            return;
        }
        drawFrame(canvas, frame);
        drawCorners(canvas, frame);
        drawLaser(canvas, frame);
        if (labelText != null) {
            paint.setColor(labelTextColor);
            paint.setTextSize(labelTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Centred horizontally with its baseline two text sizes below the frame: at the
            // default 36 that is 72 px under the bottom edge.
            canvas.drawText(labelText, width / 2f, frame.bottom + labelTextSize * 2, paint);
        }
        drawResultPoints(canvas, frame, width, height);
        // Schedules the next frame; together with onDraw this forms the animation loop.
        refreshAnimation();
    }

    private Rect frameRect() {
        CameraManager2 manager = CameraManager2.getInstance();
        Rect frame = manager == null ? null : manager.getFramingRect();
        if (frame == null) {
            // On a 1080×1920 view: side = 1080 × 7 / 10 = 756, left = 162, top = 582, giving the
            // square 162,582 to 918,1338.
            int side = Math.min(getWidth(), getHeight()) * 7 / 10;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            frame = new Rect(left, top, left + side, top + side);
        }
        return frame;
    }

    /**
     * 绘制扫描线
     *
     * @param canvas 绘制
     * @param frame  框
     */
    public final void drawLaser(Canvas canvas, Rect frame) {
        paint.setColor(laserColor);
        paint.setAlpha(scannerAlphas[scannerAlpha]);
        // Moves to the next pulse step, wrapping after eight draws.
        scannerAlpha = (scannerAlpha + 1) % scannerAlphas.length;
        animationCounter++;
        // The laser steps down 8 px per draw and wraps: a 756 px frame gives 94 steps, so y runs
        // from top to top + 744, and a full sweep takes about 7.5 s at one draw per 80 ms.
        int steps = Math.max(1, frame.height() / 8);
        animationFrame = (animationFrame + 8) % Math.max(1, frame.height());
        int y = frame.top + (animationCounter % steps) * 8;
        // A 3 px tall line inset slightly from the frame's sides.
        canvas.drawRect(frame.left + 2, y - 1, frame.right - 1, y + 2, paint);
    }

    /**
     * 矩阵处理二维码周围和二维码背景
     *
     * @param canvas 绘制
     * @param frame  框
     */
    public final void drawMaskArea(Canvas canvas, Rect frame) {
        int width = getWidth();
        int height = getHeight();
        // The surround uses the result colour while a picture is shown, and the mask colour
        // otherwise.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four strips cover everything above, left of, right of and below the frame, leaving the
        // frame area itself undimmed.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
    }

    /**
     * 二维码四个角
     *
     * @param canvas 绘制
     * @param frame  框
     */
    public final void drawCorners(Canvas canvas, Rect frame) {
        paint.setColor(cornerColor);
        paint.setAlpha(0xFF);
        // Corner arms are one twelfth of the frame width, at least 1 px, and 6 px thick; a 756 px
        // frame gives 63 px arms.
        int len = Math.max(1, frame.width() / 12);
        int thick = 6;
        // Each corner is drawn as two bars, one horizontal and one vertical, meeting at the
        // frame's corner.
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);
    }

    /**
     * 矩形框线
     *
     * @param canvas 绘制
     * @param frame  框
     */
    public final void drawFrame(Canvas canvas, Rect frame) {
        paint.setColor(frameColor);
        paint.setAlpha(0xFF);
        // Four 2 px lines: top, left, right and bottom.
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
        canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
    }

    /**
     * The points found in the last frames: the newest bright, the previous ones faded.
     *
     * @param canvas      画布
     * @param frame       框
     * @param width       宽度
     * @param height      长度
     */
    public final void drawResultPoints(Canvas canvas, Rect frame, int width, int height) {
        // Both fields are read first because this method replaces them below.
        Collection<ResultPoint> current = possibleResultPoints;
        Collection<ResultPoint> last = lastPossibleResultPoints;
        // With no new points, the previous batch is still drawn faded this time but forgotten
        // afterwards.
        if (current.isEmpty()) {
            lastPossibleResultPoints = null;
        } else {
            // A fresh set takes new points, and the current batch becomes the faded one for the
            // next draw, so each batch is drawn bright once and faded once.
            possibleResultPoints = new HashSet<>(5);
            lastPossibleResultPoints = current;
            paint.setAlpha(0xFF);
            paint.setColor(resultPointColor);
            // Locks the same set that addPossibleResultPoint locks while adding.
            synchronized (current) {
                for (ResultPoint point : current) {
                    // Point coordinates are offset by the frame's top-left corner; new points are
                    // drawn with radius 6, old ones with radius 3.
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
        }
        if (last != null) {
            paint.setColor(resultPointColor);
            paint.setAlpha(0x7F);
            synchronized (last) {
                for (ResultPoint point : last) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }
        }
    }

    public void addPossibleResultPoint(ResultPoint point) {
        // The set is read once, so the lock and the add use the same set even if drawResultPoints
        // swaps the field meanwhile.
        Collection<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
        }
    }

    /**
     * 调整参数值 用一个alpha值。
     *
     * @param colorValue 颜色值
     * @return the blended value 混合颜色
     */
    public int blendAlpha(int colorValue) {
        int alpha = scannerAlphas[scannerAlpha];
        // Keeps the colour's RGB and puts the current pulse alpha in the top byte: with index 2
        // (alpha 128), 0xFF00FF00 becomes 0x8000FF00.
        return (colorValue & 0x00FFFFFF) | (alpha << 24);
    }

    /** Shows the scanned picture in the frame in place of the laser. */
    public void drawResultBitmap(Bitmap barcode) {
        // Null clears the picture and resumes the laser; invalidate must run on the main thread,
        // where handleDecode and drawViewfinder call this.
        resultBitmap = barcode;
        invalidate();
    }
}
