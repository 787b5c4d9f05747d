package com.zalberex.fibp.own.activity;

/**
 * Runnable that acts through the given FocusListener and so through its activity.
 */
public class FocusListenerTask implements Runnable {

    public final FocusListener listener;

    public FocusListenerTask(FocusListener listener) {
        this.listener = listener;
    }

    @Override
    public native void run();
}
