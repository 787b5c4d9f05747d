package com.zalberex.fibp.plugin;

/**
 * Runnable bound to an ImageSelectPermissionListener. Its run method is native, implemented
 * through JNI.
 */
public class ImageSelectTask implements Runnable {
    public final ImageSelectPermissionListener permissionListener;

    public ImageSelectTask(ImageSelectPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public native void run();
}
