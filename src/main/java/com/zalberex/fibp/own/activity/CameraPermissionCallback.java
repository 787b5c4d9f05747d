package com.zalberex.fibp.own.activity;

import com.zalberex.fibp.permission.PermissionActivity;

/**
 * Permission result listener holding the OwnSettingActivity it reports to. The reference is final.
 */
public class CameraPermissionCallback implements PermissionActivity.PermissionListener {

    public final OwnSettingActivity activity;

    public CameraPermissionCallback(OwnSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onPermissionGranted();

    @Override
    public native void onPermissionDenied(String[] deniedPermissions, boolean never);
}
