/*
 * Turns itself into a foreground service and uses the permission result passed in its start intent
 * to obtain a MediaProjection for screen capture. A caller first registers a ScreenRecordCallBack
 * through the static setter. It then starts the service with the extras "resultCode" and
 * "mediaProjectionIntent". onStartCommand goes foreground, builds the projection and passes it to
 * that callback. onBind, onDestroy, onStartCommand and createNotificationChannel first hand their
 * arguments to PatchProxy.proxy; when the result reports isSupported, they return that result (or
 * just return) and skip their own body.
 */
package com.garnonia.base.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.Objects;

public class ScreenRecorderService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;


    // 录屏回调
    public interface ScreenRecordCallBack {
        /**
         * Called from onStartCommand on the main thread, once for each start that carries an
         * intent; the projection can be null when getMediaProjection rejects the result code or
         * data.
         */
        void onMediaProjection(MediaProjection mediaProjection);
    }

    /**
     * Static, so the last registered callback applies to every later start and stays referenced
     * after the service is destroyed; passing null stops the hand-off.
     */
    private static ScreenRecordCallBack mScreenRecordCallBack;

    /**
     * Holds the projection from the most recent start that carried an intent; each such start
     * overwrites it.
     */
    public MediaProjection mMediaProjection;

    public static void setScreenRecordCallBack(ScreenRecordCallBack mScreenRecordCallBack) {
        ScreenRecorderService.mScreenRecordCallBack = mScreenRecordCallBack;
    }

    public ScreenRecorderService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered: unless the proxy handles the call, any bind attempt throws, so
        // the service can only be started.
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ intent }, this, changeQuickRedirect, false, 3231, new Class[]{Intent.class}, IBinder.class);
        if (_hotfixPatch.isSupported) {
            return (IBinder) _hotfixPatch.result;
        }
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3233, new Class[]{}, Void.TYPE);
        if (_hotfixPatch.isSupported) {
            return;
        }
        super.onDestroy();
        // Only the manager reference is cleared here; mMediaProjection and the static callback
        // keep their values.
        mediaProjectionManager = null;
    }

    /**
     * 真正的执行逻辑在这，这里创建录屏对象，当录屏结束时，就stop这个service就行了
     * 这样系统就会回调onDestroy() 方法
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ intent, new Integer(flags), new Integer(startId) }, this, changeQuickRedirect, false, 3230, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (_hotfixPatch.isSupported) {
            return ((Integer) _hotfixPatch.result).intValue();
        }
        // Going foreground comes before getMediaProjection because newer Android releases refuse a
        // projection unless a foreground service is already running.
        createNotificationChannel();    // 将此 Service 转为前台服务
        // super.onStartCommand at the end returns START_STICKY by default, so the system may
        // restart the service with a null intent; then only the foreground step runs and no
        // projection is built.
        if (intent != null) {
            // A missing extra defaults to -1, which equals Activity.RESULT_OK, so an absent code
            // reaches getMediaProjection as if the request had been granted.
            resultCode = intent.getIntExtra("resultCode", -1);
            mediaProjectionIntent = intent.getParcelableExtra("mediaProjectionIntent");

            Object systemService = getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // Fails fast with a NullPointerException if the system service is unavailable, before
            // the cast below.
            Objects.requireNonNull(systemService);
            mediaProjectionManager = (MediaProjectionManager) systemService;
            mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, mediaProjectionIntent);

            // With no callback registered, the projection is still created and is kept only in
            // mMediaProjection.
            if (null != mScreenRecordCallBack) {
                mScreenRecordCallBack.onMediaProjection(mMediaProjection);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private int resultCode;
    private Intent mediaProjectionIntent;
    private MediaProjectionManager mediaProjectionManager;

    /**
     * 将 Service 设置为前台进程
     */
    private void createNotificationChannel() {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3232, new Class[0], Void.TYPE);
        if (_hotfixPatch.isSupported) {
            return;
        }
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); //获取一个Notification构造器

        /*以下是对Android 8.0的适配*/
        //普通notification适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The notification uses the same channel id as the channel created just below, and
            // that channel must exist before startForeground posts the notification.
            builder.setChannelId("notification_id");
        }
        //前台服务notification适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            // Low importance keeps the ongoing notification quiet; creating the channel again with
            // the same id on each start does not add a second channel.
            NotificationChannel channel = new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = builder.build(); // 获取构建好的Notification
        // A fixed notification id means repeated starts update one notification instead of adding
        // more.
        startForeground(100, notification);
    }
}
