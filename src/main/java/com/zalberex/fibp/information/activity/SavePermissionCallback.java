/*
 * Handles the outcome of the storage permission request. On grant, Glide loads the listener's
 * image URL as a bitmap into a SaveBitmapTarget; on denial, one of two CMUBaseActivity dialogs is
 * shown.
 */
package com.zalberex.fibp.information.activity;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.permission.PermissionActivity;

import com.bumptech.glide.Glide;

/**
 * 保存图片权限授予回调
 */
public class SavePermissionCallback implements PermissionActivity.PermissionListener {

    public final SaveImageClickListener clickListener;

    public SavePermissionCallback(SaveImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPermissionGranted() {
        Glide.with(clickListener.callback.activity.getActivity()).load(clickListener.imageUrl).asBitmap().into(new SaveBitmapTarget(SavePermissionCallback.this));
    }

    @Override
    public void onPermissionDenied(String[] permissions, boolean shouldShowRequestPermissionRationale) {
        // If the system would not show a rationale, the rationale dialog appears; otherwise the
        // permission manager dialog appears, and both receive the denied permissions.
        if (!shouldShowRequestPermissionRationale) {
            ((CMUBaseActivity) clickListener.callback.activity.getActivity()).showRationaleMsgDialog(clickListener.callback.activity.getActivity(), permissions);
        } else {
            ((CMUBaseActivity) clickListener.callback.activity.getActivity()).showPermissionManagerDialog(clickListener.callback.activity.getActivity(), permissions);
        }
    }
}
