package com.zalberex.fibp.update;

/**
 * Runnable bound to one UpgradeActivity; run is implemented in native code.
 */
public class UpgradeRunnableOne implements Runnable {
    public final UpgradeActivity upgradeActivity;

    public UpgradeRunnableOne(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public native void run();
}
