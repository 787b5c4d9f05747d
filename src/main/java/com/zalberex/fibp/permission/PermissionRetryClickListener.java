/*
 * A dialog button listener that closes the dialog and asks the system again for a fixed set of
 * permissions.
 */
package com.zalberex.fibp.permission;

import app.permission.PermissionGroups;

import android.content.Context;
import android.content.DialogInterface;

public class PermissionRetryClickListener implements DialogInterface.OnClickListener {

    public final String[] permissions;
    public final PermissionActivity activity;
    public final Context context;

    public PermissionRetryClickListener(PermissionActivity activity, String[] permissions, Context context) {
        this.activity = activity;
        this.permissions = permissions;
        this.context = context;
    }

    @Override
    /** Asks the system for the permissions again, under their group's request code. */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // permissions must not be empty. The code is not written to mRequestCode, so the activity
        // reports the answer only when it equals its latest request code.
        PermissionActivity.requestPermissionsAgain(context, permissions,
                PermissionGroups.getPermissionRequestCode(permissions[0]));
    }
}
