/*
 * Keeps ResetNameActivity's clear icon and OK button in step with the name field. The first two
 * callbacks show the icon and disable the button. afterTextChanged then sets the final state from
 * the field's current text: the button is enabled and the icon shown only while the field has
 * text, and the icon is hidden when it is empty.
 */
package com.zalberex.fibp.own.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class NameTextWatcher implements TextWatcher {
    public final ResetNameActivity activity;

    public NameTextWatcher(ResetNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.imageCancel.setVisibility(View.VISIBLE);
        activity.btn.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.imageCancel.setVisibility(View.VISIBLE);
        activity.btn.setEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.imageCancel.setVisibility(View.VISIBLE);
        activity.btn.setEnabled(false);
        // This reads etName rather than s. TextUtils.isEmpty checks length only, so a name made
        // only of spaces still enables the button.
        if (!TextUtils.isEmpty(activity.etName.getText().toString())) {
            activity.imageCancel.setVisibility(View.VISIBLE);
            activity.btn.setEnabled(true);
        } else {
            activity.imageCancel.setVisibility(View.GONE);
            activity.btn.setEnabled(false);
        }
    }
}
