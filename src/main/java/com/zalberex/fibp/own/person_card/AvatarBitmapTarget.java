/*
 * Glide target that puts a loaded bitmap into the card activity's mImgVH view; the start and
 * failure callbacks do nothing, so the view keeps its previous image.
 */
package com.zalberex.fibp.own.person_card;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class AvatarBitmapTarget extends SimpleTarget<Bitmap> {
    private final PersonCardActivity activity;

    public AvatarBitmapTarget(PersonCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

        // The bitmap replaces whatever mImgVH showed before.
        activity.mImgVH.setImageBitmap(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {

    }
}
