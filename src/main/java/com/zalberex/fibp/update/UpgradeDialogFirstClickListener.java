package com.zalberex.fibp.update;

import android.view.View;

/**
 * Click handler holding the UpgradeDialog it serves; onClick is native.
 */
public class UpgradeDialogFirstClickListener implements View.OnClickListener {
    public final UpgradeDialog upgradeDialog;

    public UpgradeDialogFirstClickListener(UpgradeDialog upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
    }

    @Override
    public native void onClick(View v);
}
