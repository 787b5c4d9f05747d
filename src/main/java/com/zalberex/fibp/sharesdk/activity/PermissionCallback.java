/*
 * Receives the answer to the storage-permission request made when a save channel is picked. A
 * grant starts the share on the channel that selectChannel already set; a denial shows a message
 * and clears the sharing flag.
 */
package com.zalberex.fibp.sharesdk.activity;

import com.zalberex.fibp.permission.PermissionActivity;

public class PermissionCallback implements PermissionActivity.PermissionListener {

    public final ShareItemClickListener clickListener;

    public PermissionCallback(ShareItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPermissionGranted() {
        ShareActivity.callStartShare(clickListener.activity);
    }

    @Override
    public void onPermissionDenied(String[] permissions, boolean isForever) {
        clickListener.activity.showShareMessage("没有存储权限，无法保存");
        clickListener.activity.setSharing(false);
    }

}
