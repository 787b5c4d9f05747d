package app.common.core.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Watches the main thread for stalls: every second it posts a tick to the main looper and, on the
 * next round, counts a stall when the previous tick had not run within that second.
 */
public final class AppMonitor {

    private static final AppMonitor INSTANCE = new AppMonitor();
    private static final long INTERVAL_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread watchdog;
    private volatile long lastTick;
    private volatile int stallCount;

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (watchdog != null) {
            return;
        }
        lastTick = SystemClock.uptimeMillis();
        watchdog = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                long posted = SystemClock.uptimeMillis();
                mainHandler.post(() -> lastTick = SystemClock.uptimeMillis());
                try {
                    Thread.sleep(INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
                if (lastTick < posted) {
                    stallCount++;
                }
            }
        }, "AppMonitor");
        watchdog.setDaemon(true);
        watchdog.start();
    }

    public synchronized void stop() {
        if (watchdog != null) {
            watchdog.interrupt();
            watchdog = null;
        }
    }

    public int getStallCount() {
        return stallCount;
    }
}
