package com.zalberex.fibp.update;

import app.download.ApkDownloader;

/**
 * ApkDownloader callback holding an UpgradePermissionCallback. onDownloadFinished takes no
 * arguments and runs natively.
 */
public class UpgradePermissionFinishListener implements ApkDownloader.DownloadCallback {
    public final UpgradePermissionCallback permissionCallback;

    public UpgradePermissionFinishListener(UpgradePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public native void onDownloadFinished();
}
