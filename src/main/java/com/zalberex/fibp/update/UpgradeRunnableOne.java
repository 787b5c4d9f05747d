package com.zalberex.fibp.update;

/**
 * Runnable bound to one UpgradeActivity.
 */
public class UpgradeRunnableOne implements Runnable {
    public final UpgradeActivity upgradeActivity;

    public UpgradeRunnableOne(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    /** Checks the package (off the main thread) and hands the verdict to the main thread. */
    public void run() {
        boolean available = upgradeActivity.isValidFile(upgradeActivity.installFile);
        upgradeActivity.runOnUiThread(new UpgradeRunnableTwo(this, available));
    }
}
