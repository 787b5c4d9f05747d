/*
 * Receives the result of the server end-record request, and both outcomes report a status. On
 * success it posts the UI task that hides loading and may show the upload tip, then stops any
 * running muxer. On failure it posts the stop-failure dialog task.
 */
package com.telravo.multicertification.activity;

import com.brirovan.remoterecordersdk.ai.impl.StopServerRecordCallback;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.log.PaLogger;

/**
 * When silent is true, a successful stop skips the upload tip and a failed stop shows no dialog.
 * Logs and pre-warnings upload on both outcomes.
 */
public class StopRecordCallback extends StopServerRecordCallback {
    public final MultiRecordCertificationActivity activity;
    /**
     * Passed on to the UI tasks, which read it to decide whether to show anything beyond hiding
     * the loading dialog.
     */
    public final boolean silent;

    public StopRecordCallback(MultiRecordCertificationActivity activity,
                              boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onSuccess() {
        PaLogger.d("requestEndRecord endRecord");
        MultiRecordCertificationActivity.showStatus(activity, "生成视频成功", "");
        OcftLogHttpUtil.getInstance().uploadLogData();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();

        activity.runOnUiThread(new StopRecordUiTask(this));

        // No muxer thread is stopped when getMuxer returns null. On the start path shown, a muxer
        // is only set when full-screen capture is on.
        if (MultiRecordCertificationActivity.getMuxer(activity) != null)
            MultiRecordCertificationActivity.getMuxer(activity).stopMuxerThread();
    }

    @Override
    public void onFailure(String errMsg) {
        PaLogger.d("requestEndRecord onFailure");
        MultiRecordCertificationActivity.showStatus(activity, "RTC结束录制失败", errMsg);
        OcftLogHttpUtil.getInstance().uploadLogData();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();

        activity.runOnUiThread(new StopFailedDialog(this, errMsg));
    }
}
