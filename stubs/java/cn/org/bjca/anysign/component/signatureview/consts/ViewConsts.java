package cn.org.bjca.anysign.component.signatureview.consts;

/**
 * Stand-in for the BJCA signature view's pen constants (the SDK is not served), in pixels: a
 * stroke starts and ends thin, is widest at rest and thins with speed.
 */
public final class ViewConsts {
    public static final float BASE_STROKE_WIDTH = 12f;
    public static final float MIN_STROKE_WIDTH = 2f;
    public static final float START_STROKE_WIDTH = 4f;
    public static final float UP_STROKE_WIDTH = 2f;
    public static final double MIN_ENLARGE_DISTANCE = 2.0;
    public static final float SPEED_FACTOR_RATIO = 0.002f;

    private ViewConsts() {
    }
}
