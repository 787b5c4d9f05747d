package com.zalberex.fibp.sharesdk.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 媒体扫描监听
 */

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Keeps a reference to the activity so the scan-completed callback can reach it.
     */
    public final ShareActivity activity;

    public MediaScanListener(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scan reports on its own thread; the result goes back to the screen's.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showShareMessage("已保存到相册");
                ShareActivity.callHandleSendResult(activity, "0");
            }
        });
    }
}
