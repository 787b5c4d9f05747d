package com.zalberex.fibp.permission;

import android.content.DialogInterface;

public class ManageClickListener implements DialogInterface.OnClickListener {

    /**
     * Keeps a final reference to the activity, set once at construction, for use on click.
     */
    public final PermissionActivity activity;

    public ManageClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    /** Goes to the app's system settings, where its permissions are managed. */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openAppDetailSettings(activity);
    }
}
