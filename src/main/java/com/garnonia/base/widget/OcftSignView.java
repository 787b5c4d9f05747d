/*
 * Every stroke is added to one Path, and the whole Path is redrawn on each invalidate. inkLength
 * adds up the straight distance between successive touch points over all strokes since the last
 * clear(). When a finger lifts or a gesture is cancelled, the listener hears isSigned().
 * isSigned() compares that total with MIN_INK_DP converted to pixels for this screen.
 */
package com.garnonia.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The on-screen signing pad of a local signature node: draws the strokes and, at the end of each
 * stroke, tells the listener whether what stands counts as a signature (enough ink: the strokes
 * together at least MIN_INK_DP long).
 */
public class OcftSignView extends View {
    public interface SignTouch {
        void OnSignTouch(boolean signResult);
    }

    /**
     * The value is in dp. On a screen of density 3 it means 180 px of ink.
     */
    static final float MIN_INK_DP = 60f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX;
    private float lastY;
    private float inkLength;
    private SignTouch signTouch;

    public OcftSignView(Context context) {
        this(context, null);
    }

    public OcftSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 4 dp, converted to pixels so the line looks the same on any density.
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    public void setSignTouch(SignTouch signTouch) {
        this.signTouch = signTouch;
    }

    /** Wipes the pad; the next stroke starts a new signature. */
    public void clear() {
        path.reset();
        inkLength = 0f;
        invalidate();
    }

    public boolean isSigned() {
        // The density is read on each call, so the pixel threshold follows the current display
        // metrics.
        return inkLength >= MIN_INK_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This keeps a scrolling parent from taking over the gesture partway through a
                // stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                // moveTo starts a new sub-path, so strokes are not joined. A touch-down adds no
                // ink length.
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The last point is the control point and the midpoint is the end point, which
                // smooths the line. The drawn line stays half a segment behind the finger until
                // lift.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                // For example, a move from (10,10) to (13,14) adds 5 px.
                inkLength += (float) Math.hypot(x - lastX, y - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This draws the last half segment to the lift point. A cancel is treated as a
                // lift and also triggers the report.
                path.lineTo(x, y);
                inkLength += (float) Math.hypot(x - lastX, y - lastY);
                if (signTouch != null) {
                    signTouch.OnSignTouch(isSigned());
                }
                break;
            default:
                // Other actions, such as a second finger going down, are declined and leave lastX
                // and lastY unchanged.
                return false;
        }
        // Stored after the switch, so the code above works from the previous point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
