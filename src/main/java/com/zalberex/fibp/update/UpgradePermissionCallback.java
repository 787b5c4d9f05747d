package com.zalberex.fibp.update;

import app.download.ApkUpdater;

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
    /** Downloads the package with the progress dialog; done or cancelled goes back to the screen. */
    public void onPermissionGranted() {
        ApkUpdater updater = new ApkUpdater(upgradeActivity, upgradeActivity.downloadFile, upgradeActivity.apkUrl);
        updater.setCompleteListener(new UpgradePermissionCompleteListener(this));
        updater.setCancelListener(new UpgradePermissionStartListener(this));
        updater.showDialog();
    }

    @Override
    /** Without storage the package can't be kept: the offer shows again. */
    public void onPermissionDenied(String[] deniedPermission, boolean forever) {
        upgradeActivity.downloading = false;
        upgradeActivity.showUpgradeDialog();
    }
}
