/*
 * Dialog that fills its content from an UpgradeActivity's parsed fields and writes its views back
 * into that activity. createContentView inflates the upgrade layout, stores the title, version,
 * notes and both buttons in the activity's fields, sets their text and wires the buttons to the
 * two dialog click listeners. It also hides the base class's own buttons.
 */
package com.zalberex.fibp.update;

import com.zalberex.fibp.R;

import android.view.LayoutInflater;

import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

/**
 * MessageDialog bound to one UpgradeActivity, held final.
 */
public class UpgradeDialog extends MessageDialog {

    public final UpgradeActivity upgradeActivity;

    public UpgradeDialog(UpgradeActivity upgradeActivity, Context context, int theme, boolean touchCancelable) {
        // touchCancelable comes from showUpgradeDialog as !forceUpdate.
        super(context, theme, touchCancelable);
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    /** Title, version, the notes, and its own two buttons in place of the base's (only "upgrade" when forced). */
    public View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade, null);
        UpgradeActivity activity = upgradeActivity;
        // The activity's onClick compares views with these fields, so they must be set before any
        // click.
        activity.tvTitle = view.findViewById(R.id.upgrade_title);
        activity.tvVersion = view.findViewById(R.id.upgrade_version);
        activity.tvMsg = view.findViewById(R.id.upgrade_msg);
        activity.btnConfirm = view.findViewById(R.id.upgrade_confirm);
        activity.btnCancel = view.findViewById(R.id.upgrade_cancel);
        activity.tvVersion.setText("V" + activity.latestVersion);
        activity.tvMsg.setText(activity.updateMsg);
        activity.btnConfirm.setOnClickListener(new UpgradeDialogFirstClickListener(this));
        activity.btnCancel.setOnClickListener(new UpgradeDialogSecondClickListener(this));
        activity.btnCancel.setVisibility(activity.forceUpdate ? View.GONE : View.VISIBLE);
        setPositiveVisible(false);
        setNegativeVisible(false);
        return view;
    }
}
