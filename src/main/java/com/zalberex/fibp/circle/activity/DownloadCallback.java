/*
 * Follows one video download started by downloadVideo and mirrors it in the percent dialog. Start
 * shows the dialog, while pause and error dismiss it. Progress posts a ProgressRunnable only while
 * the dialog is showing, and completion posts a CompleteRunnable; both posts are skipped once the
 * activity has no context or is finishing. The dialog, percent view, text, bean and position are
 * fixed at construction and read by the two runnables.
 */
package com.zalberex.fibp.circle.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.zalberex.fibp.circle.bean.HomeCircleBean;

import app.download.core.task.DownloadTask;
import f.g.a.download.DownloadListener2;

public class DownloadCallback implements DownloadListener2 {
    public final CircleSelectActivity activity;
    public final Dialog dialog;
    public final TextView percentView;
    public final String text;
    public final HomeCircleBean bean;
    public final int position;

    public DownloadCallback(CircleSelectActivity activity, Dialog dialog, TextView percentView, String text, HomeCircleBean bean, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.percentView = percentView;
        this.text = text;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onPause(DownloadTask downloadTask, boolean resumable) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onError(DownloadTask downloadTask) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onProgress(DownloadTask downloadTask, boolean resumable) {
        // Fraction of bytes done, from 0 to 1, e.g. 25 of 100 bytes gives 0.25. With zero total
        // bytes the float division gives NaN or infinity instead of throwing.
        float progress = (float) downloadTask.getCompletedBytes() / downloadTask.getTotalBytes();
        if (this.dialog.isShowing()) {
            if (CircleSelectActivity.getContextOf(this.activity) != null && !this.activity.isFinishing()) {
                this.activity.runOnUiThread(
                    new ProgressRunnable(this, progress)
                );
            }
        }
    }

    @Override
    public void onStart(DownloadTask downloadTask) {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    @Override
    public void onComplete(DownloadTask downloadTask) {
        if (CircleSelectActivity.getContextOf(this.activity) != null) {
            if (!this.activity.isFinishing()) {
                this.activity.runOnUiThread(
                    new CompleteRunnable(this, downloadTask)
                );
            }
        }
    }
}
