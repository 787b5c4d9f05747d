/*
 * Builds and posts one notification per show call and reports opened messages. show picks the
 * channel (the caller's, else the configured one, else the default) and creates it on Android O
 * and later when it is missing. It then turns the action characters into light, vibration and
 * sound defaults and adds visibility, images, style and a tap intent before posting under
 * notifyId. load fetches both images on the calling thread, so show blocks until both fetches end.
 */
package com.pingan.papush.push.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.push.core.PullStatistics;
import com.pingan.papush.push.entity.PushConfig;
import com.pingan.papush.push.util.AndroidUtils;
import com.pingan.papush.push.util.PushUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * Puts the push SDK's notifications up and reports their clicks. The action holds four bits
 * (lights, vibration, sound from the left; "0000" none of them); smode 2 shows the message on
 * the lock screen.
 */
public class AacRequester {
    private static final String TAG = "PAPush.Notifier";
    private static final String DEFAULT_CHANNEL = "papush_default";
    private static final AacRequester INSTANCE = new AacRequester();

    public static AacRequester getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String title, String content, Intent activityIntent, String action,
                     int smode, Intent clickIntent, int notifyId, String sound, String channelId,
                     String imageUrl, String bigImageUrl, String category, String channelName, int importance) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // notify[0] is taken as the configured channel id and notify[1] as its name; with no id
        // from the caller or the config, both id and name become "papush_default".
        String[] notify = PushConfig.getInstance().getNotifyConfig();
        if (TextUtils.isEmpty(channelId)) {
            channelId = TextUtils.isEmpty(notify[0]) ? DEFAULT_CHANNEL : notify[0];
            channelName = TextUtils.isEmpty(notify[1]) ? channelId : notify[1];
        } else if (TextUtils.isEmpty(channelName)) {
            channelName = channelId;
        }
        // A channel that already exists keeps its own name and level, so a new importance only
        // takes effect for a new channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            // Levels outside IMPORTANCE_MIN..IMPORTANCE_HIGH, such as IMPORTANCE_NONE or
            // IMPORTANCE_MAX, fall back to IMPORTANCE_DEFAULT.
            int level = importance >= NotificationManager.IMPORTANCE_MIN && importance <= NotificationManager.IMPORTANCE_HIGH
                    ? importance : NotificationManager.IMPORTANCE_DEFAULT;
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, level));
        }
        int defaults = 0;
        // action must hold at least three characters, because indexes 0, 1 and 2 are read and a
        // shorter string makes charAt throw before anything is posted.
        if (action.charAt(0) == '1') {
            defaults |= NotificationCompat.DEFAULT_LIGHTS;
        }
        if (action.charAt(1) == '1') {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon(context))
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // A sound name found under res/raw plays that file, and an unknown name falls back to the
        // default sound; for that reason setDefaults is only called after this block.
        if (action.charAt(2) == '1') {
            int soundId = AndroidUtils.getResourceId(context, "raw", sound);
            if (soundId != 0) {
                builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId));
            } else {
                defaults |= NotificationCompat.DEFAULT_SOUND;
            }
        }
        builder.setDefaults(defaults);
        if (!TextUtils.isEmpty(category)) {
            builder.setCategory(category);
        }
        // Bit 1 of smode is tested, so smode 2 or 3 gives public lock-screen visibility and smode
        // 1 does not.
        if (PushUtils.hasFlag(smode, 1)) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }
        Bitmap largeIcon = load(imageUrl);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        Bitmap bigPicture = load(bigImageUrl);
        if (bigPicture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        }
        // notifyId doubles as the request code, so each notification keeps its own PendingIntent,
        // while a repeat of the same id updates the earlier one's extras; the activity intent wins
        // over the broadcast one.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (activityIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, activityIntent, flags));
        } else if (clickIntent != null) {
            builder.setContentIntent(PendingIntent.getBroadcast(context, notifyId, clickIntent, flags));
        }
        manager.notify(notifyId, builder.build());
        PushLog.info(TAG, "notified " + notifyId + " " + title);
    }

    /** Tells the gateway that a message was opened. */
    public void reportClick(Context context, String msgId) {
        if (!TextUtils.isEmpty(msgId)) {
            PullStatistics.recordPull(context, msgId, context.getPackageName(), 3);
        }
    }

    /**
     * Falls back from the papush_notification_icon drawable to the app's icon and then to the
     * system chat icon, so a zero id never reaches setSmallIcon.
     */
    private static int smallIcon(Context context) {
        int icon = AndroidUtils.getImageResId(context, "papush_notification_icon");
        if (icon == 0) {
            icon = context.getApplicationInfo().icon;
        }
        return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
    }

    private static Bitmap load(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Any failure, a malformed URL or no network included, is logged and yields null, so show
        // goes on without that image.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            PushLog.error(TAG, "image " + url + " failed: " + e.getMessage());
            return null;
        }
    }
}
