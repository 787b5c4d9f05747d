package com.zalberex.fibp.rn;

import android.content.DialogInterface;

/**
 * Confirm button handler for a dialog. It holds the activity and callback, both fixed at
 * construction, for as long as the dialog keeps it.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ReactNativeActivity activity;
    public final ReactNativeActivity.StatusCallback statusCallback;

    public ConfirmClickListener(ReactNativeActivity reactNativeActivity, ReactNativeActivity.StatusCallback statusCallback) {
        this.activity = reactNativeActivity;
        this.statusCallback = statusCallback;
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int which);
}
