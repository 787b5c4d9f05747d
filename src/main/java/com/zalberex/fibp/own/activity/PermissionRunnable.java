package com.zalberex.fibp.own.activity;

/**
 * Runnable holding the CameraPermissionCallback it was created from, fixed at construction.
 */
public class PermissionRunnable implements Runnable {
    public final CameraPermissionCallback callback;

    public PermissionRunnable(CameraPermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs the granted path: the customer service opens.
     */
    @Override
    public void run() {
        callback.onPermissionGranted();
    }
}
