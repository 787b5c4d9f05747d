package com.zalberex.fibp.sharesdk.activity;

import com.zalberex.fibp.permission.PermissionActivity;

/**
 * Sends the permission result back to the item click listener that asked for it.
 */
public class PermissionCallback implements PermissionActivity.PermissionListener {

    public final ShareItemClickListener clickListener;

    public PermissionCallback(ShareItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public native void onPermissionGranted();

    @Override
    public native void onPermissionDenied(String[] permissions, boolean isForever);

}
