package cn.org.bjca.anysign.core;

import android.content.Context;

/** Stand-in for the BJCA signing screen's screen figures (the SDK is not served). */
public class BJCAAnySignDeviceMetrics {
    private final float density;

    BJCAAnySignDeviceMetrics(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Pixels to a dp. */
    public float getDpToPixalRatio() {
        return density;
    }
}
