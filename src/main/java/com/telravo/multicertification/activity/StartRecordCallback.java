/*
 * Receives the result of the server start-record request. On success it posts the UI switch to the
 * main thread and, when full-screen capture is enabled, starts a muxer on the activity's media
 * projection. On failure it logs, reports a status and posts the start-failure dialog.
 */
package com.telravo.multicertification.activity;

import com.brirovan.remoterecordersdk.ai.impl.StartServerRecordCallback;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;
import com.pingan.pfmcbase.state.PFMCErrCode;

public class StartRecordCallback implements StartServerRecordCallback {
    public final MultiRecordCertificationActivity activity;

    public StartRecordCallback(MultiRecordCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new StartRecordUiTask(this));

        // The muxer is created, given the projection and started in that order, on whatever thread
        // delivered onSuccess rather than the UI thread.
        if (CommonConstants.isOpenFullScreen()) {
            MultiRecordCertificationActivity.setMuxer(activity, new FullScreenMediaMuxer(true));
            MultiRecordCertificationActivity.getMuxer(activity).setMediaProjection(activity.mediaProjection);
            MultiRecordCertificationActivity.getMuxer(activity).startMuxerThread();
        }
    }


    @Override
    public void onFailure(PFMCErrCode pfmcErrCode) {
        String errorMsg;
        // A null code still produces a message, so the dialog always has a reason to show. For
        // example, a code whose getCode returns 5 gives the text startRecord err(5).
        if (pfmcErrCode != null) {
            errorMsg = "startRecord err(" + pfmcErrCode.getCode() + ")";
        } else {
            errorMsg = "startRecord unkonwn err";
        }
        DrLogger.d("AUDIO_VIDEO", "新远程 | requestStartRecord(), 请求音视频开始录制失败，pfmcErrCode = " + pfmcErrCode);
        MultiRecordCertificationActivity.showStatus(activity, "RTC开始录制失败", errorMsg);
        activity.runOnUiThread(new StartFailedDialog(this, errorMsg, pfmcErrCode));
    }
}
