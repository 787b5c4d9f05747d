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
    public native void onScanCompleted(String path, Uri uri);
}
