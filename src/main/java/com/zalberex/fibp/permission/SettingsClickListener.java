/*
 * A dialog button listener that closes the dialog and opens the app's page in the system settings
 * through the given activity.
 */
package com.zalberex.fibp.permission;

import android.content.DialogInterface;

public class SettingsClickListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    public SettingsClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    /** Goes to the app's system settings page. */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openAppDetailSettings(activity);
    }
}
