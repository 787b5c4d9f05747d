/*
 * Closes the commission month picker when its cancel button is pressed, so the shown month and its
 * list stay as they were.
 */
package com.zalberex.fibp.own.activity;

import android.content.DialogInterface;

class CommissionDialogClickListener implements DialogInterface.OnClickListener {
    public final OwnCommissionActivity activity;

    public CommissionDialogClickListener(OwnCommissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
