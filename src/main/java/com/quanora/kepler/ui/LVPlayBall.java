/*
 * Draws a stroked ring and a filled ball on the view's vertical centre line. progress, from 0 to
 * 1, places the ball between the top and the bottom of its travel. startAnim drives progress up
 * and back down within each 800 ms cycle, repeating forever and redrawing on every frame. stopAnim
 * cancels the animation and parks the ball at the top.
 */
package com.quanora.kepler.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The loading dialog's animation: a ball that bounces inside a ring while the animation runs.
 */
public class LVPlayBall extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public LVPlayBall(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4);
    }

    public void setBallColor(int color) {
        ballPaint.setColor(color);
        invalidate();
    }

    public void setViewColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void startAnim() {
        // Stops any running animator first, so repeated calls never leave two animators writing
        // progress.
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f, 0f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Four pixels are taken off to match the ring's stroke width, which keeps the stroke
        // inside the view.
        float radius = Math.min(w, h) / 2 - 4;
        canvas.drawCircle(w / 2, h / 2, radius, ringPaint);
        float ball = radius / 4;
        // The ball's centre stays two ball radii inside the ring. Example: a 100×100 view gives
        // radius 46 and ball 11.5, so the centre moves from y 27 to y 73.
        float top = h / 2 - radius + ball * 2;
        float bottom = h / 2 + radius - ball * 2;
        canvas.drawCircle(w / 2, top + (bottom - top) * progress, ball, ballPaint);
    }
}
