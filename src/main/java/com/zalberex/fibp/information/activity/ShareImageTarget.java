/*
 * Receives the share image from Glide, saves it as a JPEG in the app's cache folder and opens
 * ShareActivity with it. Load failures and write errors are both reported through the activity's
 * mCallbackContext, and in those cases no share screen opens. The saved path is also stored under
 * the key sharePic.
 */
package com.zalberex.fibp.information.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.pa.share.util.ShareData;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import app.log.Logger2;
import app.cache.BitmapFileUtils;
import app.cachedb.KeyValueStore;

import java.io.File;
import java.io.IOException;

/**
 * 分享图片Target
 */
public class ShareImageTarget extends SimpleTarget<Bitmap> {
    /**
     * Runnable外部类
     */
    public final ShareImageRunnable runnable;

    /**
     * 上下文
     */
    public final Context context;

    public ShareImageTarget(ShareImageRunnable runnable, Context context) {
        this.runnable = runnable;
        this.context = context;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        Logger2.logInfo("DetailsActivity#shareBmp glide load failed");
        runnable.activity.mCallbackContext.error("glide load failed");
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        try {
            saveAndShare(bitmap);
        } catch (IOException e) {
            Logger2.logInfo("DetailsActivity#shareBmp glide resource ready but error. %s", e.getMessage());
            runnable.activity.mCallbackContext.error("resource ready but error. " + e.getMessage());
        }
    }

    /**
     * 保存并分享
     *
     * @param bitmap 图片
     */
    public final void saveAndShare(final Bitmap bitmap) throws IOException {
        // The file goes under the BitmapFileUtils root path in cache/sharePic and is named
        // shareData plus the current milliseconds, for example shareData1234567890.jpg, so each
        // share writes a new file.
        String videoImgPath = BitmapFileUtils.getRootPath(context);
        videoImgPath = videoImgPath + File.separator + "cache" + File.separator + "sharePic";
        String fileName = "shareData";
        fileName = fileName.replace(File.separator, "") + System.currentTimeMillis() + ".jpg";

        // An IOException here propagates to onResourceReady, which reports it, so nothing below
        // runs after a failed write.
        BitmapFileUtils.saveBitmap(bitmap, videoImgPath, fileName, true);
        String shareBmpPath = videoImgPath + File.separator + fileName;
        new KeyValueStore(runnable.activity).putValue("sharePic", shareBmpPath);

        // ShareActivity receives the local file path, the original URL and the runnable's share
        // control string, along with a fixed detailsType extra of 1001.
        ShareData shareData = new ShareData();
        shareData.setImagePath(shareBmpPath);
        shareData.setImageUrl(runnable.imageUrl);
        shareData.setShareControl(runnable.shareControl);
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("sharedata", shareData);
        intent.putExtra("detailsType", "1001");
        runnable.activity.startActivityWithOutAnim(intent);
    }
}
