/*
 * Handles the cancel button of the permission dialog built in ReactNativeActivity: it closes the
 * dialog and reports a refusal to the status callback.
 */
package com.zalberex.fibp.rn;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final ReactNativeActivity activity;
    public final ReactNativeActivity.StatusCallback statusCallback;

    public CancelClickListener(ReactNativeActivity reactNativeActivity, ReactNativeActivity.StatusCallback statusCallback) {
        this.activity = reactNativeActivity;
        this.statusCallback = statusCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Code 403 and the same message that the activity sends when settings are not offered, so
        // JS sees one kind of refusal.
        statusCallback.onStatus(false, 403, "permission denied");
    }
}
