/*
 * Runs on the UI thread after a video download completes. It closes the percent dialog if it is
 * showing, has the activity media-scan the downloaded file, and then shows the video copy dialog
 * with the callback's text, bean and position.
 */
package com.zalberex.fibp.circle.activity;

import app.download.core.task.DownloadTask;

public class CompleteRunnable implements Runnable {
    public final DownloadCallback callback;
    public final DownloadTask task;

    public CompleteRunnable(DownloadCallback callback, DownloadTask task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        if (this.callback.dialog.isShowing()) {
            this.callback.dialog.dismiss();
        }
        CircleSelectActivity activity = this.callback.activity;
        String filePath = this.task.getFilePath();
        CircleSelectActivity.callScanFile(activity, filePath);
        activity = this.callback.activity;
        CircleSelectActivity.callShowCopyDialog(activity, true, this.callback.text, this.callback.bean, this.callback.position);
    }
}
