package com.zalberex.fibp.own.activity.view;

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
     * fixed before h() and e() are called.
     */
    public double touchRadius = a(30);

    public int pointRadius = 5;
    public ArrayList<Region> pointRegions = new ArrayList<>();
    /**
     * Dash interval a(5), gap a(3), starting at phase 1.
     */
    public DashPathEffect dashEffect = new DashPathEffect(new float[]{a(5), a(3)}, 1);

    public LineChartView(Context context) {
        // Passes a null AttributeSet and, unlike the two-argument constructor, does not call h()
        // or e().
        super(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        h();
        e();
    }

    public final native void b(Canvas canvas);

    public final native int a(int dip);

    public final native int i(int px);

    public final native void h();

    public final native void e();

    public final native void f();

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    public native void onDraw(Canvas canvas);

    public final native void c(Canvas canvas);

    public final native void d(Canvas canvas);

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

    @Override
    public native boolean onTouchEvent(MotionEvent event);
}
