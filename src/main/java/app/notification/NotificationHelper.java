/*
 * Turns an incoming push message into a status-bar notification whose tap target depends on the
 * message type and on whether StringUtils2.isAppAlive reports the app alive. showNotification
 * looks up the NotificationManager, takes a title from getTitle and a styled builder from
 * buildNotificationBuilder, then fills an Intent aimed at ProxyActivity before posting. When the
 * app is alive that Intent carries a router path; otherwise it carries a splash path plus a jumpTo
 * screen name. The instance is shared through getInstance, and buildNotificationBuilder and
 * cancelAll rely on the notificationManager field that showNotification sets.
 */
package app.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Patterns;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.notifiction.ProxyActivity;

import app.util.AppUtils;
import app.log.Logger2;
import app.config.ServerConfig;
import app.search.StringUtils2;
import app.router.navigation.Router2;

import java.util.Set;

/**
 * showNotification and cancelAll are synchronized on the instance, so two pushes arriving together
 * are posted one after the other and do not interleave their writes to notificationId,
 * notificationManager and lastNotifyTime.
 */
public class NotificationHelper {


    public static NotificationHelper instance;

    public Context context;

    public AudioManager audioManager;


    /**
     * Id of the most recent post. Each showNotification call draws a new one from the clock, so a
     * new notification normally appears beside earlier ones instead of replacing them.
     */
    public int notificationId;

    /**
     * Creates the single instance on the first call, guarded by the class lock so concurrent first
     * calls make only one. It keeps the application context, so the instance never holds on to the
     * caller's activity; a context passed on later calls is ignored.
     */
    public static NotificationHelper getInstance(Context context) {

        synchronized (NotificationHelper.class) {
            if (instance == null) {
                instance = new NotificationHelper(context.getApplicationContext());
            }
        }

        return instance;
    }

