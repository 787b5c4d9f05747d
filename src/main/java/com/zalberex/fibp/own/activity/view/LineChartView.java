package com.zalberex.fibp.own.activity.view;

import android.graphics.Color;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {

    public Paint linePaint, textPaint, fillPaint, pointPaint;
    public List<String> xLabels = new ArrayList<>();
    public String[] yLabels;
    public List<String> dataLabels = new ArrayList<>();
    public double maxValue = 900;
    public int pointCount;

    public int gridColor;
    public int axisHeight, axisWidth;
    public int selectedIndex;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public List<Point> points = new ArrayList<>();
    public Path path = new Path();

    /**
     * Computed in the field initializer, which runs before any constructor body, so this value is
     * fixed before initPaints() and initScale() are called.
     */
    public double touchRadius = dp2px(30);

    public int pointRadius = 5;
    public ArrayList<Region> pointRegions = new ArrayList<>();
    /**
     * Dash interval dp2px(5), gap dp2px(3), starting at phase 1.
     */
    public DashPathEffect dashEffect = new DashPathEffect(new float[]{dp2px(5), dp2px(3)}, 1);

    public LineChartView(Context context) {
        // Same as the two-argument constructor with a null AttributeSet.
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        initScale();
    }

    /**
     * The dashed horizontal grid lines with the y labels at their left.
     */
    public final void drawGrid(Canvas canvas) {
        if (yLabels == null) {
            return;
        }
        linePaint.setColor(gridColor);
        linePaint.setPathEffect(dashEffect);
        int steps = Math.max(1, yLabels.length - 1);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < yLabels.length; i++) {
            float y = paddingTop + axisHeight - (float) axisHeight * i / steps;
            canvas.drawLine(paddingLeft, y, paddingLeft + axisWidth, y, linePaint);
            canvas.drawText(yLabels[i], paddingLeft - dp2px(4), y + sp2px(4), textPaint);
        }
        linePaint.setPathEffect(null);
    }

    /**
     * dp to pixels.
     */
    public final int dp2px(int dip) {
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp to pixels (text sizes and baselines).
     */
    public final int sp2px(int sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * The paints: line, text, the fill under the line and the points.
     */
    public final void initPaints() {
        gridColor = Color.parseColor("#E0E0E0");
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp2px(1));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(sp2px(10));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#334A7BF7"));
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.parseColor("#4A7BF7"));
    }

    /**
     * The default scale (0 to maxValue in three steps) and the room around the chart.
     */
    public final void initScale() {
        yLabels = new String[]{"0", String.valueOf((int) (maxValue / 3)), String.valueOf((int) (maxValue * 2 / 3)), String.valueOf((int) maxValue)};
        paddingLeft = dp2px(36);
        paddingTop = dp2px(16);
        paddingRight = dp2px(16);
        paddingBottom = dp2px(24);
        selectedIndex = -1;
    }

    /**
     * Places one point per value, evenly across, scaled to maxValue; and their touch areas.
     */
    public final void layoutPoints() {
        axisWidth = getWidth() - paddingLeft - paddingRight;
        axisHeight = getHeight() - paddingTop - paddingBottom;
        pointCount = dataLabels.size();
        points.clear();
        pointRegions.clear();
        for (int k = 0; k < pointCount; k++) {
            double value;
            try {
                value = Double.parseDouble(dataLabels.get(k));
            } catch (NumberFormatException e) {
                value = 0;
            }
            int x = paddingLeft + (pointCount == 1 ? axisWidth / 2 : axisWidth * k / (pointCount - 1));
            int y = paddingTop + axisHeight - (int) (Math.min(value, maxValue) / maxValue * axisHeight);
            points.add(new Point(x, y));
        }
        buildTouchRegions(points);
    }

    /**
     * As wide as allowed; 200dp high unless told.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : dp2px(200);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutPoints();
        drawGrid(canvas);
        drawXLabels(canvas);
        drawSeries(canvas);
    }

    /**
     * The x labels under their points.
     */
    public final void drawXLabels(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int k = 0; k < xLabels.size() && k < points.size(); k++) {
            canvas.drawText(xLabels.get(k), points.get(k).x, paddingTop + axisHeight + sp2px(16), textPaint);
        }
    }

    /**
     * The line through the points, the fill under it, the points, and the chosen point's value.
     */
    public final void drawSeries(Canvas canvas) {
        if (points.isEmpty()) {
            return;
        }
        path.reset();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int k = 1; k < points.size(); k++) {
            path.lineTo(points.get(k).x, points.get(k).y);
        }
        Path fill = new Path(path);
        fill.lineTo(points.get(points.size() - 1).x, paddingTop + axisHeight);
        fill.lineTo(points.get(0).x, paddingTop + axisHeight);
        fill.close();
        canvas.drawPath(fill, fillPaint);
        linePaint.setColor(pointPaint.getColor());
        canvas.drawPath(path, linePaint);
        for (int k = 0; k < points.size(); k++) {
            canvas.drawCircle(points.get(k).x, points.get(k).y, dp2px(k == selectedIndex ? pointRadius + 2 : pointRadius), pointPaint);
        }
        if (selectedIndex >= 0 && selectedIndex < points.size()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(pointPaint.getColor());
            Point p = points.get(selectedIndex);
            canvas.drawText(dataLabels.get(selectedIndex), p.x, p.y - dp2px(10), textPaint);
            textPaint.setColor(Color.parseColor("#999999"));
        }
    }

    // Adds a square touch area of touchRadius around each point.
    public final void buildTouchRegions(List<Point> points) {
        // Regions are appended, never cleared here, so pointRegions index i matches points index i
        // only if the list started empty.
        for (int i = 0; i < points.size(); i++) {
            int pointX = points.get(i).x;
            int pointY = points.get(i).y;
            // The int casts drop the fraction. With point (100, 200) and touchRadius 60 this gives
            // Region(40, 140, 160, 260).
            pointRegions.add(new Region((int) (pointX - touchRadius),
                    (int) (pointY - touchRadius),
                    (int) (pointX + touchRadius),
                    (int) (pointY + touchRadius)));
        }
    }

    /**
     * A tap near a point chooses it (its value shows above it).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int k = 0; k < pointRegions.size(); k++) {
                if (pointRegions.get(k).contains((int) event.getX(), (int) event.getY())) {
                    selectedIndex = k;
                    invalidate();
                    break;
                }
            }
        }
        return true;
    }
}
