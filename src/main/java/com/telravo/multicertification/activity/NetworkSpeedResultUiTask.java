/*
 * Records the network speed outcome under slot "6" and updates the network speed text view. It
 * runs from the view post made by NetworkSpeedResultTask, with the flag read from that task.
 */
package com.telravo.multicertification.activity;

import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class NetworkSpeedResultUiTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final NetworkSpeedResultTask task;

    public NetworkSpeedResultUiTask(NetworkSpeedResultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A pass writes "01" and shows the tick icon with the pass string, then returns.
        if (task.passed) {
            MultiRecordCertificationActivity.dispatchSetEnvironmentResult(task.callback.activity, "6", "01");
            MultiRecordCertificationActivity activity = task.callback.activity;
            MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity, MultiRecordCertificationActivity.getNetworkSpeedText(activity), R.string.networkSpeedDetectionPass, R.drawable.ocft_ic_tick_green, true);
            return;
        }
        // A failure writes "02", shows the attention icon with the fail string, and logs an error
        // event.
        MultiRecordCertificationActivity.dispatchSetEnvironmentResult(task.callback.activity, "6", "02");
        MultiRecordCertificationActivity activity2 = task.callback.activity;
        MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity2, MultiRecordCertificationActivity.getNetworkSpeedText(activity2), R.string.netWorkSpeedDetectionNoPass, R.drawable.ocft_ic_attention, false);
        RecordTrack.recordError("网络环境不合格");
    }
}
