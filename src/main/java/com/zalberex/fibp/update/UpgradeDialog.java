package com.zalberex.fibp.update;

import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

/**
 * MessageDialog bound to one UpgradeActivity, held final. Its content view is created in native
 * code.
 */
public class UpgradeDialog extends MessageDialog {

    public final UpgradeActivity upgradeActivity;

    public UpgradeDialog(UpgradeActivity upgradeActivity, Context context, int theme, boolean touchCancelable) {
        super(context, theme, touchCancelable);
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public native View createContentView();
}
