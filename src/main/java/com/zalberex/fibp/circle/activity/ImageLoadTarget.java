package com.zalberex.fibp.circle.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.search.StringUtils2;

import java.util.List;

/**
 * Glide target for one picture in a downloadPics batch. It keeps the whole URL list only for the
 * batch size check; a failed load counts too, with no saved path.
 */
public class ImageLoadTarget extends SimpleTarget<Bitmap> {
    public final CircleSelectActivity activity;
    public final String url;
    public final List urls;
    public final CircleSelectActivity.OnImagesSavedListener listener;

    public ImageLoadTarget(CircleSelectActivity activity, String url, List urls, CircleSelectActivity.OnImagesSavedListener listener) {
        this.activity = activity;
        this.url = url;
        this.urls = urls;
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // Glide calls this on the main thread, so the file write is moved to the executor.
        StringUtils2.getExecutor().execute(new SaveBitmapRunnable(this, bitmap));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (CircleSelectActivity.getDownloadCounter(activity).incrementAndGet() == urls.size()
                && null != CircleSelectActivity.getContextOf(activity) && !activity.isFinishing()) {
            listener.onSuccess(null);
        }
    }
}
