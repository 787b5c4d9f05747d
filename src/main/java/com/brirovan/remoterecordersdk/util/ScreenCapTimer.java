/*
 * Runs a given Runnable repeatedly on a java.util.Timer thread, first after delay milliseconds and
 * then every period milliseconds with fixed-delay scheduling. The constructor builds the timer and
 * its single task, start schedules that task, and stop cancels both. Each instance therefore
 * supports one start-stop cycle.
 */
package com.brirovan.remoterecordersdk.util;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.Timer;
import java.util.TimerTask;

public class ScreenCapTimer {
    public static PatchChange changeQuickRedirect;
    private Timer timer;
    private TimerTask task;
    private long period;
    private long delay;

    public ScreenCapTimer(final Runnable runnable, long period, long delay) {
        this.period = period;
        this.delay = delay;
        // Creating a Timer starts its background thread right away, even if start is never called.
        timer = new Timer();
        task = new TimerTask() {
            public static PatchChange changeQuickRedirect;
            @Override
            public void run() {
                PatchResult ret = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 256, new Class[0], Void.TYPE);
                if(ret.isSupported) {
                    return;
                }
                // With a null runnable the ticks still fire but do nothing.
                if (runnable != null){
                    runnable.run();
                }
            }
        };
    }

    public void start(){
        PatchResult ret = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 254, new Class[0], Void.TYPE);
        if(ret.isSupported) {
            return;
        }
        // A second start, or a start after stop, throws IllegalStateException, because the task is
        // already scheduled or the timer is cancelled.
        timer.schedule(task, delay, period);
    }

    public void stop(){
        PatchResult ret = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 255, new Class[0], Void.TYPE);
        if(ret.isSupported) {
            return;
        }
        // A tick that is already running is not interrupted; cancelling the timer ends its thread
        // once that tick finishes.
        task.cancel();
        timer.cancel();
    }
}
