package com.zalberex.fibp.update;

import android.view.View;

/**
 * Second click handler for an UpgradeDialog; onClick is also native.
 */
public class UpgradeDialogSecondClickListener implements View.OnClickListener {
    public final UpgradeDialog upgradeDialog;

    public UpgradeDialogSecondClickListener(UpgradeDialog upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
    }

    @Override
    public native void onClick(View v);
}
