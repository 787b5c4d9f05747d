/*
 * Base class for a vendor push channel. It holds the token store, the channel's system flag, an
 * optional push setting and a notification-channel id and name. refreshToken stores a token under
 * getSysFlag only when it differs from the saved one; an empty token is always written.
 * createNotificationChannel registers the configured channel on Android O and later, once per id.
 * Subclasses supply startService, isSupport, intent parsing and the log tag.
 */
package com.pingan.papush.base;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

public abstract class PushChannel {

    /**
     * This stays null until a subclass's startService assigns it, so refreshToken calls before
     * that are ignored.
     */
    public TokenStore tokenStore = null;
    public String pushKey, pushValue;
    public String sysFlag = null;

    public PushChannel(String sysFlag) {
        this.sysFlag = sysFlag;
    }

    public void refreshToken(String toke) {
        if (null == tokenStore) {
            return;
        }
        // An empty token is still written, replacing whatever token was saved for this flag.
        if (TextUtils.isEmpty(toke)) {
            PushLog.info(getTag(), "regId is null Exception");
            tokenStore.putToken(getSysFlag(), toke);
            return;
        }
        String value = tokenStore.getToken(getSysFlag());
        // A write happens only when the token changed; for example, saved "abc" and new "abc"
        // skips putToken.
        if (!TextUtils.isEmpty(value) && value.equals(toke)) {
            PushLog.info(getTag(), "regId not need refresh");
        } else {
            tokenStore.putToken(getSysFlag(), toke);
        }
    }

    public void setPushSetting(String key, String value) {
        pushKey = key;
        pushValue = value;
        PushLog.info(getTag(), "setPushSetting " + pushKey + ":" + pushValue);
    }

    public String getSysFlag() {
        return sysFlag;
    }

    public abstract void startService(Context context, TokenStore tokenStore);

    public abstract boolean isSupport(Context context);

    public abstract Intent parseMsgFromIntent(Intent intent);

    public abstract String getTag();

    public String notificationChannelId;
    public String notificationChannelName;

    public void setNotificationChannel(String channelId, String channelName) {
        notificationChannelId = channelId;
        notificationChannelName = channelName;
        PushLog.info(getTag(), "setNotificationChannel " + channelId + ":" + channelName);
    }

    /**
     * This does nothing until setNotificationChannel has supplied both a non-empty id and a
     * non-empty name.
     */
    public void createNotificationChannel(Context context) {
        if (null == context ||
                TextUtils.isEmpty(notificationChannelId) ||
                TextUtils.isEmpty(notificationChannelName)) {
            return;
        }
        // NotificationChannel exists only from API 26, so older devices return here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        PushLog.info(getTag(), "createNotificationChannel " + notificationChannelId + ":" + notificationChannelName);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            return;
        }
        NotificationChannel channelOld = notificationManager.getNotificationChannel(notificationChannelId);
        // An existing channel is left as it is, so a later name change for the same id is not
        // applied.
        if (null != channelOld) {
            return;
        }
        NotificationChannel channelNew = new NotificationChannel(notificationChannelId,
                notificationChannelName, NotificationManager.IMPORTANCE_DEFAULT);
        channelNew.setShowBadge(true);
        notificationManager.createNotificationChannel(channelNew);
    }

    /**
     * Default no-op hook that subclasses may override.
     */
    public void clearNotification(Context context) {

    }

    public void initApplication(Application application) {

    }
}
