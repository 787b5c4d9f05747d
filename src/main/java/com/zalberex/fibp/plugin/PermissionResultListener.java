/*
 * Permission-result listener holding a click listener supplied at construction; PermissionActivity
 * reports denied permissions with a tip flag, or a grant, through its two callbacks.
 */
package com.zalberex.fibp.plugin;

import android.view.View;

import com.zalberex.fibp.permission.PermissionActivity;

public class PermissionResultListener implements PermissionActivity.PermissionListener {
    public final View.OnClickListener clickListener;

    public PermissionResultListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPermissionDenied(String[] permission, boolean checkTip) {
    }

    @Override
    public void onPermissionGranted() {
    }
}
