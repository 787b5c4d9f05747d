/*
 * Confirm-button handler of the sign-out dialog: it dismisses the dialog held in the view's tag,
 * when there is one, then starts the server sign-out.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

public class ExitClickListener implements View.OnClickListener {
    public final OwnSettingActivity activity;

    public ExitClickListener(OwnSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof MessageDialog) {
            ((MessageDialog) view.getTag()).dismiss();
        }
        activity.logout();
    }
}
