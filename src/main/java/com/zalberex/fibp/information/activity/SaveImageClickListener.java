/*
 * Carries the image URL from the save dialog's button to the permission step. A click asks the
 * hosting activity, cast to CMUBaseActivity, for the storage permission group, passing a
 * SavePermissionCallback that reads the URL back from this listener.
 */
package com.zalberex.fibp.information.activity;

import android.view.View;

import com.zalberex.fibp.base.CMUBaseActivity;

import app.permission.PermissionGroups;

/**
 * 保存图片点击监听器
 */
public class SaveImageClickListener implements View.OnClickListener {

    public final ImageWatcherCallback callback;

    public final String imageUrl;

    public SaveImageClickListener(ImageWatcherCallback callback, String imageUrl) {
        this.callback = callback;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        ((CMUBaseActivity) callback.activity.getActivity()).requestPermissionsEx(new SavePermissionCallback(SaveImageClickListener.this),
                PermissionGroups.storagePermissions);
    }
}
