package com.zalberex.fibp.plugin;

import com.zalberex.fibp.permission.PermissionActivity;

import app.calendar.CalendarHelper;

/**
 * Listener carrying a CalendarHelper.EventData for the plugin. Both callbacks are native,
 * implemented through JNI.
 */
public class ImageSelectPermissionListener implements PermissionActivity.PermissionListener {

    public final CMUCommonToolsPlugin plugin;
    /**
     * Reachable from ImageSelectTask, which keeps a reference to this listener.
     */
    public final CalendarHelper.EventData eventData;

    public ImageSelectPermissionListener(CMUCommonToolsPlugin plugin, CalendarHelper.EventData eventData) {
        this.plugin = plugin;
        this.eventData = eventData;
    }

    /**
     * Successfully.
     */
    @Override
    public native void onPermissionGranted();

    /**
     * Failure.
     *
     * @param permissions Authorization permissions.
     */
    @Override
    public native void onPermissionDenied(String[] permissions, boolean neverAsk);

}
