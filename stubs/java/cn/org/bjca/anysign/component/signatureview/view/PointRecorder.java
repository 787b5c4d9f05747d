package cn.org.bjca.anysign.component.signatureview.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BJCA signature view's record of the pen's points (the SDK is not served); a
 * width of -1 ends a stroke.
 */
public class PointRecorder {
    private final List<Point> points = new ArrayList<>();

    /** One recorded point. */
    public static class Point {
        public final int x;
        public final int y;
        public final int width;
        public final long time;

        Point(int x, int y, int width, long time) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.time = time;
        }
    }

    public void addPoint(int x, int y, int width, long time) {
        points.add(new Point(x, y, width, time));
    }

    public List<Point> getPoints() {
        return points;
    }

    public void clear() {
        points.clear();
    }
}
