/*
 * Click handler for the invite button. It reads the phone field and hands a non-empty number to
 * InviteMemberActivity.sendInvite.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;

import app.search.StringUtils2;

public class InviteClickListener implements View.OnClickListener {
    /**
     * Public so that InviteCallback can reach the activity through it.
     */
    public final InviteMemberActivity activity;

    public InviteClickListener(InviteMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString();
        if (StringUtils2.isEmpty(phone)) {
            return;
        }
        activity.sendInvite(phone);
    }
}
