/*
 * Turns a download fraction into a whole percent and writes it into the callback's percent view;
 * DownloadCallback posts it to the UI thread.
 */
package com.zalberex.fibp.circle.activity;

public class ProgressRunnable implements Runnable {
    public final DownloadCallback callback;
    public final float progress;

    public ProgressRunnable(DownloadCallback callback, float progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            float p = this.progress;
            p *= 100;
            // The cast truncates: 0.456 becomes 45.6 and then 45, shown as 45%.
            int percentage = (int) p;
            String percentText = String.format("%d%%", new Object[]{Integer.valueOf(percentage)});
            this.callback.percentView.setText(percentText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
