/*
 * Click listener that keeps the MessageDialog given to its constructor in a final field.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.view.View;

import app.ui.MessageDialog;

public class InvoiceClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public InvoiceClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    }
}
