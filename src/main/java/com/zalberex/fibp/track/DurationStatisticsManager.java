package com.zalberex.fibp.track;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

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

    public native void init(Application context);

    private native void registerExceptionHandler();

    private native void setupTrack();
    @Override
    public native void onActivityCreated(Activity activity, Bundle savedInstanceState);
    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);


    @Override
    public native void onActivityPaused(Activity activity);


    @Override
    public native void onActivityStopped(Activity activity);


    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle outState);


    @Override
    public native void onActivityDestroyed(Activity activity);


    private native void upload();

    @Override
    public native void uncaughtException(Thread t, Throwable e);
}
