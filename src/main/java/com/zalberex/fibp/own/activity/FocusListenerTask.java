package com.zalberex.fibp.own.activity;

/**
 * Runnable that acts through the given FocusListener and so through its activity.
 */
public class FocusListenerTask implements Runnable {

    public final FocusListener listener;

    public FocusListenerTask(FocusListener listener) {
        this.listener = listener;
    }

    /**
     * The focused card number input is scrolled into view.
     */
    @Override
    public void run() {
        listener.activity.scrollView.smoothScrollTo(0, listener.activity.bankNameInput.getTop());
    }
}
