/*
 * Exposes the running Application through the static instance, which stays null until onCreate
 * runs.
 */
package com.zalberex.fibp.dimission.face.facedetector;

import android.app.Application;

public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
