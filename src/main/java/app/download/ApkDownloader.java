/*
 * Starts an APK download through the system DownloadManager as soon as the object is constructed
 * and saves it under the app's external directory. It watches that download with a receiver
 * registered for the download-complete broadcast. Each broadcast leads to checkDownloadStatus,
 * which looks up the stored download id. Success may show a toast, runs the callback and
 * unregisters the receiver; failure shows a toast and unregisters. startDownload runs inside the
 * constructor, so the callback set afterwards with setCallback must be in place before the
 * completion broadcast arrives.
 */
package app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.quanora.kepler.R;

import app.util.AppUtils;
import app.image.StorageUtils;

import java.io.File;

/**
 * 应用版本更新功能
 */
public class ApkDownloader {

    /**
     * Used for toasts, string resources, the system service lookup and registering and
     * unregistering the receiver.
     */
    public Context context;


    /**
     * Looked up lazily in startDownload; if the lookup returns null, nothing is enqueued and
     * downloadId stays 0.
     */
    public DownloadManager downloadManager;

    /**
     * Id returned by enqueue. checkDownloadStatus filters its query by this id, so the receiver
     * acts only on this download's row.
     */
    public long downloadId;

    /**
     * Enqueues the download and registers the receiver before returning.
     */
    public ApkDownloader(Context context, String url, String filename){
        this.context = context;
        startDownload(url, filename);

    }

    /**
     * 下载完成回调接口
     */
    public interface DownloadCallback{
        /**
         * Called only on STATUS_SUCCESSFUL, after the optional toast and before the receiver is
         * unregistered.
         */
        void onDownloadFinished();
    }

    public DownloadCallback callback;

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores the intent's extras and re-queries by downloadId, so every download-complete
     * broadcast triggers a status check of this download.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDownloadChanged(ApkDownloader.this);
        }
    };

    /**
     * check download status
     */
    public static void onDownloadChanged(ApkDownloader downloader) {
        downloader.checkDownloadStatus();
    }

    /**
     * 根据下载id检查下载状态
     */
    public final void checkDownloadStatus() {
        // If the query returns no row, nothing happens and the receiver stays registered.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Paused, pending and running states do nothing, which leaves the receiver registered
            // for the next broadcast.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // The completion toast appears only while AppUtils reports the app in the
                    // foreground, but the callback runs either way.
                    if(AppUtils.isAppForeground(context)){
                        Toast.makeText(context, context.getString(R.string.app_name) + "下载完成，请到通知栏点击安装", Toast.LENGTH_SHORT).show();
                    }
                    callback.onDownloadFinished();
                    cursor.close();
                    context.unregisterReceiver(receiver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    cursor.close();
                    context.unregisterReceiver(receiver);
                    break;
            }
        }
    }

    /**
     * 注册广播接收器，使用DownloadManager.Request下载apk
     */
    public final void startDownload(String apkURL, String fileName) {
        // The target file is fileName inside StorageUtils.getExternalDir; it becomes the
        // destination Uri below.
        File file = new File(StorageUtils.getExternalDir(context, null), fileName);
        //更新的提示
        Toast.makeText(context, "开始下载，请在通知栏中查看进度。。。", Toast.LENGTH_SHORT).show();
        //通过Url来，创建一个Request
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkURL));
        //通过 setAllowedNetworkTypes 允许移动网络和WiFi下载apk
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //通知栏的可见性
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //显示Notification的标题
        request.setTitle(context.getString(R.string.app_name));
        //可使用请求(request)显示的网络类型以及是否在本地队列中添加此文件到系统的“下载”部分。
        request.setVisibleInDownloadsUi(true);
        //存储apk的地址
        request.setDestinationUri(Uri.fromFile(file));
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        //使用downloadManager下载apk
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }
        //注册一个广播接收器，监听下载完成状态
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

}
