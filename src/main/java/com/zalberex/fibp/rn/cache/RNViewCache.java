package com.zalberex.fibp.rn.cache;

import android.app.Activity;

import com.facebook.react.ReactRootView;
import com.zalberex.fibp.CMUApplication;

import app.log.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * React Native root views started ahead of use (the splash starts the home page's), one per
 * module name. The screen that shows a module takes its view from here; release unmounts it.
 */
public enum RNViewCache {
    INSTANCE;

    private final Map<String, ReactRootView> views = new HashMap<>();

    /**
     * Starts the module's root view once; later calls keep the first. Preloading only saves time:
     * where the React Native engine can't start (its native libraries aren't there), nothing is
     * kept and the page starts its own view when it is shown.
     */
    public void preload(Activity activity, String moduleName) {
        if (views.containsKey(moduleName)) {
            return;
        }
        try {
            ReactRootView rootView = new ReactRootView(activity);
            rootView.startReactApplication(CMUApplication.getInstance().getReactInstanceManager(), moduleName, null);
            views.put(moduleName, rootView);
        } catch (RuntimeException | LinkageError engineMissing) {
            Logger2.logInfo("RNViewCache preload of " + moduleName + " skipped: " + engineMissing);
        }
    }

    public ReactRootView getRootView(String moduleName) {
        return views.get(moduleName);
    }

    public void release(String moduleName) {
        ReactRootView rootView = views.remove(moduleName);
        if (rootView != null) {
            rootView.unmountReactApplication();
        }
    }
}
