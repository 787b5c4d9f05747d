/*
 * Dismisses the dialog that TagPickerDialog stores in the cancel view's tag; a click on a view
 * with any other tag does nothing.
 */
package com.zalberex.fibp.own.profile.activity;

import app.ui.MessageDialog;
import android.view.View;

final class PickerCancelListener implements View.OnClickListener {
    private final KnowWayClickListener listener;

    PickerCancelListener(KnowWayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof MessageDialog) {
            ((MessageDialog) v.getTag()).dismiss();
        }
    }
}
