/*
 * Handles the sign-out button of the settings screen by showing the confirmation dialog; nothing
 * is signed out yet.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;

public class LogoutClickListener implements View.OnClickListener {
    public final OwnSettingActivity activity;

    public LogoutClickListener(OwnSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLogoutDialog();
    }

}
