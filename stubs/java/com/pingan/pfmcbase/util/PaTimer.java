package com.pingan.pfmcbase.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): a repeating timer on a thread of its own that calls run() every period milliseconds between start() and stop().
 */
public abstract class PaTimer {
    private final long period;
    private Timer timer;

    public PaTimer(long period) {
        this.period = period;
    }

    public abstract void run();

    public synchronized void start() {
        if (timer != null) {
            return;
        }
        timer = new Timer("PaTimer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                PaTimer.this.run();
            }
        }, 0, period);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
