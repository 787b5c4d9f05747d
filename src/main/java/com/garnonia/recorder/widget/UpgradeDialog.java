/*
 * Builds a non-cancelable AlertDialog from the upgrade_dialog layout. The layout holds a
 * scrollable message, a progress group with a bar and percent label, and either a single force
 * button row or an ok and cancel row. The constructor inflates and caches the child views, shows
 * one row according to forceUpgrade and records that choice in mForce. Callers then set texts and
 * click listeners and call show. While the dialog is open, setPercentVisible reveals the progress
 * group and updatePercent feeds it. setUpgradeButtonEnable acts on whichever upgrade button the
 * mode shows, and dismiss closes the dialog.
 */
package com.garnonia.recorder.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.garnonia.sdkbuilder.R;

public class UpgradeDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and never reassigned, so show and dismiss act on the same
     * dialog.
     */
    private AlertDialog mAlertDialog;
    private Context context;
    /**
     * Chooses the button that setUpgradeButtonEnable toggles. It is fixed by the constructor
     * argument.
     */
    private boolean mForce;  // 强制升级
    private TextView mForceUpgrade;
    private TextView mMessage;
    private TextView mCancelUpgrade;  // 取消
    private TextView mOkUpgrade;  // 立即升级
    private ProgressBar mProgressBar;
    private TextView mProgressPercent;
    private ViewGroup mProgressView;  // 进度ViewGroup
    public UpgradeDialog(Context context, boolean forceUpgrade) {
        this.context = context;
        // Inflated without a parent. The dialog takes the view through setView after create.
        View upgradeView = View.inflate(context, R.layout.upgrade_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // With cancelable false, a back press or a touch outside does not close the dialog. It
        // closes only through dismiss, for example from a caller's listener.
        builder.setCancelable(false);
        mAlertDialog = builder.create();
        mAlertDialog.setView(upgradeView);
        mMessage = (TextView) upgradeView.findViewById(R.id.tv_upgrade_msg);
        // ScrollingMovementMethod lets a long message scroll within the TextView's own bounds.
        mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        mProgressView = (ViewGroup) upgradeView.findViewById(R.id.ll_progress);
        mProgressBar = (ProgressBar) upgradeView.findViewById(R.id.progressbar_upgrade);
        mProgressPercent = (TextView) upgradeView.findViewById(R.id.progress_upgrade);
        mOkUpgrade = (TextView) upgradeView.findViewById(R.id.tv_ok_upgrade);
        mCancelUpgrade = (TextView) upgradeView.findViewById(R.id.tv_cancel_upgrade);
        mForceUpgrade = (TextView) upgradeView.findViewById(R.id.tv_force_upgrade);
        ViewGroup llOptionUpgrade = (ViewGroup) upgradeView.findViewById(R.id.ll_option_upgrade);
        ViewGroup llForceUpgrade = (ViewGroup) upgradeView.findViewById(R.id.ll_force_upgrade);
        // Only one button row is visible. Forced mode shows the single force button, and optional
        // mode shows the ok and cancel pair. The hidden row's views still accept texts and
        // listeners, but the user never sees them.
        if (forceUpgrade) {
            llForceUpgrade.setVisibility(View.VISIBLE);
            llOptionUpgrade.setVisibility(View.GONE);
        } else {
            llForceUpgrade.setVisibility(View.GONE);
            llOptionUpgrade.setVisibility(View.VISIBLE);
        }
        this.mForce = forceUpgrade;
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mAlertDialog != null) {
            this.mAlertDialog.dismiss();
        }
    }

    /**
     * Targets the optional row, so in forced mode the text lands on a hidden view.
     */
    public void setCancelUpgradeText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6120, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mCancelUpgrade.setText(text);
    }

    public void setForceUpgradeListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 6124, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mForceUpgrade.setOnClickListener(onClickListener);
    }

    /**
     * Targets the force row, so in optional mode the text lands on a hidden view.
     */
    public void setForceUpgradeText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6121, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mForceUpgrade.setText(text);
    }

    public void setMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6118, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mMessage.setText(message);
    }

    public void setOkUpgradeText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6119, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mOkUpgrade.setText(text);
    }

    /**
     * Attaches plain click listeners to the optional row. Clicking does not close the dialog by
     * itself, so a listener that should close it must call dismiss.
     */
    public void setOptionUpgradeListener(View.OnClickListener okUpgradeListener,
            View.OnClickListener cancelUpgradeListener) {
        if (PatchProxy.proxy(new Object[]{okUpgradeListener, cancelUpgradeListener}, this, changeQuickRedirect, false, 6125, new Class[]{View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mOkUpgrade.setOnClickListener(okUpgradeListener);
        this.mCancelUpgrade.setOnClickListener(cancelUpgradeListener);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE. It applies to the
     * whole progress group, so the bar and the percent label show or hide together.
     */
    public void setPercentVisible(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 6123, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mProgressView.setVisibility(visibility);
    }

    public void setUpgradeButtonEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6126, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the button in the visible row is toggled. In forced mode mOkUpgrade keeps its
        // state, and in optional mode mForceUpgrade does.
        if (this.mForce) {
            this.mForceUpgrade.setEnabled(enable);
        } else {
            this.mOkUpgrade.setEnabled(enable);
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mAlertDialog.show();
    }

    public void updatePercent(int percent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(percent)}, this, changeQuickRedirect, false, 6122, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The same value drives the bar and the label. The bar clamps it to its own range, while
        // the label prints it as given, so 42 reads "42%". With a max of 100, an input of 150
        // fills the bar and reads "150%".
        this.mProgressBar.setProgress(percent);
        this.mProgressPercent.setText(String.format("%d%%", new Object[]{Integer.valueOf(percent)}));
    }
}
