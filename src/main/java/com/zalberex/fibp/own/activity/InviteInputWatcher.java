/*
 * Text watcher on the invite phone field. All three callbacks are empty, so typing changes nothing
 * else on the screen.
 */
package com.zalberex.fibp.own.activity;

import android.text.Editable;
import android.text.TextWatcher;

public class InviteInputWatcher  implements TextWatcher {
    private final InviteMemberActivity activity;

    public InviteInputWatcher(InviteMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The field's content is read only when the invite button is clicked.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
