package com.zalberex.fibp.update;

import android.view.View;

/**
 * Click handler bound to an UpgradeActivity; onClick is native.
 */
public class UpgradeClickListenerOne implements View.OnClickListener {
    public final UpgradeActivity upgradeActivity;

    public UpgradeClickListenerOne(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public native void onClick(View v);
}
