package com.zalberex.fibp.widget.refreshLayoutView;

/**
 * Holds one DataObserver so its work can be posted as a Runnable.
 */
public class ResetRunnable implements Runnable{
    public final PullableGridView.DataObserver observer;

    public ResetRunnable(PullableGridView.DataObserver observer) {
        this.observer = observer;
    }

    @Override
    public native void run();
}
