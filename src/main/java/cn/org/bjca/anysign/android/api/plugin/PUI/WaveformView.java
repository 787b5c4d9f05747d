/*
 * Draws waveCount sine curves across the view, with height scaled by the amplitude supplied
 * through setAmplitude. Each later curve is smaller and fainter. onDraw advances the phase and
 * calls invalidate, so the view keeps redrawing and the curves appear to move without any outside
 * timer.
 */
package cn.org.bjca.anysign.android.api.plugin.PUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public final class WaveformView
extends View {
    private static float defaultAmplitude = 0.0f;
    private static float minLevel = 0.2325f;
    private static float maxLevel = 0.8325f;
    private static float smoothingStep = 0.05f;
    private float strokeWidth = 2.0f;
    private float secondaryStrokeWidth = 0.8f;
    private float amplitude = 0.0f;
    private int waveColor = Color.WHITE;
    /**
     * The horizontal step in pixels between path points; smaller values give smoother curves at
     * more cost.
     */
    private int pointSpacing = 2;
    private int waveCount = 5;
    private float waveFrequency = 0.1875f;
    /**
     * Added to phase after each frame, so the curves shift by this many radians per redraw.
     */
    private float phaseSpeed = -0.2375f;
    private float phase = -0.2375f;
    private Paint primaryPaint;
    private Paint secondaryPaint;
    private Path wavePath;

    public WaveformView(Context context) {
        this(context, null);
    }

    /**
     * These constructors ignore the attributes and style passed in, and all paths end in the
     * three-argument one that builds both paints and the path.
     */
    private WaveformView(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    private WaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        this.primaryPaint = new Paint();
        this.primaryPaint.setStrokeWidth(this.strokeWidth);
        this.primaryPaint.setAntiAlias(true);
        this.primaryPaint.setStyle(Paint.Style.STROKE);
        this.primaryPaint.setColor(this.waveColor);
        this.secondaryPaint = new Paint();
        this.secondaryPaint.setStrokeWidth(this.secondaryStrokeWidth);
        this.secondaryPaint.setAntiAlias(true);
        this.secondaryPaint.setStyle(Paint.Style.STROKE);
        this.secondaryPaint.setColor(this.waveColor);
        this.wavePath = new Path();
    }

    private void initPaints() {
        this.primaryPaint = new Paint();
        this.primaryPaint.setStrokeWidth(this.strokeWidth);
        this.primaryPaint.setAntiAlias(true);
        this.primaryPaint.setStyle(Paint.Style.STROKE);
        this.primaryPaint.setColor(this.waveColor);
        this.secondaryPaint = new Paint();
        this.secondaryPaint.setStrokeWidth(this.secondaryStrokeWidth);
        this.secondaryPaint.setAntiAlias(true);
        this.secondaryPaint.setStyle(Paint.Style.STROKE);
        this.secondaryPaint.setColor(this.waveColor);
        this.wavePath = new Path();
    }

    /**
     * Only stores the value; the continuously invalidated onDraw picks it up on the next frame.
     */
    public final void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        int waveIndex = 0;
        while (waveIndex < this.waveCount) {
            float mid = (float)height / 2.0f;
            float centerX = (float)width / 2.0f;
            // For example, a height of 200 gives mid 100 and a peak of 100 / 2 − 4 = 46 px.
            float maxAmplitude = mid / 2.0f - 4.0f;
            // With 5 curves, progress is 1, 0.8, 0.6, 0.4 and 0.2. The amplitude factor is then
            // 1.0, 0.7, 0.4, 0.1 and −0.2, so the last curve is inverted. Alpha is 255, 221, 187,
            // 153 and 119.
            float progress = 1.0f - (float)waveIndex / (float)this.waveCount;
            float amplitude = (1.5f * progress - 0.5f) * this.amplitude;
            float multiplier = Math.min(1.0f, progress / 3.0f * 2.0f + 0.33333334f);
            // Curve 0 uses primaryPaint at full alpha, and the others share secondaryPaint with
            // alpha reset per curve.
            if (waveIndex != 0) {
                this.secondaryPaint.setAlpha((int)(255.0f * multiplier));
            }
            this.wavePath.reset();
            // Looping past width by one step makes the path reach the right edge.
            for (int x = 0; x < width + this.pointSpacing; x += this.pointSpacing) {
                // parabolic envelope pins both ends of the wave to the centre line
                float theta = 1.0f - (float)Math.pow(1.0f / centerX * ((float)x - centerX), 2.0);
                // Across the full width the sine argument grows by 180 × 0.1875 / π ≈ 10.74
                // radians, about 1.7 cycles, offset by phase.
                float y = theta * maxAmplitude * amplitude * (float)Math.sin(x * 180 * this.waveFrequency / (width * Math.PI) + this.phase) + mid;
                if (x == 0) {
                    this.wavePath.moveTo((float)x, y);
                    continue;
                }
                this.wavePath.lineTo((float)x, y);
            }
            canvas.drawPath(this.wavePath, waveIndex == 0 ? this.primaryPaint : this.secondaryPaint);
            ++waveIndex;
        }
        this.phase += this.phaseSpeed;
        // Requesting a redraw from onDraw keeps the animation running for as long as the view is
        // drawn.
        this.invalidate();
    }
}
