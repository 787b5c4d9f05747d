/*
 * Lazily creates one shared instance, using double-checked locking on a private lock array. The
 * init and watch methods have empty bodies, so calling them has no effect.
 */
package com.garnonia.recorder;

import android.app.Application;

/**
 * 内存泄露检测
 */
public class PaRecordedLeakUtils {

    private static final boolean DE_BUG = true;

    /**
     * Marked volatile so that the double-checked read in getInstance cannot see a partly
     * constructed instance.
     */
    private static volatile PaRecordedLeakUtils instance;
    private static final Object[] lock = new Object[0];

    public void init(Application context) {
    }

    public static PaRecordedLeakUtils getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PaRecordedLeakUtils();
                }
            }
        }
        return instance;
    }

    public void watch(Object watchedReference) {
    }
}
