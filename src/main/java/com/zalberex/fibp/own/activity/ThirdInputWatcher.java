/*
 * Re-checks the submit button after each edit. The activity gives one instance to the SMS code
 * input and another to the password input, since both only change whether isInputValid holds.
 */
package com.zalberex.fibp.own.activity;

import android.text.Editable;
import android.text.TextWatcher;

public class ThirdInputWatcher implements TextWatcher {

    public final OwnUpdataBankActivity activity;

    public ThirdInputWatcher(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.submitButton.setEnabled(activity.isInputValid());
    }
}
