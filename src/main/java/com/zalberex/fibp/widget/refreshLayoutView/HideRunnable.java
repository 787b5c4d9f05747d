package com.zalberex.fibp.widget.refreshLayoutView;

/**
 * Holds one PullableListView DataObserver so its work can be posted as a Runnable.
 */
public class HideRunnable implements Runnable {
    public final PullableListView.DataObserver observer;

    public HideRunnable(PullableListView.DataObserver observer) {
        this.observer = observer;
    }

    @Override
    public native void run();
}
