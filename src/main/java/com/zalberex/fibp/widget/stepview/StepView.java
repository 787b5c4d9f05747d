/*
 * Draws a vertical timeline from two parallel lists given by the setters. stepTitles decides how
 * many steps there are, and stepTimes adds a second line under a step only where it has an entry
 * at that index. Every size is in dp, multiplied by the screen density read in the constructor,
 * and each setter triggers a redraw.
 */
package com.zalberex.fibp.widget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical progress line of steps: a dot per step on the left, its title and time to the right;
 * the last step is the current one and drawn in the accent colour.
 */
public class StepView extends View {

    private List<String> stepTitles = new ArrayList<>();
    private List<String> stepTimes = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(14 * density);
    }

    public void setStepTitles(List<String> stepTitles) {
        this.stepTitles = stepTitles;
        invalidate();
    }

    public void setStepTimes(List<String> stepTimes) {
        this.stepTimes = stepTimes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = stepTitles.size();
        if (count == 0) {
            return;
        }
        float left = 16 * density;
        // Steps are spread evenly over the height less 20 dp at top and bottom. At density 2, a
        // 480 px view with five steps gets (480 - 80) / 4 = 100 px between dots. A single step
        // sits at the top.
        float gap = count > 1 ? (getHeight() - 40 * density) / (count - 1) : 0;
        float top = 20 * density;
        if (count > 1) {
            canvas.drawLine(left, top, left, top + gap * (count - 1), linePaint);
        }
        for (int i = 0; i < count; i++) {
            float y = top + gap * i;
            // Only the last step is drawn as current. Earlier steps get the grey dot and dark
            // text.
            boolean current = i == count - 1;
            dotPaint.setColor(current ? Color.parseColor("#FF6600") : Color.parseColor("#BBBBBB"));
            canvas.drawCircle(left, y, 5 * density, dotPaint);
            textPaint.setColor(current ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
            canvas.drawText(stepTitles.get(i), left + 16 * density, y + 5 * density, textPaint);
            // Fewer times than titles is allowed. Times past the number of titles are never drawn.
            if (i < stepTimes.size()) {
                textPaint.setColor(Color.parseColor("#999999"));
                canvas.drawText(stepTimes.get(i), left + 16 * density, y + 24 * density, textPaint);
            }
        }
    }
}
