/*
 * Last step of the image-save chain, submitted to the StringUtils2 executor. It writes the bitmap
 * through the DetailsActivity reached via the target, permission callback, click listener and
 * watcher callback, then posts a success toast.
 */
package com.zalberex.fibp.information.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

/**
 * 保存图片Runnable
 */
public class SaveBitmapRunnable implements Runnable {


    /**
     * 保存图片目标控制
     */
    public final SaveBitmapTarget target;

    /**
     * 图片
     */
    public final Bitmap bitmap;

    public SaveBitmapRunnable(SaveBitmapTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        target.permissionCallback.clickListener.callback.activity.savePictureToStorage(bitmap, target.permissionCallback.clickListener.imageUrl);
        // The toast is posted to the UI thread only while the hosting activity exists and is not
        // finishing.
        if (target.permissionCallback.clickListener.callback.activity.getActivity() != null && !target.permissionCallback.clickListener.callback.activity.getActivity().isFinishing()) {
            target.permissionCallback.clickListener.callback.activity.getActivity().runOnUiThread(() -> showSaveSuccessToast());
        }
    }

    private void showSaveSuccessToast() {
        Toast.makeText(target.permissionCallback.clickListener.callback.activity.getActivity(), "图片保存成功", Toast.LENGTH_SHORT).show();
    }
}
