/*
 * Sends a click on the view it is attached to into UpgradeActivity.startDownload, which ignores
 * the click while a download is running.
 */
package com.zalberex.fibp.update;

import android.view.View;

/**
 * Click handler bound to an UpgradeActivity.
 */
public class UpgradeClickListenerOne implements View.OnClickListener {
    public final UpgradeActivity upgradeActivity;

    public UpgradeClickListenerOne(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    /** Upgrade now. */
    public void onClick(View v) {
        upgradeActivity.startDownload();
    }
}
