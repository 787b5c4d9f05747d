/*
 * Receives the bitmap Glide decoded for saving and submits it, together with this target, as a
 * SaveBitmapRunnable to the StringUtils2 executor instead of writing the file in the callback
 * itself.
 */
package com.zalberex.fibp.information.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import app.search.StringUtils2;

/**
 * 保存图片Target
 */
public class SaveBitmapTarget extends SimpleTarget<Bitmap> {

    public final SavePermissionCallback permissionCallback;

    public SaveBitmapTarget(SavePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        StringUtils2.getExecutor().execute(new SaveBitmapRunnable(SaveBitmapTarget.this, resource));
    }
}
