/*
 * Runs on the UI thread once the server confirms recording has begun. It reveals the preview
 * container, resets the shared record timer, then notifies the activity that recording has
 * started.
 */
package com.telravo.multicertification.activity;

import android.view.View;

import app.facecompare.RecordTimer;

public class StartRecordUiTask implements Runnable {
    public final StartRecordCallback callback;

    public StartRecordUiTask(StartRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 此处代码，是在我们的收到音视频实际开始录制的回调后，被调用的回调
        MultiRecordCertificationActivity.getPreviewContainer(callback.activity).setVisibility(View.VISIBLE);
        RecordTimer.getInstance().resetTime();
        MultiRecordCertificationActivity.onRecordStarted(callback.activity);
    }
}
