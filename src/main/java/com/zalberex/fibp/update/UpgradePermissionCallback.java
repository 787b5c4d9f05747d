package com.zalberex.fibp.update;

import com.zalberex.fibp.permission.PermissionActivity;

/**
 * Permission listener for an UpgradeActivity. Denial passes the denied permissions along with the
 * forever flag.
 */
public class UpgradePermissionCallback implements PermissionActivity.PermissionListener {
    public final UpgradeActivity upgradeActivity;

    public UpgradePermissionCallback(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public native void onPermissionGranted();

    @Override
    public native void onPermissionDenied(String[] deniedPermission, boolean forever);
}
