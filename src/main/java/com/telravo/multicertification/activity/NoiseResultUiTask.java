/*
 * Records the noise check under slot "1" and writes its outcome into the name text view. It runs
 * from the view post made by NoiseResultTask and reads the flag from that task.
 */
package com.telravo.multicertification.activity;

import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class NoiseResultUiTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final NoiseResultTask task;

    public NoiseResultUiTask(NoiseResultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A pass writes "01" and shows the voice-pass string with the tick icon. The early return
        // keeps the failure path and its error log from running.
        if (task.passed) {
            MultiRecordCertificationActivity.dispatchSetEnvironmentResult(task.callback.activity, "1", "01");
            MultiRecordCertificationActivity activity = task.callback.activity;
            MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity, MultiRecordCertificationActivity.getNameText(activity), R.string.voiceDetectionPass, R.drawable.ocft_ic_tick_green, true);
            return;
        }
        // A failure writes "02", shows the fail string with the attention icon, and logs an error
        // event.
        MultiRecordCertificationActivity.dispatchSetEnvironmentResult(task.callback.activity, "1", "02");
        MultiRecordCertificationActivity activity2 = task.callback.activity;
        MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity2, MultiRecordCertificationActivity.getNameText(activity2), R.string.voiceDetectionNoPass, R.drawable.ocft_ic_attention, false);
        RecordTrack.recordError("环境噪音不合格");
    }
}
