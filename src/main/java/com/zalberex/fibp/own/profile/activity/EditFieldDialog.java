/*
 * Lays out a one-field edit dialog from views the caller builds: the title view, then a row
 * holding the input beside an extra view, then cancel and confirm buttons. Cancel only dismisses.
 * Confirm runs the caller's listener, which has to check the input, send it and dismiss the dialog
 * itself, as showEditDialog's listener does.
 */
package com.zalberex.fibp.own.profile.activity;

import com.zalberex.fibp.R;
import android.widget.LinearLayout;
import android.widget.Button;
import android.graphics.Color;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.widget.PromptClearEditText;

import app.ui.MessageDialog;

class EditFieldDialog extends MessageDialog {
    private final TextView view;
    private final View.OnClickListener listener;
    private final PromptClearEditText text;
    private final OwnDataActivity activity;
    private final View extraView;

    EditFieldDialog(OwnDataActivity activity, Context context, int themeResId,
                           PromptClearEditText text,
                           TextView view,
                           View.OnClickListener listener,
                           View extraView
    ) {
        super(context, themeResId);
        this.activity = activity;
        this.text = text;
        this.view = view;
        this.listener = listener;
        this.extraView = extraView;
    }

    /**
     * The title, the input with its clear button beside it, and the confirm and cancel buttons.
     */
    @Override
    public View createContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 16 density-independent pixels to pixels, e.g. density 2.0 gives 32 and 1.5
        // gives 24; the cast drops any fraction.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(view);
        LinearLayout row = new LinearLayout(getContext());
        // Width 0 with weight 1 lets the input take all the row width the extra view leaves.
        row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(extraView);
        root.addView(row);
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        // Cancel leaves the input and the activity's fields untouched.
        cancel.setOnClickListener(v -> dismiss());
        Button confirm = new Button(getContext());
        confirm.setId(R.id.btn_edit_field_confirm);
        confirm.setText("确定");
        confirm.setOnClickListener(listener);
        // Both buttons have weight 1 at width 0, so they split the row equally.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }
}
