/*
 * Stores the running Application in a static field once onCreate has run.
 */
package com.telravo.doublerecord.framework.base;

import android.app.Application;

public class BaseApp extends Application {

    public static BaseApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
