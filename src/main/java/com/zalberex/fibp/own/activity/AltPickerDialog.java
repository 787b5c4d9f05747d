package com.zalberex.fibp.own.activity;

import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

/**
 * Second MessageDialog variant tied to the same activity, with its content built in
 * createContentView.
 */
public class AltPickerDialog extends MessageDialog {

    public final OwnUpdataBankActivity activity;

    public AltPickerDialog(OwnUpdataBankActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    @Override
    public native View createContentView();

}
