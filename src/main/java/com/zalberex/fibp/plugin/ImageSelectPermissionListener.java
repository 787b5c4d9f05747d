package com.zalberex.fibp.plugin;

import com.zalberex.fibp.permission.PermissionActivity;

import app.search.StringUtils2;

import app.calendar.CalendarHelper;

/**
 * The calendar permission's answer for one event the H5 page wants in the phone's calendar:
 * granted inserts it off the main thread (ImageSelectTask), refused says why.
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
    public void onPermissionGranted() {
        StringUtils2.getThreadPool().submit(new ImageSelectTask(this));
    }

    /**
     * Failure.
     *
     * @param permissions Authorization permissions.
     */
    @Override
    public void onPermissionDenied(String[] permissions, boolean neverAsk) {
        PermissionActivity activity = (PermissionActivity) plugin.cordova.getActivity();
        if (neverAsk) {
            activity.showPermissionManagerDialog(activity, permissions);
        } else {
            activity.showRationaleMsgDialog(activity, permissions);
        }
    }

}
