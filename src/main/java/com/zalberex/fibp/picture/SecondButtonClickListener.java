/*
 * Click listener that keeps a final reference to a LogCrashShowActivity; clicks on it take no
 * action.
 */
package com.zalberex.fibp.picture;

import android.view.View;

public class SecondButtonClickListener implements View.OnClickListener {

    public final LogCrashShowActivity activity;

    public SecondButtonClickListener(LogCrashShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
