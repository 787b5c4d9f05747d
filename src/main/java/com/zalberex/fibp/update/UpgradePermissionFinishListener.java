/*
 * ApkDownloader callback that, when the download finishes, hands the activity's downloadFile to
 * onDownloadFinished with id 0, the same path the ApkUpdater completion listener takes to the
 * check and install.
 */
package com.zalberex.fibp.update;

import app.download.ApkDownloader;

/**
 * ApkDownloader callback holding an UpgradePermissionCallback.
 */
public class UpgradePermissionFinishListener implements ApkDownloader.DownloadCallback {
    public final UpgradePermissionCallback permissionCallback;

    public UpgradePermissionFinishListener(UpgradePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onDownloadFinished() {
        UpgradeActivity activity = permissionCallback.upgradeActivity;
        activity.onDownloadFinished(0, activity.downloadFile);
    }
}
