/*
 * Dialog secondary-button listener that re-runs the remaining-sum check of
 * CancelAccountDetailActivity when pressed.
 */
package com.zalberex.fibp.own.activity;

import app.ui.dialog.MessageDialog;

public class CancelConfirmListener implements MessageDialog.SecondaryClickListener {
    private final CancelAccountDetailActivity activity;

    public CancelConfirmListener(CancelAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.requestCancelCheck();
    }
}
