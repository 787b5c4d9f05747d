/*
 * Runs a countdown on the main thread, passes its ticks and its finish to a CountDownTimerEvent,
 * and stops it when the given activity is destroyed. The constructor either calls timerRunner
 * directly on the main thread or posts it there through a main-looper Handler. timerRunner then
 * registers this object as a lifecycle observer, stores the event and starts the CountDownTimer.
 * The timer callbacks read timerEvent from this object on each call, so onDestroy can silence them
 * by clearing it and cancelling the timer. Each implemented method other than the constructor
 * first hands its arguments to PatchProxy.proxy and skips its body when the result reports
 * isSupported.
 */
package com.garnonia.base.timer;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.garnonia.base.logframework.DrLogger;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxyResult;

public class RecordCountDownTimer implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Holds the running CountDownTimer, since start() returns the timer itself; it is null until
     * timerRunner runs and again after onFinish or onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Bound to the main looper, so the posted runnable runs on the main thread whatever thread
     * builds this object.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only when the constructor runs off the main thread; onDestroy uses it to drop the post
     * if it has not run yet.
     */
    public Runnable callback;
    public CountDownTimerEvent timerEvent;

    public RecordCountDownTimer(final FragmentActivity activity, final long totalMillis, final long countDownInterval, final CountDownTimerEvent timerEvent) {
        // CountDownTimer delivers its callbacks through a Handler on the thread that creates it,
        // so the timer must be built on the main thread, which has a Looper.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            timerRunner(activity, totalMillis, countDownInterval, timerEvent);
        } else {
            callback = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    PatchProxyResult _hotfixPatch = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3237, new Class[0], Void.TYPE);
                    if (_hotfixPatch.isSupported) {
                        return;
                    }
                    timerRunner(activity, totalMillis, countDownInterval, timerEvent);
                }
            };
            // From another thread the timer starts later, once the main thread handles this post;
            // the constructor returns before the timer exists.
            handler.post(callback);
        }
    }

    /**
     * 定时器结束
     */
    public void cancel() {
        PatchProxyResult _hotfixPatch = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3236, new Class[0], Void.TYPE);
        if (_hotfixPatch.isSupported) {
            return;
        }
        // Only stops the timer; the observer, the event and the timer reference stay, so a later
        // onDestroy still cleans them up.
        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * Reached through the observer added in timerRunner, so the lifecycle calls it only after a
     * timer has been set up; it can also be called directly.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        PatchProxyResult _hotfixPatch = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3235, new Class[0], Void.TYPE);
        if (_hotfixPatch.isSupported) {
            return;
        }
        if (null != handler) {
            // Drops the post if timerRunner has not run yet; setting handler to null means this
            // block runs at most once.
            handler.removeCallbacks(callback);
            handler = null;
            callback = null;
        }

        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        // After this the timer callbacks find no event and pass nothing on.
        if (null != timerEvent) {
            timerEvent = null;
        }
        DrLogger.d("COMMON", "---recordCountDownTimer onDestroy: \u5b9a\u65f6\u5668\u56de\u6536");
    }

    public void timerRunner(final FragmentActivity activity, long totalMillis, final long countDownInterval, final CountDownTimerEvent timerEvent) {
        PatchProxyResult _hotfixPatch = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{ activity, new Long(totalMillis), new Long(countDownInterval), timerEvent }, this, changeQuickRedirect, false, 3234, new Class[]{FragmentActivity.class, Long.TYPE, Long.TYPE, CountDownTimerEvent.class}, Void.TYPE);
        if (_hotfixPatch.isSupported) {
            return;
        }
        // With a null or destroyed activity no timer is created and this object stays idle.
        if (null == activity || activity.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // Registering before the timer starts ties cleanup to this activity's ON_DESTROY.
        activity.getLifecycle().addObserver(this);
        this.timerEvent = timerEvent;
        // Example: totalMillis 10000 and countDownInterval 1000 give onTick roughly once a second
        // with the remaining milliseconds, then a single onFinish.
        timer = new CountDownTimer(totalMillis, countDownInterval) {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onFinish() {
                PatchProxyResult _hotfixPatch = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3239, new Class[0], Void.TYPE);
                if (_hotfixPatch.isSupported) {
                    return;
                }
                // Read from the outer field on each call rather than captured, so an event cleared
                // by onDestroy stops delivery.
                CountDownTimerEvent event = RecordCountDownTimer.this.timerEvent;
                if (null != event) {
                    event.onFinish();
                }
                // Clears the finished timer so that cancel and onDestroy find nothing left to
                // stop.
                if (null != timer) {
                    timer.cancel();
                    timer = null;
                }
                DrLogger.d("COMMON", "---recordCountDownTimer onFinish: \u5b9a\u65f6\u5668\u5f00\u7ed3\u675f");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                PatchProxyResult _hotfixPatch = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{ new Long(millisUntilFinished) }, this, changeQuickRedirect, false, 3238, new Class[]{Long.TYPE}, Void.TYPE);
                if (_hotfixPatch.isSupported) {
                    return;
                }
                CountDownTimerEvent event = RecordCountDownTimer.this.timerEvent;
                if (null != event) {
                    event.onTick(millisUntilFinished);
                }
                DrLogger.d("COMMON", "---recordCountDownTimer onTick: \u5b9a\u65f6\u5668\u6267\u884c");
            }
        }.start();
    }

    public interface CountDownTimerEvent {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

}
