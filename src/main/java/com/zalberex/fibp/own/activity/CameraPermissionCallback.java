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
    public void onPermissionGranted() {
        activity.goService();
    }

    /**
     * Without the camera the service chat can't take photos: the user is sent to the permission
     * settings when the system won't ask again, else told why.
     */
    @Override
    public void onPermissionDenied(String[] deniedPermissions, boolean never) {
        if (never) {
            activity.openAppDetailSettings(activity);
        } else {
            activity.showToast("需要相机权限才能使用在线客服", 2000);
        }
    }
}
