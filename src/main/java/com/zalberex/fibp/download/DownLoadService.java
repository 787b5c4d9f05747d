/*
 * Keeps one DownloadManager2 in a public static field: onCreate builds it, onStart rebuilds it
 * only when the field is null, and onDestroy stops all its work and clears the field. onBind
 * returns null, so the service cannot be bound.
 */
package com.zalberex.fibp.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import f.g.a.download.DownloadManager2;

/**
 * 下载服务
 */

public class DownLoadService extends Service {

    public static DownloadManager2 downloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = new DownloadManager2(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadManager.stopAll();
        downloadManager = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (downloadManager == null) {
            downloadManager = new DownloadManager2(this);
        }
    }

}
