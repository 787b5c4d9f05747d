package com.zalberex.fibp.information.activity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import f.d.a.g_2;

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
        // Loads imageUrl with DiskCacheStrategy.ALL at normal priority. The result or failure goes
        // to a new ShareImageTarget bound to this runnable.
        g_2.x(activity).u(imageUrl).c0().x(Priority.NORMAL).h(DiskCacheStrategy.ALL).J()
                .o(new ShareImageTarget(ShareImageRunnable.this, activity));
    }
}
