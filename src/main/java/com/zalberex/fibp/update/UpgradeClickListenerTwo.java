package com.zalberex.fibp.update;

import android.view.View;

/**
 * Second click handler bound to an UpgradeActivity; onClick is native.
 */
public class UpgradeClickListenerTwo implements View.OnClickListener {
    public final UpgradeActivity upgradeActivity;

    public UpgradeClickListenerTwo(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public native void onClick(View v);
}
