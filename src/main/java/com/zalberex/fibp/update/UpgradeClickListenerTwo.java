package com.zalberex.fibp.update;

import android.view.View;

/**
 * Second click handler bound to an UpgradeActivity.
 */
public class UpgradeClickListenerTwo implements View.OnClickListener {
    public final UpgradeActivity upgradeActivity;

    public UpgradeClickListenerTwo(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    /** Not now. */
    public void onClick(View v) {
        upgradeActivity.cancelUpgrade();
    }
}
