/*
 * Installs MultiDex, then on create publishes the application context, the main thread, its id and
 * a main-thread Handler as static fields. It decides whether it runs in the main process by
 * comparing the process name read from /proc with the package name. Only in that process does it
 * reset the stored page order to 0.
 */
package com.zalberex.fibp.base;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

import androidx.multidex.MultiDex;

import com.zalberex.fibp.tools.LocalStoreUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CMUBaseApplication extends BaseApplication {
    public static Context appContext;
    public static long mainThreadId;
    public static Thread mainThread;
    public static Handler mainHandler;

    public CMUBaseApplication() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // super runs first, so the base context is already attached when MultiDex.install receives the
        // application.
        MultiDex.install(this);
    }

    public final String readProcessName() {
        try {
            // /proc/<pid>/cmdline holds the process name. Any failure while reading falls back to
            // the package name, which makes isMainProcess return true.
            File file = new File("/proc/" + Process.myPid() + "/cmdline");
            try (BufferedReader mBufferedReader = new BufferedReader(new FileReader(file))) {
                return mBufferedReader.readLine().trim();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return this.getPackageName();
        }
    }

    public boolean isMainProcess() {
        String processName = this.readProcessName();
        return this.getPackageName().equals(processName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        mainThread = Thread.currentThread();
        mainThreadId = Process.myTid();
        // Created on the thread running onCreate, so the Handler posts to the main looper.
        mainHandler = new Handler();
        if (this.isMainProcess()) {
            LocalStoreUtils.instance.saveInt("BaseMapId", "page_order", 0);
        }

    }
}
