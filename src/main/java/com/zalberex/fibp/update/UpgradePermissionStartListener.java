/*
 * Treats cancelling the ApkUpdater dialog as declining: cancelUpgrade clears the downloading flag
 * and then either closes the app or records the version.
 */
package com.zalberex.fibp.update;

import app.download.ApkUpdater;

/**
 * ApkUpdater cancel callback holding an UpgradePermissionCallback.
 */
public class UpgradePermissionStartListener implements ApkUpdater.CancelListener {
    public final UpgradePermissionCallback permissionCallback;

    public UpgradePermissionStartListener(UpgradePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onCancel() {
        permissionCallback.upgradeActivity.cancelUpgrade();
    }
}
