package com.garnonia.base.logframework;

/**
 * A log adapter with the started/stopped state kept for it; subclasses only write the line.
 */
public abstract class SimpleLogAdapter implements LogInterface.LogAdapter {
    private volatile boolean started;

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isStopped() {
        return !started;
    }
}
