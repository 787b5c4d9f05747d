package com.zalberex.fibp.own.activity;

import android.view.View;

/**
 * Click handler bound to one OwnSettingActivity, which is fixed at construction.
 */
public class ExitClickListener implements View.OnClickListener {
    public final OwnSettingActivity activity;

    public ExitClickListener(OwnSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
