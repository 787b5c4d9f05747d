/*
 * Holds the menu-item click listener given at construction in a final field and answers permission
 * results with two empty callbacks, so a grant or a denial does nothing here.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import app.ui.dialog.MenuPopupWindow;
import com.zalberex.fibp.permission.PermissionActivity;

public class PermissionCallbackFirst implements PermissionActivity.PermissionListener {
    public final MenuPopupWindow.OnMenuItemClickListener owner;

    public PermissionCallbackFirst(MenuPopupWindow.OnMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied(String[] permissions, boolean deniedFlag) {
    }
}
