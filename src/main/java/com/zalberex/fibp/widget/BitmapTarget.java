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
    public native void onStart();

    @Override
    public native void onLoadFailed(Exception e, Drawable errorDrawable);

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        listener.onBitmapLoaded(resource);
    }
}
