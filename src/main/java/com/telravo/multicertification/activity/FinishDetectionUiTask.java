/*
 * Switches the detection screen into its final state after the environment checks end. It reads
 * the pass and cancel flags from the FinishDetectionTask that posted it. On a pass it shows the
 * qualified icon and duration text and starts a countdown. On a failure it shows the unqualified
 * icon, the action button and the cancel text. Both paths then append the activity's current
 * environment result to its environment list.
 */
package com.telravo.multicertification.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class FinishDetectionUiTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final FinishDetectionTask task;

    public FinishDetectionUiTask(FinishDetectionTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pass flag is stored on the activity first, before any views change, so code run from
        // the countdown can read it.
        if (task.passed) {
            MultiRecordCertificationActivity.setDetectionPassed(task.callback.activity, true);
            // clearAnimation runs before the background swap in both branches, so the static state
            // icon replaces the running loading animation.
            MultiRecordCertificationActivity.getDetectionStateIcon(task.callback.activity).clearAnimation();
            MultiRecordCertificationActivity.getDetectionStateIcon(task.callback.activity).setBackground(task.callback.activity.getResources().getDrawable(R.drawable.dr_loading_qualified));
            MultiRecordCertificationActivity.getDurationText(task.callback.activity).setVisibility(View.VISIBLE);
            MultiRecordCertificationActivity.getDetectionLoadingIcon(task.callback.activity).setVisibility(View.GONE);
            MultiRecordCertificationActivity.getDetectionLoadingText(task.callback.activity).setVisibility(View.GONE);
            MultiRecordCertificationActivity activity = task.callback.activity;
            // The name text gets 38 as the second of four margin values on a pass and 8 on a
            // failure. The two layouts place the text at different heights.
            MultiRecordCertificationActivity.applyMargins(activity, MultiRecordCertificationActivity.getNameText(activity), 0, 38, 0, 0);

            // The cast throws ClassCastException if the host activity is not a FragmentActivity.
            // The timer gets 3999 and 1000 as its two long arguments, plus a listener tied to this
            // task. No reference to the timer is kept here.
            new RecordCountDownTimer((FragmentActivity) MultiRecordCertificationActivity.getHostActivity(task.callback.activity), 3999L, 1000L, new CountDownListener(this));
        } else {
            MultiRecordCertificationActivity.setDetectionPassed(task.callback.activity, false);
            MultiRecordCertificationActivity.getDetectionLoadingIcon(task.callback.activity).setVisibility(View.GONE);
            MultiRecordCertificationActivity.getLogoImage(task.callback.activity).setVisibility(View.VISIBLE);
            MultiRecordCertificationActivity.getDetectionLoadingText(task.callback.activity).setVisibility(View.GONE);
            MultiRecordCertificationActivity.getDetectionStateIcon(task.callback.activity).clearAnimation();
            MultiRecordCertificationActivity.getDetectionStateIcon(task.callback.activity).setBackground(task.callback.activity.getResources().getDrawable(R.drawable.dr_loading_no_qualified));
            MultiRecordCertificationActivity activity = task.callback.activity;
            MultiRecordCertificationActivity.applyMargins(activity, MultiRecordCertificationActivity.getNameText(activity), 0, 8, 0, 0);
            MultiRecordCertificationActivity.getActionButton(task.callback.activity).setVisibility(View.VISIBLE);
            MultiRecordCertificationActivity.getCancelRecordText(task.callback.activity).setVisibility(View.VISIBLE);
            // withCancel decides only the title's visibility: VISIBLE when true, GONE when false.
            if (task.withCancel) {
                MultiRecordCertificationActivity.getTitleText(task.callback.activity).setVisibility(View.VISIBLE);
            } else {
                MultiRecordCertificationActivity.getTitleText(task.callback.activity).setVisibility(View.GONE);
            }
        }
        // This runs on both paths, so each call appends one entry. A second call appends the same
        // result object again.
        MultiRecordCertificationActivity.getEnvironmentList(task.callback.activity).add(MultiRecordCertificationActivity.getEnvironmentResult(task.callback.activity));
    }
}
