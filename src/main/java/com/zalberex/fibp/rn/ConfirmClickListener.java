/*
 * Handles the dialog button that leads to settings: it closes the dialog, opens the app's settings
 * page, and reports a failure at once, before the user comes back.
 */
package com.zalberex.fibp.rn;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ReactNativeActivity activity;
    public final ReactNativeActivity.StatusCallback statusCallback;

    public ConfirmClickListener(ReactNativeActivity reactNativeActivity, ReactNativeActivity.StatusCallback statusCallback) {
        this.activity = reactNativeActivity;
        this.statusCallback = statusCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // To the app's settings page; JS hears the permission is not there (yet).
        dialogInterface.dismiss();
        activity.openAppDetailSettings(activity);
        // This is the same 403 code as the cancel button, so only the message tells the two
        // answers apart.
        statusCallback.onStatus(false, 403, "请在设置中开启权限");
    }
}
