package com.zalberex.fibp.own.activity;

/**
 * Runnable that acts through the given AltFocusListener and so through its activity.
 */
public class AltFocusListenerTask implements Runnable {

    public final AltFocusListener listener;

    public AltFocusListenerTask(AltFocusListener listener) {
        this.listener = listener;
    }

    /**
     * The focused holder name input is scrolled into view.
     */
    @Override
    public void run() {
        listener.activity.scrollView.smoothScrollTo(0, listener.activity.nameInput.getTop());
    }
}
