/*
 * Turns a long press on an image in the watcher into a save prompt. The pressed image's URI string
 * goes to a SaveImageDialog whose negative button gets a SaveImageClickListener, which starts the
 * permission, download and save chain.
 */
package com.zalberex.fibp.information.activity;

import android.net.Uri;
import android.widget.ImageView;

import com.zalberex.fibp.imagewatcher.ImageWatcher;

public class ImageWatcherCallback implements ImageWatcher.OnPictureLongPressListener {

    public final DetailsActivity activity;

    public ImageWatcherCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 图片回调, 弹出保存到本地对话框
     *
     * @param iv    当前ImageView
     * @param uri   当前加载的图片uri
     * @param index 图片下标
     */
    @Override
    public void onPictureLongPress(ImageView iv, Uri uri, int index) {
        showSaveDialog(uri.toString());
    }

    /**
     * 弹出保存到本地对话框
     *
     * @param imageUrl 图片url
     */
    public final void showSaveDialog(String imageUrl) {
        SaveImageDialog dialog = new SaveImageDialog(ImageWatcherCallback.this, activity.getActivity(), 1);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentText("要保存图片到本地吗?");
        dialog.setNegativeListener(new SaveImageClickListener(ImageWatcherCallback.this, imageUrl));
        dialog.show();
    }
}
