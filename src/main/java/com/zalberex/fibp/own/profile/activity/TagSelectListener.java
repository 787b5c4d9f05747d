/*
 * Copies a tapped tag's text into the picker's input, which in turn lets TagInputWatcher enable
 * confirm.
 */
package com.zalberex.fibp.own.profile.activity;

import android.widget.EditText;

import com.zalberex.fibp.main.search.TagCloudLayout;

import java.util.List;

class TagSelectListener implements TagCloudLayout.TagClickListener {
    private final TagPickerDialog dialog;
    private final EditText editText;
    private final List tags;

    TagSelectListener(TagPickerDialog dialog, EditText editText, List tags) {
        this.dialog = dialog;
        this.editText = editText;
        this.tags = tags;
    }

    @Override
    public void onTagClicked(int position) {
        editText.setText(String.valueOf(tags.get(position)));
        // Puts the cursor after the text, so typing continues the chosen way.
        editText.setSelection(editText.getText().length());
    }
}
