package com.bjca.xinshoushu.utils;

/** Stand-in for the BJCA handwriting SDK's geometry helpers (the SDK is not served). */
public final class GraphicUtil {
    private GraphicUtil() {
    }

    /** The speed of a movement from its x and y speeds. */
    public static float calJoinedVelocity(float xVelocity, float yVelocity) {
        return (float) Math.hypot(xVelocity, yVelocity);
    }

    public static double calculateDistance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x1 - x2, y1 - y2);
    }
}
