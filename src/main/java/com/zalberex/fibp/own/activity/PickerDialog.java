package com.zalberex.fibp.own.activity;

import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

/**
 * MessageDialog whose content view is built against the bank-change activity it holds.
 */
public class PickerDialog extends MessageDialog {

    public final OwnUpdataBankActivity activity;

    public PickerDialog(OwnUpdataBankActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    @Override
    public native View createContentView();

}
