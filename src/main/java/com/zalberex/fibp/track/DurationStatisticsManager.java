package com.zalberex.fibp.track;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.stats.TalkingDataReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum singleton that is both the activity lifecycle callback and the uncaught-exception handler.
 */
public enum  DurationStatisticsManager implements Application.ActivityLifecycleCallbacks, Thread.UncaughtExceptionHandler {
    /**
     * The singleton holds mContext for the process lifetime, hence the lint suppression.
     */
    @SuppressLint("StaticFieldLeak")
    INSTANCE;

    private Context mContext;
    private Map<String, Object> mTrackProp = new HashMap<>();
    private long mStartTime = 0;
    private int mForegroundCount = 0;

    private boolean isChangingConfigurations = false;
    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

    /** Counts the time the app spends in front, from each move to the front to the next move back. */
    public void init(Application context) {
        mContext = context;
        context.registerActivityLifecycleCallbacks(this);
        registerExceptionHandler();
        setupTrack();
    }

    /**
     * A crash also ends the time in front; the handler before this one then takes over. A second
     * init in the same process finds this handler in place and keeps the one it took over (else
     * the handler would hand each crash to itself, without end).
     */
    private void registerExceptionHandler() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous != this) {
            mDefaultUncaughtExceptionHandler = previous;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    private void setupTrack() {
        mStartTime = System.currentTimeMillis();
        mTrackProp.clear();
        mTrackProp.put("pageNo", "P0000");
        mTrackProp.put("pageTitle", "应用");
        mTrackProp.put("eventId", "E0000_01");
        mTrackProp.put("eventTitle", "前台时长");
        mTrackProp.put("eventType", "DURATION");
        mTrackProp.put("startTime", String.valueOf(mStartTime));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A restart for a configuration change (rotation) is no new time in front.
        if (mForegroundCount++ == 0 && !isChangingConfigurations) {
            setupTrack();
        }
        isChangingConfigurations = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }


    @Override
    public void onActivityPaused(Activity activity) {
    }


    @Override
    public void onActivityStopped(Activity activity) {
        isChangingConfigurations = activity.isChangingConfigurations();
        if (--mForegroundCount == 0 && !isChangingConfigurations) {
            upload();
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
    }


    /** Reports the time in front just ended, in milliseconds. */
    private void upload() {
        Map<String, Object> props = new HashMap<>(mTrackProp);
        props.put("endTime", String.valueOf(System.currentTimeMillis()));
        props.put("stayTime", String.valueOf(System.currentTimeMillis() - mStartTime));
        TalkingDataReporter.track(props, true);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            if (mForegroundCount > 0 || isChangingConfigurations) {
                upload();
            }
        } catch (RuntimeException ignored) {
            // the crash goes on to the previous handler whatever happens here
        }
        if (mDefaultUncaughtExceptionHandler != null) {
            mDefaultUncaughtExceptionHandler.uncaughtException(t, e);
        }
    }
}
