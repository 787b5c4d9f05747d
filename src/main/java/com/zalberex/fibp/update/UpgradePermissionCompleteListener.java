package com.zalberex.fibp.update;

import app.download.ApkUpdater;

/**
 * ApkUpdater completion callback holding an UpgradePermissionCallback; onComplete is implemented
 * in native code.
 */
public class UpgradePermissionCompleteListener implements ApkUpdater.CompleteListener {
    public final UpgradePermissionCallback permissionCallback;

    public UpgradePermissionCompleteListener(UpgradePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public native void onComplete();
}
