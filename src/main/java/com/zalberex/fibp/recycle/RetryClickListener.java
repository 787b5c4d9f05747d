/*
 * Forwards a click to the activity's onRetryClick, which, unless overridden, reloads the list from
 * its first page.
 */
package com.zalberex.fibp.recycle;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final CMURecycleActivity activity;

    public RetryClickListener(CMURecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRetryClick(v);
    }
}
