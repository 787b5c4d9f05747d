package com.zalberex.fibp.plugin;

/**
 * Runnable wrapping a ContextTask. Its run method is native, implemented through JNI.
 */
public class ContextTaskRunnable implements Runnable {
	
    public final ContextTask contextTask;

    public ContextTaskRunnable(ContextTask contextTask) {
        this.contextTask = contextTask;
    }

    @Override
    public native void run();
}
