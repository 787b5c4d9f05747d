package com.zalberex.fibp.own.profile.activity;

import android.view.View;

/**
 * Holds only the KnowWayClickListener and keeps no dialog reference.
 */
final class PickerCancelListener implements View.OnClickListener {
    private final KnowWayClickListener listener;

    PickerCancelListener(KnowWayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public native void onClick(View v);
}
