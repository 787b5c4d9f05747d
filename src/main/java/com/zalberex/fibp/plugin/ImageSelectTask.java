package com.zalberex.fibp.plugin;

import app.calendar.CalendarHelper;

/**
 * Inserts the listener's event into the phone's calendar; ImageSelectCallback hears how it went.
 */
public class ImageSelectTask implements Runnable {
    public final ImageSelectPermissionListener permissionListener;

    public ImageSelectTask(ImageSelectPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void run() {
        CalendarHelper.insertEvent(permissionListener.eventData, new ImageSelectCallback(this));
    }
}
