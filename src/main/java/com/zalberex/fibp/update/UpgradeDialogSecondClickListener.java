/*
 * Declines from the dialog: it closes the dialog first, then cancelUpgrade either closes the app
 * when forced or records the version and finishes.
 */
package com.zalberex.fibp.update;

import android.view.View;

/**
 * Second click handler for an UpgradeDialog.
 */
public class UpgradeDialogSecondClickListener implements View.OnClickListener {
    public final UpgradeDialog upgradeDialog;

    public UpgradeDialogSecondClickListener(UpgradeDialog upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
    }

    @Override
    /** Later. */
    public void onClick(View v) {
        upgradeDialog.dismiss();
        upgradeDialog.upgradeActivity.cancelUpgrade();
    }
}
