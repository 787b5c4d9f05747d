package com.zalberex.fibp.widget.refreshLayoutView;

/**
 * Holds one DataObserver so its work can be posted as a Runnable.
 */
public class UpdateRunnable implements Runnable{
    public final PullableGridView.DataObserver observer;

    public UpdateRunnable(PullableGridView.DataObserver observer) {
        this.observer = observer;
    }

    @Override
    public native void run();
}