    /**
     * Only the audio and activity services are fetched here. The notification manager is looked up
     * in showNotification, so it stays null until the first notification is posted.
     */
    public NotificationHelper(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Assigned on each showNotification call. cancelAll and buildNotificationBuilder read it and
     * see null before that first call.
     */
    public NotificationManager notificationManager;
    public Notification notification;
    public ActivityManager activityManager;
    /**
     * Time in ms of the last notification that was given sound and vibration. It starts at 0, so
     * the first notification always gets them.
     */
    public long lastNotifyTime;
    public String lastUrl;
    public boolean silent;

    /**
     * On Android O and later every notification is posted to this channel, which
     * buildNotificationBuilder creates inside the group below.
     */
    public final String channelId = "com.zhc.cmu.notification";
    public final String channelName = "消息通知";

    public final String groupId = "com.zhc.cmu.notification_group";
    public final String groupName = "notification_normal_group_name";


    public int initialState;
    public int defaultState = 1;

    /**
     * Sent as the id extra on integration notifications; nothing in this class assigns it.
     */
    public String userId;

    /**
     * Maps the message type to a fixed title. Only "others" keeps localTitle; any listed type
     * ignores it, and an unknown type gets the app title, in its debug variant when
     * ServerConfig.isDebug is set. For example, getTitle("A", "others") returns "A", while
     * getTitle("A", "renewal") returns the renewal title and getTitle("A", "xyz") returns the app
     * title.
     */
    public final String getTitle(String localTitle, String originType) {
        String title = localTitle;
        switch (originType) {
            case "customerTrend":
                title = "客户动态";
                break;
            case "renewal":
                title = "续保提醒";
                break;
            case "products":
            case "product":
                title = "产品上新";
                break;
            case "cardRemind":
                title = "卡券提醒";
                break;
            case "activityNotice":
            case "activityNotice-product":
                title = "活动通知";
                break;
            case "findInfo":
                title = "发现资讯";
                break;
            case "others":
                break;
            case "commentReply":
                title = "评论回复";
                break;
            case "announce":
                title = "系统公告";
                break;
            case "orderMoney":
                title = "订单及推广费";
                break;
            case "integration":
                title = "积分提醒";
                break;
            case "integrationChange":
                title = "积分变动";
                break;
            case "askbobRemind":
                title = "小博同学提示";
                break;
            case "auditChainNotice":
                title = "离职服务提醒";
                break;
            default:
                if (ServerConfig.isDebug) {
                    title = "星河助手测试";
                } else {
                    title = "星河助手";
                }
                break;
        }
        return title;
    }

    /**
     * Removes every notification this app has posted, but only once showNotification has run;
     * before that notificationManager is null and the call does nothing. Failures are logged
     * instead of thrown.
     */
    public synchronized void cancelAll() {
        try {
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            Logger2.logInfo("MessageNotification", e.toString());
        }

    }

    /**
     * Returns a builder with a big-text body, the push icon, ticker and title, auto-cancel on tap
     * and maximum priority. The caller still sets the content intent and posts it. It uses the
     * notificationManager field, so showNotification must assign that field first.
     */
    public final NotificationCompat.Builder buildNotificationBuilder(String remindContent, String title) {

        // On O and later a notification posted to a channel that does not exist is not shown, so
        // the group and channel are registered before the builder is tied to channelId. Repeating
        // the call with the same ids on later notifications does not create duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannelGroup normal_Group = new NotificationChannelGroup(groupId, groupName);
            notificationManager.createNotificationChannelGroup(normal_Group);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setGroup(groupId);
            // Private visibility hides the message body on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            // Below O there are no channels, so the builder is created without a channel id.
            builder = new NotificationCompat.Builder(context);
        }

        // The big-text style lets the whole message show when the notification is expanded, not
        // just one truncated line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                .bigText(remindContent);
        builder.setStyle(style);
        builder.setSmallIcon(R.mipmap.txh_push);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.txh_push);
        builder.setLargeIcon(icon);

        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(remindContent);

        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);

        // Priority only takes effect below O; on O and later the channel's default importance
        // decides how the notification is presented.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Sound and vibration at most once every 5 seconds
        if ((System.currentTimeMillis() - lastNotifyTime) >= 5000) {
            // Example: with posts at 0 s, 3 s and 6 s, the first and third ring and vibrate and
            // the second is silent, because lastNotifyTime only moves when sound is granted.
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
            lastNotifyTime = System.currentTimeMillis();
        }
        return builder;
    }

    /**
     * sourceName is the fallback title, noticeExcerption the body, remindId the message's URL or
     * id, type selects both the title and the tap target, and targetClass is an optional class
     * name or target string for some types. The passed context is used for the alive check, the
     * class lookups and StringUtils2.parseIntent, while the stored application context builds
     * intents and pending intents. Some types post early and return, and several paths return
     * without posting anything.
     */
    public synchronized void showNotification(Context context, String sourceName, String noticeExcerption, String remindId, String type, String targetClass) {
        // Casting the current time to int keeps only its low 32 bits, so the id may be negative.
        // Two posts in the same millisecond share an id, and the second replaces the first.
        notificationId = (int) System.currentTimeMillis();
        String remindContent = noticeExcerption;
        String title = getTitle(sourceName, type);
        // Assigned before buildNotificationBuilder is called, because that method needs it to
        // register the channel.
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = buildNotificationBuilder(remindContent, title);
        Intent intent = new Intent();

        // ProxyActivity is the default tap target. These extras identify the tapped message, and
        // the branches below add where to go.
        intent.setClass(this.context, ProxyActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("localSourceId", remindId);
        intent.putExtra("localSourceName", sourceName);
        intent.putExtra("localSourceType", type);
        // The branches that open a details page fill this bean, and it is sent inside a Bundle
        // under the key bundle.
        DetailsBean bean = new DetailsBean();
        bean.setId("notification");
        bean.setInfoId("notification");
        String contentLog = "content==>" + remindContent;
        String urlLog = "url==>" + remindId;
        String typeLog = "type==>" + type;
        // Two route sets follow. When the app is alive, extras carry a _router_path for
        // ProxyActivity; otherwise they carry /app/splash plus a jumpTo screen name.
        if (StringUtils2.isAppAlive(context)) {
            // A push with no type opens the message center.
            if (StringUtils2.isEmpty(type)) {
                intent.putExtra("_router_path", "/msg/center");
                intent.putExtra("type", "MessageCenterActivity");
                // Each pending intent uses the uptime in ms as its request code, so it differs
                // from those of notifications still showing and keeps its own extras.
                // FLAG_CANCEL_CURRENT replaces any pending intent that does match.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this.context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(resultPendingIntent);
            } else {
                if ("integration".equals(type)) {
                    // In the foreground the score page is offered through a notification. In the
                    // background it is opened at once through Router2, and no notification is
                    // posted.
                    if (AppUtils.isAppForeground(this.context)) {
                        intent.putExtra("isNotification", 1);
                        intent.putExtra("id", this.userId);
                        intent.putExtra("_router_path", "/user/operative/score/get");
                        intent.putExtra("integral_content", remindContent);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        builder.setContentIntent(PendingIntent.getActivity(this.context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT));
                        notification = builder.build();

                        notificationManager.notify(notificationId, notification);
                    } else {
                        // Starting an activity from the application context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        Router2.getInstance()
                                .build("/user/operative/score/get")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .withString("integral_content", remindContent)
                                .navigate(this.context);
                    }
                    return;
                } else if ("renewal".equals(type)) {
                    intent.putExtra("_router_path", "/insurance/renew");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    builder.setContentIntent(PendingIntent.getActivity(this.context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT));
                    notification = builder.build();
                    notificationManager.notify(notificationId, notification);
                    return;
                } else if ("holderInvited".equals(type)) {
                    intent.putExtra("_router_path", "/group/bind");
                    intent.putExtra("data", remindId);
                    intent.putExtra("name", noticeExcerption);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    builder.setContentIntent(PendingIntent.getActivity(this.context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT));
                    notification = builder.build();
                    notificationManager.notify(notificationId, notification);
                    return;
                } else {
                    intent.putExtra("_router_path", "/web/details");
                    bean.setIsNotification(1);
                    bean.setDetailsType("50");
                }
                switch (type) {
                    case "askbobRemind":
                        // Only an askbob URL makes targetClass the activity class. For targetClass
                        // "com.example.Foo?a=1&b=2", the class com.example.Foo is loaded and the
                        // extras a="1" and b="2" are added. If the class is not found, the intent
                        // stays on ProxyActivity.
                        if (!StringUtils2.isEmpty(remindId) && remindId.contains("pai://askbob/")) {
                            intent.putExtra("fromNotification", "true");
                            intent.putExtra("getToUrl", remindId);
                            try {
                                if (targetClass.indexOf("?") != -1) {
                                    Class<?> aClass = Class.forName(targetClass.substring(0,
                                            targetClass.indexOf("?")));
                                    // setClass changes only the target component; the extras
                                    // already put on the intent are kept.
                                    intent.setClass(context, aClass);
                                    Set<String> queryParameterNames = Uri.parse(targetClass).getQueryParameterNames();
                                    if (!queryParameterNames.isEmpty()) {
                                        for (String key : queryParameterNames) {
                                            String queryParameter = Uri.parse(targetClass).getQueryParameter(key);
                                            intent.putExtra(key, queryParameter);
                                        }
                                    }
                                } else {
                                    final Class<?> aClass = Class.forName(targetClass);
                                    intent.setClass(context, aClass);
                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                        } else if (!StringUtils2.isEmpty(targetClass)) {
                            try {
                                intent = StringUtils2.parseIntent(context, targetClass);
                                if (intent == null) return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // These types keep the web details route, with remindId as the URL.
                    case "findInfo":
                    case "customerTrend":
                    case "integrationChange":
                        break;
                    case "activityNotice":
                        if (!StringUtils2.isEmpty(targetClass)) {
                            try {
                                intent = StringUtils2.parseIntent(context, targetClass);
                                if (intent == null) return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "orderMoney":
                        // A remindId that is neither a valid URL nor a web-URL match is taken as
                        // an order id and opens the order detail page. A URL stays on the web
                        // details route.
                        if (!(URLUtil.isValidUrl(remindId) || Patterns.WEB_URL.matcher(remindId).matches())) {
                            intent.putExtra("orderId", remindId);
                            intent.putExtra("_router_path", "/order/detail");
                            intent.putExtra("isNotification", 1);
                        }
                        break;
                    case "activityNotice-product":
                    case "product":
                        // Product types use details type 3 and also pass remindId as the detail
                        // URL.
                        bean.setDetailsType("3");
                        bean.setDetailUrl(remindId);
                        break;
                    case "cardRemind":
                    case "commentReply":
                    case "announce":
                    case "products":
                    case "others":
                    case "auditChainNotice":
                        break;
                    case "customerService":
                        // A customerService message shows the in-app top banner for remindId at
                        // once and still goes on to post the notification.
                        ToastHelper.showToast(this.context, remindId);
                        break;
                    // Any type not listed posts nothing.
                    default:
                        return;
                }
                // Shared tail of the alive branch: remindId becomes the bean URL, the bean travels
                // in a Bundle, and the notification is posted at the end of the method.
                bean.setUrl(remindId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("detailsBean", bean);
                intent.putExtra("bundle", bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                builder.setContentIntent(PendingIntent.getActivity(this.context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT));
            }
        } else {
            // When the app is not alive, the tap starts at the splash route, and jumpTo names the
            // screen to open after it.
            intent.putExtra("_router_path", "/app/splash");
            intent.putExtra("type", type);
            if (StringUtils2.isEmpty(type)) {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("jumpTo", "MainActivity");
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this.context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(resultPendingIntent);
            } else {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                bean.setIsNotification(1);
                bean.setDetailsType("50");
                // Here each type maps to a jumpTo name instead of a router path, and details pages
                // get jumpForm "notification".
                switch (type) {

                    case "askbobRemind":
                        // Here an askbob URL only adds its extras. A non-empty targetClass sets
                        // the class whether or not remindId is an askbob URL.
                        if (!StringUtils2.isEmpty(remindId) && remindId.contains("pai://askbob/")) {
                            intent.putExtra("fromNotification", "true");
                            intent.putExtra("getToUrl", remindId);

                        }
                        if (!StringUtils2.isEmpty(targetClass)) {
                            try {
                                if (targetClass.indexOf("?") != -1) {
                                    Class<?> aClass = Class.forName(targetClass.substring(0,
                                            targetClass.indexOf("?")));
                                    intent.setClass(context, aClass);
                                    Set<String> queryParameterNames = Uri.parse(targetClass).getQueryParameterNames();
                                    if (!queryParameterNames.isEmpty()) {
                                        for (String key : queryParameterNames) {
                                            String queryParameter = Uri.parse(targetClass).getQueryParameter(key);
                                            intent.putExtra(key, queryParameter);
                                        }
                                    }
                                } else {
                                    final Class<?> aClass = Class.forName(targetClass);
                                    intent.setClass(context, aClass);
                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "activityNotice":
                        // A targetClass is passed through as the jumpTo value; without one, the
                        // details page opens.
                        if (!StringUtils2.isEmpty(targetClass)) {
                            intent.putExtra("jumpTo", targetClass);
                        } else {
                            bean.setJumpForm("notification");
                            intent.putExtra("jumpTo", "DetailsActivity");
                        }
                        break;
                    case "activityNotice-product":
                    case "product":
                        bean.setDetailsType("3");
                        bean.setDetailUrl(remindId);
                        bean.setJumpForm("notification");
                        intent.putExtra("jumpTo", "DetailsActivity");
                        break;
                    case "findInfo":
                    case "customerTrend":
                    case "integrationChange":
                    case "cardRemind":
                    case "commentReply":
                    case "announce":
                    case "products":
                    case "others":
                    case "auditChainNotice":
                        bean.setJumpForm("notification");
                        intent.putExtra("jumpTo", "DetailsActivity");
                        break;
                    case "orderMoney":
                        if (!(URLUtil.isValidUrl(remindId) || Patterns.WEB_URL.matcher(remindId).matches())) {
                            intent.putExtra("jumpTo", "OrderDetailsActivity");
                            intent.putExtra("orderId", remindId);
                            intent.putExtra("isNotification", 1);
                        }
                        break;
                    // integration, renewal and holderInvited post right away, without the details
                    // bundle or the task flags set in the shared tail.
                    case "integration":
                        intent.putExtra("isNotification", 1);
                        intent.putExtra("id", this.userId);
                        intent.putExtra("jumpTo", "GetIntegralActivity");
                        intent.putExtra("integral_content", remindContent);
                        PendingIntent resultPendingIntent = PendingIntent.getActivity(this.context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        builder.setContentIntent(resultPendingIntent);
                        notification = builder.build();
                        notificationManager.notify(notificationId, notification);
                        return;
                    case "renewal":
                        intent.putExtra("jumpTo", "RenewInsurActivity");
                        intent.putExtra("backHome", "backHome");
                        PendingIntent resultPending = PendingIntent.getActivity(this.context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        builder.setContentIntent(resultPending);
                        notification = builder.build();
                        notificationManager.notify(notificationId, notification);
                        return;
                    case "holderInvited":
                        intent.putExtra("jumpTo", "BindGroupOwnerActivity");
                        intent.putExtra("data", remindId);
                        intent.putExtra("name", noticeExcerption);
                        PendingIntent resultPendingIntents = PendingIntent.getActivity(this.context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        builder.setContentIntent(resultPendingIntents);
                        notification = builder.build();
                        notificationManager.notify(notificationId, notification);
                        return;
                    // Any other type, customerService included, posts nothing when the app is not
                    // alive.
                    default:
                        return;
                }
                bean.setUrl(remindId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("detailsBean", bean);
                intent.putExtra("bundle", bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                builder.setContentIntent(PendingIntent.getActivity(this.context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT));
            }
        }
        // Reached by both empty-type paths and by the shared tails of both branches.
        notification = builder.build();

        notificationManager.notify(notificationId, notification);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }
}
