package com.zalberex.fibp.own.profile.activity;

import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

/**
 * Reaches the activity only through the KnowWayClickListener it holds.
 */
class TagPickerDialog extends MessageDialog {

    private final KnowWayClickListener listener;

    TagPickerDialog(KnowWayClickListener listener, Context context, int themeResId) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    public native View createContentView();
}
