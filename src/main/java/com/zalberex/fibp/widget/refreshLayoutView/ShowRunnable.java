package com.zalberex.fibp.widget.refreshLayoutView;

/**
 * Holds one PullableListView DataObserver so its work can be posted as a Runnable.
 */
public class ShowRunnable implements Runnable {
    public final PullableListView.DataObserver observer;

    public ShowRunnable(PullableListView.DataObserver observer) {
        this.observer = observer;
    }

    @Override
    public native void run();
}
