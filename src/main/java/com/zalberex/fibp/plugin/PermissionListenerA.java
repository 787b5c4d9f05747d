package com.zalberex.fibp.plugin;

import com.zalberex.fibp.permission.PermissionActivity;

/**
 * Listener that reports to a PermissionRequestHandler of CMUCommonToolsPlugin. Both callbacks are
 * declared native, so JNI implements them.
 */
public class PermissionListenerA implements PermissionActivity.PermissionListener {

    /**
     * Handler this listener reports to. It is fixed at construction.
     */
    public final CMUCommonToolsPlugin.PermissionRequestHandler outer;

    public PermissionListenerA(CMUCommonToolsPlugin.PermissionRequestHandler outer) {
        this.outer = outer;
    }

    /**
     * Successfully.
     */
    @Override
    public native void onPermissionGranted();

    /**
     * Failure.
     * @param permissions  Authorization permissions.
     */
    @Override
    public native void onPermissionDenied(String[] permissions, boolean neverAsk);

}
