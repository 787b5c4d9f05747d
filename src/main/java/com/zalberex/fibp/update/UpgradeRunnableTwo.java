package com.zalberex.fibp.update;

import android.widget.Toast;

/**
 * Pairs an UpgradeRunnableOne with an available flag fixed at construction for its run.
 */
public class UpgradeRunnableTwo implements Runnable {
    public final UpgradeRunnableOne runnableOne;
    public final boolean available;

    public UpgradeRunnableTwo(UpgradeRunnableOne runnableOne, boolean available) {
        this.runnableOne = runnableOne;
        this.available = available;
    }

    @Override
    /** A valid package is installed; a bad one is deleted and the offer shows again. */
    public void run() {
        UpgradeActivity activity = runnableOne.upgradeActivity;
        if (available) {
            activity.installApk(activity.installFile);
        } else {
            if (activity.installFile != null) {
                activity.installFile.delete();
            }
            activity.downloading = false;
            Toast.makeText(activity, "\u5b89\u88c5\u5305\u6821\u9a8c\u5931\u8d25", Toast.LENGTH_SHORT).show();
            activity.showUpgradeDialog();
        }
    }
}
