/*
 * Empties the edit dialog's input when its clear label is tapped.
 */
package com.zalberex.fibp.own.profile.activity;

import android.view.View;

import com.zalberex.fibp.widget.PromptClearEditText;

class ClearTextClickListener implements View.OnClickListener {

    private final OwnDataActivity activity;
    private final PromptClearEditText text;

    ClearTextClickListener(OwnDataActivity activity, PromptClearEditText text
    ) {
        this.activity = activity;
        this.text = text;
    }

    public void onClick(View v) {
        // The dialog stays open; confirming the empty input then only shows a toast.
        this.text.setText("");
    }
}
