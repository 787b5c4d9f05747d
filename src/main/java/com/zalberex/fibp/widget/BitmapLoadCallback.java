/*
 * Passes a BitmapLoadTask's start and result on to a CMUImageView and an optional listener. The
 * view is updated first and the listener told after, so the listener sees the image already shown.
 */
package com.zalberex.fibp.widget;

import android.graphics.Bitmap;

import app.account.cancel.BitmapLoadTask;
import app.account.cancel.BitmapLoadTask.LoadListener;

public class BitmapLoadCallback extends BitmapLoadTask.LoadHandler {

    public final CMUImageView imageView;
    public final LoadListener listener;

    public BitmapLoadCallback(CMUImageView imageView, LoadListener listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onLoadStart() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    /** Shows the bitmap, or the view's error image when there is none, then tells the listener. */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (imageView.errorRes != 0) {
            imageView.setImageResource(imageView.errorRes);
        }
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }
}
