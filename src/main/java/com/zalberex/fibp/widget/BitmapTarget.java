/*
 * A Glide target that puts the loaded bitmap into a CMUImageView and reports start, success and
 * failure to a listener; CMUImageView uses it when a load listener is given. Every callback calls
 * the listener with no null check, so one must be given.
 */
package com.zalberex.fibp.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.account.cancel.BitmapLoadTask.LoadListener;

public class BitmapTarget extends SimpleTarget<Bitmap> {
    public final CMUImageView imageView;
    public final LoadListener listener;

    public BitmapTarget(CMUImageView imageView, LoadListener listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        listener.onLoadStart();
    }

    /** Shows Glide's error image and tells the listener that no bitmap came. */
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // A null error drawable leaves whatever the view showed, such as the placeholder.
        if (errorDrawable != null) {
            imageView.setImageDrawable(errorDrawable);
        }
        listener.onBitmapLoaded(null);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        imageView.setImageBitmap(resource);
        listener.onBitmapLoaded(resource);
    }
}
