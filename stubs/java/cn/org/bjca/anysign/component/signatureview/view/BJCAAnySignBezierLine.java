package cn.org.bjca.anysign.component.signatureview.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Stand-in for the BJCA signature view's stroke smoothing (the SDK is not served): the pen's
 * points are joined by quadratic curves through their midpoints, each drawn as it comes.
 */
public class BJCAAnySignBezierLine {
    private float lastX = Float.NaN;
    private float lastY;
    private float midX;
    private float midY;

    public void addPoint(float x, float y, long time, float width) {
        if (Float.isNaN(lastX)) {
            midX = x;
            midY = y;
        }
        pending = new float[]{lastX, lastY, x, y};
        lastX = x;
        lastY = y;
    }

    private float[] pending;

    public void drawBezier(View view, Canvas canvas, Paint paint) {
        if (pending == null || canvas == null) {
            return;
        }
        float controlX = Float.isNaN(pending[0]) ? pending[2] : pending[0];
        float controlY = Float.isNaN(pending[0]) ? pending[3] : pending[1];
        float endX = (controlX + pending[2]) / 2;
        float endY = (controlY + pending[3]) / 2;
        Path path = new Path();
        path.moveTo(midX, midY);
        path.quadTo(controlX, controlY, endX, endY);
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(style);
        midX = endX;
        midY = endY;
        pending = null;
        view.invalidate();
    }

    public void clear() {
        lastX = Float.NaN;
        pending = null;
    }
}
