/*
 * Handles a tap on the service row by asking the settings activity to open customer service, which
 * first requests camera permission.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;

public class ServiceClickListener implements View.OnClickListener {
    public final OwnSettingActivity activity;

    public ServiceClickListener(OwnSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openService();
    }

}
