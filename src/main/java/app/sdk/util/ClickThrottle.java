/*
 * Flags calls to isRapid that arrive within interval milliseconds of the previous call; the
 * interval and last call time are static and shared by every caller, and a non-positive argument
 * keeps the stored interval.
 */
package app.sdk.util;

public class ClickThrottle {
    public static int interval;
    public static long lastTime = -1;

    public static boolean isRapid(int newInterval) {
        if (newInterval > 0) {
            interval = newInterval;
        }
        boolean rapid = System.currentTimeMillis() - lastTime <= ((long) interval);
        lastTime = System.currentTimeMillis();
        return rapid;
    }
}
