/*
 * Closes the profile activity on click, calling finish directly, so the result onBackPressed may
 * set is skipped.
 */
package com.zalberex.fibp.own.profile.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final OwnDataActivity activity;

    BackClickListener(OwnDataActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
