/*
 * Receives the result of a permission request and keeps the menu listener it was built with. Both
 * callbacks have empty bodies, so neither a grant nor a denial changes anything.
 */
package com.zalberex.fibp.picture;

import com.zalberex.fibp.permission.PermissionActivity;

public class PermissionCallback implements PermissionActivity.PermissionListener {
        public final ItemClickListener itemClickListener;

        public PermissionCallback(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onPermissionGranted() {
        }

        @Override
        public void onPermissionDenied(String[] deniedPermissions,boolean alwaysDeniedPermission) {
        }
    }
