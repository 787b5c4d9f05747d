package com.zalberex.fibp.update;

/**
 * Pairs an UpgradeRunnableOne with an available flag fixed at construction for native run.
 */
public class UpgradeRunnableTwo implements Runnable {
    public final UpgradeRunnableOne runnableOne;
    public final boolean available;

    public UpgradeRunnableTwo(UpgradeRunnableOne runnableOne, boolean available) {
        this.runnableOne = runnableOne;
        this.available = available;
    }

    @Override
    public native void run();
}
