package com.zalberex.fibp.own.profile.activity;

import android.view.View;

import app.ui.MessageDialog;

/**
 * Holds the dialog it was built for alongside the KnowWayClickListener that owns the picker.
 */
final class PickerConfirmListener implements View.OnClickListener {
    private final KnowWayClickListener listener;
    private final MessageDialog dialog;

    PickerConfirmListener(KnowWayClickListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View v);
}
