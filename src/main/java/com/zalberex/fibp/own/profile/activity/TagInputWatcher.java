/*
 * Keeps the know-way picker's confirm button in step with its input: it is enabled only while the
 * trimmed text is non-empty.
 */
package com.zalberex.fibp.own.profile.activity;

import com.zalberex.fibp.R;
import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.zalberex.fibp.main.search.TagCloudLayout;

class TagInputWatcher implements TextWatcher {
    private final TagPickerDialog dialog;
    private final TagCloudLayout layout;

    TagInputWatcher(TagPickerDialog dialog, TagCloudLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    /**
     * Confirm is possible once a way is chosen or typed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Looked up through the dialog each time; if there is no such view, nothing changes.
        View confirm = dialog.findViewById(R.id.tv_know_way_confirm);
        if (confirm != null) {
            // E.g. "  " disables confirm, while a tapped way such as "朋友推荐" enables it.
            confirm.setEnabled(s.toString().trim().length() > 0);
        }
    }
}
