package com.zalberex.fibp.update;

import android.view.View;

/**
 * Click handler holding the UpgradeDialog it serves.
 */
public class UpgradeDialogFirstClickListener implements View.OnClickListener {
    public final UpgradeDialog upgradeDialog;

    public UpgradeDialogFirstClickListener(UpgradeDialog upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
    }

    @Override
    /** Upgrade: a forced offer stays up while the package comes; an optional one closes. */
    public void onClick(View v) {
        if (!upgradeDialog.upgradeActivity.forceUpdate) {
            upgradeDialog.dismiss();
        }
        upgradeDialog.upgradeActivity.startDownload();
    }
}
