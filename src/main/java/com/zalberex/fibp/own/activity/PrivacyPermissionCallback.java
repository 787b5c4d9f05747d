/*
 * Permission result listener tied to the privacy row. On grant it replays the row's click with a
 * null view; on a permanent denial it calls openAppDetailSettings on the settings activity; an
 * ordinary denial does nothing.
 */
package com.zalberex.fibp.own.activity;

import com.zalberex.fibp.permission.PermissionActivity;

public class PrivacyPermissionCallback implements PermissionActivity.PermissionListener {
    public final PrivacyClickListener clickListener;

    public PrivacyPermissionCallback(PrivacyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPermissionGranted() {
        clickListener.onClick(null);
    }

    @Override
    public void onPermissionDenied(String[] deniedPermissions, boolean never) {
        if (never) {
            clickListener.activity.openAppDetailSettings(clickListener.activity);
        }
    }
}
