package com.zalberex.fibp.own.profile.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalberex.fibp.main.search.TagCloudLayout;

/**
 * Watches the picker's input field. Holds both the dialog and the TagCloudLayout, so text changes
 * can reach either.
 */
class TagInputWatcher implements TextWatcher {
    private final TagPickerDialog dialog;
    private final TagCloudLayout layout;

    TagInputWatcher(TagPickerDialog dialog, TagCloudLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public native void beforeTextChanged(CharSequence text, int start, int count,
                                  int after);

    @Override
    public native void onTextChanged(CharSequence s, int start, int before,
                              int count);

    @Override
    public native void afterTextChanged(Editable s);
}
