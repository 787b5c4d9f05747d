package com.zalberex.fibp.widget;

import android.graphics.Bitmap;

import app.account.cancel.BitmapLoadTask;
import app.account.cancel.BitmapLoadTask.LoadListener;

/**
 * Receives BitmapLoadTask events for one image view and the caller's listener, both fixed at
 * construction.
 */
public class BitmapLoadCallback extends BitmapLoadTask.LoadHandler {

    public final CMUImageView imageView;
    public final LoadListener listener;

    public BitmapLoadCallback(CMUImageView imageView, LoadListener listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public native void onLoadStart();

    @Override
    public native void onBitmapLoaded(Bitmap bitmap);
}
