/*
 * Dialog button listener that closes the given dialog and then asks CancelAccountDetailActivity
 * for the remaining-sum check.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

public class ConfirmClickListener implements View.OnClickListener {
    private final CancelAccountDetailActivity activity;
    private final MessageDialog dialog;

    public ConfirmClickListener(CancelAccountDetailActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so this dialog is gone before the check's answer can open another one.
        dialog.dismiss();
        activity.requestCancelCheck();
    }
}
