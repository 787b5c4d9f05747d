/*
 * When ApkUpdater reports a finished download, it passes the activity's downloadFile to
 * onDownloadFinished with id 0; that method checks the file on a worker thread before installing
 * it.
 */
package com.zalberex.fibp.update;

import app.download.ApkUpdater;

/**
 * ApkUpdater completion callback holding an UpgradePermissionCallback.
 */
public class UpgradePermissionCompleteListener implements ApkUpdater.CompleteListener {
    public final UpgradePermissionCallback permissionCallback;

    public UpgradePermissionCompleteListener(UpgradePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onComplete() {
        UpgradeActivity activity = permissionCallback.upgradeActivity;
        activity.onDownloadFinished(0, activity.downloadFile);
    }
}
