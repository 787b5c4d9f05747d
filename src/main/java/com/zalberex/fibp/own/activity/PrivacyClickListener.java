package com.zalberex.fibp.own.activity;

import android.view.View;

/**
 * Click handler holding its OwnSettingActivity. The reference is set once and never changed.
 */
public class PrivacyClickListener implements View.OnClickListener {
    public final OwnSettingActivity activity;

    public PrivacyClickListener(OwnSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);

}
