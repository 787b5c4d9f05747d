package com.telravo.common.util;

import android.os.SystemClock;

/**
 * Lets something through at most once a span: checkTime is true on the first call and then only
 * once the span has passed since the last true.
 */
public class TimeFreqLimiter {
    private final long spanMillis;
    private long lastTime = -1;

    public TimeFreqLimiter(long spanMillis) {
        this.spanMillis = spanMillis;
    }

    public synchronized boolean checkTime() {
        long now = SystemClock.elapsedRealtime();
        if (lastTime < 0 || now - lastTime >= spanMillis) {
            lastTime = now;
            return true;
        }
        return false;
    }
}
