package com.zalberex.fibp.own.person_card;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import f.d.a.r.i.c_2;
import f.d.a.r.j.h_2;

/**
 * Puts the delivered bitmap on the activity's mImgVH view. The start and failure callbacks do
 * nothing.
 */
public class AvatarBitmapTarget extends h_2<Bitmap> {
    private final PersonCardActivity activity;

    public AvatarBitmapTarget(PersonCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void c(Bitmap resource, c_2<? super Bitmap> glideAnimation) {

        activity.mImgVH.setImageBitmap(resource);
    }

    @Override
    public void d(Exception e, Drawable errorDrawable) {

    }
}
