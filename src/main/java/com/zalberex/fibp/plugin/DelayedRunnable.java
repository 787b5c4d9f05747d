/*
 * Holds an image-save callback and its success flag as a Runnable, so the outcome can be posted to
 * the UI thread.
 */
package com.zalberex.fibp.plugin;

import app.cache.ImageSaver;

public class DelayedRunnable implements Runnable {
    public final ImageSaver.SaveCallback callback;
    public final boolean value;

    public DelayedRunnable(ImageSaver.SaveCallback callback, boolean value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
    }
}
