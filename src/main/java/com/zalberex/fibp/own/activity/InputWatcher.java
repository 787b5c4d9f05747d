package com.zalberex.fibp.own.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher on the activity's inputs. Changing the Editable inside afterTextChanged fires this
 * watcher again.
 */
public class InputWatcher implements TextWatcher {

    public final OwnUpdataBankActivity activity;

    public InputWatcher(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The card number shows in groups of four (the regrouping fires this watcher again, with no
     * change the second time); submit follows the inputs.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.handleTextView(activity.bankNameInput);
        activity.submitButton.setEnabled(activity.isInputValid());
    }
}
