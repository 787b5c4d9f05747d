/*
 * Opens the /set/privacy screen through the router; the view argument is ignored, so
 * PrivacyPermissionCallback can call this with null.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;

import app.router.navigation.Router2;

public class PrivacyClickListener implements View.OnClickListener {
    public final OwnSettingActivity activity;

    public PrivacyClickListener(OwnSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Router2.getInstance().build("/set/privacy").navigate(activity);
    }

}
