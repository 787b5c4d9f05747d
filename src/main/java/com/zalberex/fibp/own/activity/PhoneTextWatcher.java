/*
 * Enables the change-phone submit button only while the new-number field holds exactly eleven
 * characters after trimming.
 */
package com.zalberex.fibp.own.activity;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneTextWatcher implements TextWatcher {
    public final OwnChangePhoneActivity activity;
    public PhoneTextWatcher(OwnChangePhoneActivity a) { activity = a; }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Submitting is possible once the new number has its eleven digits.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Length alone is checked, so eleven letters enable it too; validatePhone checks the
        // format on tap.
        activity.sendButton.setEnabled(s.toString().trim().length() == 11);
    }

}
