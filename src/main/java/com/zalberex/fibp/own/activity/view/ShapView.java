/*
 * Draws a bar chart in onDraw: two axis lines, a caption and yLabels down the left, xLabels along
 * the bottom, and one rounded bar per entry in values with its number above it. All geometry comes
 * from getWidth() and getHeight() plus fixed dp offsets, and isCompact chooses between wide bars
 * and narrow bars. Callers must fill values, xLabels, yLabels and maxValue before the view is
 * drawn. Nothing here calls invalidate() when they change.
 */
package com.zalberex.fibp.own.activity.view;

import android.graphics.Color;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalberex.fibp.R;

import java.util.ArrayList;
import java.util.List;

public class ShapView extends View {
    public Paint barPaint, valuePaint, axisPaint, xLabelPaint;
    public int[] defaultValues = {2000, 5000, 6000, 8000, 500, 6000, 9000};
    public double maxValue;
    /**
     * Each entry of values is parsed with Integer.parseInt, so it must be an integer string. Bar j
     * and label j share the same horizontal slot.
     */
    public List<String> values, xLabels;
    /**
     * yLabels is read without a null check, so it must be set before the first draw. Index 0 is
     * drawn at the top and later indexes lower down.
     */
    public String[] yLabels;
    public Canvas canvas;
    public final int mode = 1;
    public boolean isCompact = true;


    public ShapView(Context context) {
        super(context);
        values = new ArrayList<>();
        xLabels = new ArrayList<>();
        maxValue = 1000;
        // Both constructors set values, xLabels and maxValue before initPaints(), so it sees non-null
        // lists.
        initPaints();
    }

    /**
     * The paints: bars, values, axes and x labels.
     */
    public void initPaints() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(Color.parseColor("#DDDDDD"));
        axisPaint.setStrokeWidth(dp2px(1));
        xLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xLabelPaint.setTextSize(sp2px(12));
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        int axisLength = getWidth();
        // Reserves dp2px(30) at the bottom for the x axis and dp2px(5) at the top.
        int axisHeight = getHeight() - dp2px(30) - dp2px(5);

        // stepY uses integer division. The label at index 5 lands at about axisHeight + 13dp, just
        // below the x axis line at axisHeight + 8dp, so six labels span the whole axis.
        int stepY = axisHeight / 5;
        //x轴
        canvas.drawLine(dp2px(30), dp2px(3) + getHeight() - dp2px(30), axisLength - dp2px(30), dp2px(3) + getHeight() - dp2px(30), axisPaint);
        //y轴
        canvas.drawLine(dp2px(30), dp2px(3) + getHeight() - dp2px(30), dp2px(30), dp2px(10), axisPaint);

        //x轴文字
        xLabelPaint.setTextAlign(Paint.Align.CENTER);
        xLabelPaint.setColor(getResources().getColor(R.color.color_70000000));

        //y轴文字
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(getResources().getColor(R.color.color_70000000));
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextSize(sp2px(10));
        // The caption's baseline at 8dp puts it above the top of the y axis line at 10dp. It is
        // right-aligned to 26dp, like the y labels.
        canvas.drawText("热度", dp2px(26), dp2px(8), valuePaint);
        valuePaint.setTextSize(sp2px(12));
        for (int i = 0; i < yLabels.length; i++) {
            // The first label gets a 20dp baseline instead of 13dp so that it clears the caption
            // above it.
            if (i == 0) {
                canvas.drawText(yLabels[i], dp2px(26), dp2px(20) + i * stepY, valuePaint);
            } else {
                canvas.drawText(yLabels[i], dp2px(26), dp2px(13) + i * stepY, valuePaint);
            }
        }
        //x轴刻度文字
        int lineXLength = axisLength - dp2px(30);
        // The width is split into one more slot than there are labels. For example, with
        // lineXLength 800px and 7 labels, stepX is 100px and the labels sit at slots 1 through 7,
        // leaving slot 0 empty next to the y axis.
        int pointCount = xLabels.size() + 1;
        int stepX = lineXLength / pointCount;
        for (int i = 0; i < pointCount - 1; i++) {
            if (isCompact) {
                // These labels are drawn with valuePaint, which is right-aligned, so each label
                // ends at the x given. In compact mode that x is the bar's right edge, (i + 1) *
                // stepX + 25dp.
                canvas.drawText(xLabels.get(i), dp2px(25) + (i + 1) * stepX, dp2px(20) + getHeight() - dp2px(30), valuePaint);
            } else {
                canvas.drawText(xLabels.get(i), dp2px(30) + (i + 1) * stepX, dp2px(20) + getHeight() - dp2px(30), valuePaint);
            }
        }

        if (values != null && values.size() > 0) {
            for (int j = 0; j < values.size(); j++) {
                // A non-integer string throws NumberFormatException here, which aborts the rest of
                // the draw.
                int value = Integer.parseInt(values.get(j));
                barPaint.setAntiAlias(true);
                barPaint.setStyle(Paint.Style.FILL);
                RectF rect = new RectF();
                if (isCompact) {
                    barPaint.setTextSize(sp2px(10));
                    rect.left = (j + 1) * stepX;
                    rect.right = rect.left + dp2px(25);
                } else {
                    barPaint.setTextSize(sp2px(5));
                    rect.left = (j + 1) * stepX + dp2px(15);
                    rect.right = rect.left + dp2px(10);
                }

                // maxValue is a double, so this is floating-point division. With maxValue 1000,
                // value 500 and axisHeight 400, the result is 200 + dp2px(7).
                int top = (int) (axisHeight - (value / maxValue) * axisHeight) + dp2px(7);
                // This clamps bars at the y axis top. For example, with value 1500, maxValue 1000
                // and axisHeight 400, top is -200 + 7dp, which becomes 10dp. Even value ==
                // maxValue gives 7dp, which is also raised to 10dp.
                if (top <= dp2px(10)) {
                    top = dp2px(10);
                }
                rect.top = top;
                // The bottom is H − 27dp, the same y as the x axis line, so every bar stands on
                // the axis.
                rect.bottom = getHeight() - dp2px(30) + dp2px(3);

                barPaint.setColor(getResources().getColor(R.color.color_507cf3));
                // The corner radius is 10 raw pixels, not dp.
                canvas.drawRoundRect(rect, 10f, 10f, barPaint);

                barPaint.setColor(getResources().getColor(R.color.color_70000000));
                if (isCompact) {
                    // barPaint keeps Paint's default LEFT alignment, so the number starts at the
                    // bar's left edge, 2dp above its top. Its size is 10sp or 5sp depending on the
                    // mode.
                    canvas.drawText(value + "", rect.left, rect.top - dp2px(2), barPaint);
                } else {
                    canvas.drawText(value + "", rect.left - dp2px(1), rect.top - dp2px(2), barPaint);
                }
            }
        }
    }


    /**
     * sp to pixels.
     */
    public final int sp2px(int sp) {
        // Adding 0.5f before the cast rounds to the nearest pixel. For example, 10sp at a
        // scaledDensity of 2.75 gives 27.5 + 0.5 = 28.
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * dp to pixels.
     */
    public final int dp2px(int dip) {
        // For example, 5dp at a density of 2.75 gives 13.75 + 0.5 = 14.25, which truncates to
        // 14px.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * This is the constructor that layout inflation uses. It repeats the setup of the one-argument
     * constructor.
     */
    public ShapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        values = new ArrayList<>();
        xLabels = new ArrayList<>();
        maxValue = 1000;
        initPaints();
    }
}
