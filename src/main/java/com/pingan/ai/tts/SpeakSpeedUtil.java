/*
 * Turns a speed string into an integer level, clamping input to ±500 and scaling positive and
 * negative values by different factors.
 */
package com.pingan.ai.tts;

public final class SpeakSpeedUtil {
    private SpeakSpeedUtil() {
    }

    public static int getSpeakSpeed(String preMsg) {
        int speed = 0;
        try {
            speed = Integer.parseInt(preMsg);
        } catch (Exception e) {
        }
        float speedRatio;
        if (speed >= 0) {
            // 200 gives 5; 600 clamps to 500, giving 12.5, truncated to 12.
            speedRatio = (float) (speed <= 500 ? speed : 500);
            speedRatio /= 40F;
        } else {
            speedRatio = (float) (speed < -500 ? -500 : speed);
            // -100 gives -13.3, truncated to -13; -800 clamps to -500, giving -66.
            speedRatio /= 7.5F;
        }
        return (int) speedRatio;
    }

}
