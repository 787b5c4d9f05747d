/*
 * Application base that initializes the router once at startup, before the onCreate work of any
 * subclass.
 */
package com.zalberex.fibp.base;

import android.app.Application;

import app.router.navigation.Router2;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Router2.init(this);
    }
}
