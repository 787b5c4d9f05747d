package com.zalberex.fibp.own.profile.activity;

import android.view.View;

/**
 * Carries the activity. The picker dialog and its confirm and cancel listeners all hold this
 * listener.
 */
final class KnowWayClickListener implements View.OnClickListener {
    private final OwnDataActivity activity;

    KnowWayClickListener(OwnDataActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Opens the choice of how the user came to know the app.
     */
    @Override
    public void onClick(View v) {
        new TagPickerDialog(this, activity, 2).show();
    }

    OwnDataActivity activity() {
        return activity;
    }
}
