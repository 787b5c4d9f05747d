/*
 * When run, asks Glide for the image URL as a bitmap with full disk caching and no animation,
 * delivered to a ShareImageTarget that reads imageUrl and shareControl back from this runnable.
 */
package com.zalberex.fibp.information.activity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;

/**
 * 下载分享图片Runnable
 */
public class ShareImageRunnable implements Runnable {

    public final DetailsActivity activity;

    public final String imageUrl;

    public final String shareControl;

    public ShareImageRunnable(DetailsActivity activity, String imageUrl, String shareControl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.shareControl = shareControl;
    }

    @Override
    public void run() {
        // Glide requires into() on the main thread, so this runnable must run there.
        Glide.with(activity).load(imageUrl).asBitmap().priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .into(new ShareImageTarget(ShareImageRunnable.this, activity));
    }
}
