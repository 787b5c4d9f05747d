package com.zalberex.fibp.own.profile.activity;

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

    /**
     * themeResId goes straight to MessageDialog. The edit field, target TextView, listener and
     * extra view are all supplied by the caller and held for createContentView.
     */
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

    @Override
    public native View createContentView();
}
