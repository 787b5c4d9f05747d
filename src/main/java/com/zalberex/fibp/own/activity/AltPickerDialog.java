/*
 * Builds the confirm-to-leave dialog that the activity's onBackPressed shows. It reuses the bank
 * confirmation layout, replaces the info text with a fixed message and wires the two buttons.
 * Cancel only dismisses, while OK dismisses and then finishes the activity.
 */
package com.zalberex.fibp.own.activity;

import com.zalberex.fibp.R;
import android.widget.TextView;
import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

public class AltPickerDialog extends MessageDialog {

    public final OwnUpdataBankActivity activity;

    public AltPickerDialog(OwnUpdataBankActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    /**
     * Leaving with typed card details: stay, or leave without saving.
     */
    @Override
    public View createContentView() {
        View content = View.inflate(getContext(), R.layout.dialog_bank_confirm, null);
        ((TextView) content.findViewById(R.id.tv_bank_confirm_info)).setText("银行卡信息尚未保存，确定离开吗？");
        content.findViewById(R.id.tv_bank_confirm_cancel).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.tv_bank_confirm_ok).setOnClickListener(v -> {
            dismiss();
            activity.finish();
        });
        return content;
    }

}
