package com.zalberex.fibp.information.activity;

import android.graphics.Bitmap;

import f.d.a.r.i.c_2;
import f.d.a.r.j.h_2;
import app.search.StringUtils2;

/**
 * 保存图片Target
 */
public class SaveBitmapTarget extends h_2<Bitmap> {

    public final SavePermissionCallback permissionCallback;

    public SaveBitmapTarget(SavePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * Receives the bitmap and hands the save to the shared executor through SaveBitmapRunnable.
     */
    @Override
    public void c(Bitmap resource, c_2<? super Bitmap> glideAnimation) {
        StringUtils2.getExecutor().execute(new SaveBitmapRunnable(SaveBitmapTarget.this, resource));
    }
}
