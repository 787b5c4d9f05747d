/*
 * Handles confirm in the know-way picker, reading the way from the dialog's own input field.
 */
package com.zalberex.fibp.own.profile.activity;

import app.search.StringUtils2;
import com.zalberex.fibp.R;
import android.widget.EditText;
import android.view.View;

import app.ui.MessageDialog;

final class PickerConfirmListener implements View.OnClickListener {
    private final KnowWayClickListener listener;
    private final MessageDialog dialog;

    PickerConfirmListener(KnowWayClickListener listener, MessageDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * Sends the chosen or typed way (the dialog's input) and closes the dialog.
     */
    @Override
    public void onClick(View v) {
        EditText input = dialog.findViewById(R.id.et_know_way);
        // An input that cannot be found counts as empty; trimming turns "  " into "".
        String way = input == null ? "" : input.getText().toString().trim();
        // Empty input keeps the dialog open with a toast; TagInputWatcher normally keeps confirm
        // disabled in that state.
        if (StringUtils2.isEmpty(way)) {
            listener.activity().showToast("请选择或填写了解渠道", 2000);
            return;
        }
        listener.activity().submitKnowWay(way);
        dialog.dismiss();
    }
}
