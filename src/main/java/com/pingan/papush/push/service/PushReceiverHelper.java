/*
 * Turns push payloads carried in intents into app behaviour. Pass-through messages go to the
 * registered receiver listeners, display messages become system notifications, and clicks on those
 * notifications open a screen, the launcher entry or a web page. Each payload must match the local
 * app key and pass a signature check over title, content and app key; only a click whose "from"
 * field is set skips both checks. Shown and clicked message IDs are appended to "&"-terminated
 * strings in MsgIdCache and then handed to PullStatistics for upload. The two static listener
 * lists and the pending-uninstall fields are process-wide state shared by every caller.
 */
package com.pingan.papush.push.service;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.base.StringUtil2;
import com.pingan.papush.push.core.BackgroundExecutor;
import com.pingan.papush.push.core.PullStatistics;
import com.pingan.papush.push.util.AndroidUtils;
import com.pingan.papush.push.util.MsgIdCache;
import com.pingan.papush.push.util.PushSettings;
import com.pingan.papush.push.util.PushUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地消息、推送消息接收助手类
 */
public final class PushReceiverHelper {
    /**
     * Tag passed to every PushLog call in this class.
     */
    private static String logTag = "PAPush.PushReceiver";

    /**
     * Receiver listeners are called in list order by dispatchMessage, and the first one that
     * returns true stops the rest. The list is static, so registrations last for the whole process
     * until they are removed or cleared.
     */
    private static List<PushReceiverListener> receiverListeners
            = new ArrayList<PushReceiverListener>();

    // 监听通知消息展示，如果有需要可以实现PushNotificationListener接口，并用addNotificationListener
    // 加入集合中。
    private static List<PushNotificationListener> notificationListeners
            = new ArrayList<PushNotificationListener>();

    /**
     * Set together with pendingUninstallPkg by prepareUninstallUpload. Nothing in this class runs
     * the task; it is only stored here for another caller to run later.
     */
    public static Runnable pendingUninstallTask = null;
    public static String pendingUninstallPkg = null;

    /**
     * 记录消息已展示
     */
    public static void recordShowMsg(Context context, String msgId) {
        // Delegates to saveShowMsgId, which deduplicates the ID and then starts an upload of show
        // statistics.
        saveShowMsgId(context, msgId);
    }

    /**
     * Accepts exactly three command strings. Null, empty or unknown commands return false, so
     * handleServiceCommand ignores them.
     */
    private static boolean isServiceCommand(String cmd) {
        if (StringUtil2.isEmpty(cmd)) {
            return false;
        }

        if ("service-relive".equals(cmd)
                || "service-ping".equals(cmd)
                || "service-wake-up".equals(cmd)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 透传消息回调{@link com.pingan.papush.push.service.PushReceiverListener}的onMessage()方法
     *
     * @param context 上下文
     * @param intent  携带上下文的Intent对象
     */
    public static void dispatchMessage(final Context context, Intent intent) {
        // The payload is a JSON string in the "message_string" extra. A missing or empty extra
        // ends the method with no callback.
        String msg = intent.getStringExtra("message_string");
        PushLog.error(logTag, "message :" + msg);

        if (StringUtil2.isEmpty(msg)) {
            return;
        }

        try {
            JSONObject msgJson = new JSONObject(msg);
            // 验证应用身份
            String msgAppKey = msgJson.optString("app");
            // A message addressed to another app key is dropped before its ID or signature is
            // read.
            if (!checkAppKey(context, msgAppKey)) {
                return;
            }
            String msgId = msgJson.optString("id");
            PushLog.error(logTag, "message msgId:" + msgId);

            final String title = msgJson.optString("title");
            final String content = msgJson.optString("content");
            String dna = msgJson.optString("dna");

            // 消息签名验证通过后执行业务逻辑
            if (SignatureVerifier.verifySignature(context, title + content + PushUtils.getAppKey(context), dna)) {
                // The map stays empty when "ex" is absent or JSON null, so listeners always
                // receive a non-null map built here.
                HashMap<String, String> extention = new HashMap<String, String>();
                if (!msgJson.isNull("ex")) {
                    JSONObject exJson = msgJson.getJSONObject("ex");
                    extention = PushUtils.parseMap(exJson.toString());
                    PushLog.error(logTag, "msg extention : " + extention);
                }

                if (receiverListeners != null && receiverListeners.size() > 0) {
                    PushLog.error(logTag, "rListenerList size:" + receiverListeners.size());
                    // An exception thrown by one listener is logged and the loop moves on, so one
                    // faulty listener does not block the ones after it.
                    for (PushReceiverListener listener : receiverListeners) {
                        try {
                            boolean result = listener.onMessage(context, title, content, extention);
                            PushLog.error(logTag, "listener onMessage :" + result);
                            // A true result means the message was consumed, and later listeners
                            // are not called.
                            if (result) {
                                break;
                            }
                        } catch (Exception e) {
                            PushLog.error(logTag, "onMessage exception :" + e.getMessage());
                        }
                    }
                }
            } else {
                PushLog.error(logTag, "Rsa doCheck fail");
            }
        } catch (JSONException e) {
            PushLog.error(logTag, "msg exception :" + e.getMessage());
        }
    }

    /**
     * 推送点击回调汇报
     *
     * @param context 上下文
     * @param intent  携带上下文的Intent对象
     */
    public static void handleMessageIntent(final Context context, Intent intent) {
        // When push is disabled, clicks are ignored entirely, so nothing is reported and no screen
        // opens.
        if (PushUtils.isPushDisabled()) {
            return;
        }

        String msg = intent.getStringExtra("message_string");
        if (StringUtil2.isEmpty(msg)) {
            return;
        }
        try {
            JSONObject msgJson = new JSONObject(msg);
            handleClickEvent(context, intent, msgJson);
        } catch (JSONException e) {
        }
    }


    /**
     * Records a clicked message ID. The stored value is a list of IDs, each ending in "&".
     * Example: stored "a1&b2&" becomes "&a1&b2&" for the search, and "b2" is found as "&b2&", so
     * nothing is appended. Without the leading "&" a new ID "1" could match inside "a1&".
     */
    private static void saveOpenId(final Context context, final String openId) {
        try {
            String openIdValue = MsgIdCache.get("mpush_open_id");
            if (StringUtil2.isEmpty(openIdValue)) {
                openIdValue = "";
            }

            if (!("&" + openIdValue).contains("&" + openId + "&")) {
                openIdValue = openIdValue + openId + "&";
                MsgIdCache.put("mpush_open_id", openIdValue);
            }
        } catch (Throwable e) {
            PushLog.error(logTag, "set open id error", e);
        }
        // Runs even when the cache write failed, so an upload attempt is made for every click that
        // reaches this method.
        PullStatistics.uploadClickStats(context);
    }

    /**
     * 显示通知消息，并回调通知展示监听
     *
     * @param context Push服务会话上下文
     * @param intent  携带上下文的Intent对象
     */
    public static void showNotification(final Context context, Intent intent) {
        // Display messages arrive in the "push_show_msg" extra, not in "message_string" as in the
        // other entry points.
        String msgStr = intent.getStringExtra("push_show_msg");
        PushLog.debug(logTag, "show msg json : " + msgStr);
        if (StringUtil2.isEmpty(msgStr)) {
            return;
        }
        try {
            final JSONObject msgJson = new JSONObject(msgStr);
            final String msgAppKey = msgJson.optString("app");
            if (!checkAppKey(context, msgAppKey)) {
                return;
            }
            final String msgId = msgJson.optString("id");
            final String title = msgJson.optString("title");
            final String content = msgJson.optString("content");
            String dna = msgJson.optString("dna");

            String curDevId = PushUtils.getDeviceId(context);
            // If the payload has no "DevId", the current device ID is used as the default, so the
            // device check below passes.
            String msgDevId = msgJson.optString("DevId", curDevId);

            if (!SignatureVerifier.verifySignature(context, title + content + PushUtils.getAppKey(context), dna)) {
                return;
            }

            // Rejects an empty target ID and any ID that is not this device's, after the signature
            // has already been verified.
            if (TextUtils.isEmpty(msgDevId) || !msgDevId.equals(curDevId)) {
                PushLog.debug(logTag, "接收的设备ID不是当前APP的设备ID");
                return;
            }

            // 是否忽略所有推送
            if (PushUtils.isIgnoreAllPush()) {
                PushLog.debug(logTag, "getIgnoreAllPush=true return");
                return;
            }

            // 判断是否应用前台状态
            if (AndroidUtils.isAppForeground(context)) {
                PushLog.debug(logTag, "isForeground=true return");
                JSONObject exObj = msgJson.optJSONObject("ex");
                if (exObj != null) {
                    int appForeShow = exObj.optInt("app_show", -1);
                    PushLog.debug(logTag, "ext appForeShow=" + appForeShow);
                    if (appForeShow == 0) { //应用前台不展示
                        if (!StringUtil2.isEmpty(notificationListeners)
                                && !StringUtil2.isEmpty(msgJson.toString())) {
                            for (final PushNotificationListener listener : notificationListeners) {
                                boolean result;
                                try {
                                    result = listener.onShow(context, msgJson.toString());
                                } catch (Exception e) {
                                    PushLog.error(logTag, e.getMessage());
                                    continue;
                                }
                                if (result) {
                                    break;
                                }
                            }
                        }
                        return;
                    }
                }
            }

            // 判断服务端消息是否限制展示
            if (intent.hasExtra("push_show_notification_status")) {
                boolean mShowNotification = intent.getBooleanExtra("push_show_notification_status", true);
                if (!mShowNotification) {
                    PushLog.debug(logTag, "push message is limit");
                    return;
                }
            }

            String action;

            // 获取推送模式
            String pushType = PushSettings.getPushType(context);

            // 保存消息ID，若 msgId 不为空，确定消息需要记录上报的，已展示消息本地将会有缓存记录及上报记录
            execMsgShow(context, msgId);

            // In push type "1" the display is recorded as a pull statistic. Otherwise only the
            // badge count from the payload is applied.
            if ("1".equals(pushType)) {
                PullStatistics.recordPull(context, msgId, context.getPackageName(), 2);
            } else {
                PushUtils.setBadge(context, msgJson.optInt("badge"));
            }

            if (!msgJson.isNull("action")) {
                JSONObject jsonObject = msgJson.getJSONObject("action");
                // The action "mode" integer is turned into binary digits and left-padded to four
                // characters. For example, mode 5 gives "101", which becomes "0101". A missing
                // "action" object gives "0000".
                String tpStr = Integer.toBinaryString(jsonObject.optInt("mode"));
                if (StringUtil2.isEmpty(tpStr)) {
                    action = "0000";
                } else {
                    action = PushUtils.padLeft(4, tpStr, "0");
                }
            } else {
                action = "0000";
            }

            int smode = msgJson.optInt("smode");
            // Builds the broadcast meant for a click. It is limited to this package and sent
            // directly to PushIntentReceiver, and it carries the full payload so the click path
            // can repeat the checks.
            Intent clickIntent = new Intent("android.papush.action.intent.CLICK");

            clickIntent.setPackage(context.getPackageName());
            clickIntent.setClass(context, PushIntentReceiver.class);

            clickIntent.putExtra("message_string", msgJson.toString());
            clickIntent.putExtra("action", context.getPackageName());
            // The activity intent carries the same payload and sets NEW_TASK, which an activity
            // start from a non-activity context needs.
            Intent aIntent = new Intent(context, PushNotificationClickedActivity.class);
            aIntent.setPackage(context.getPackageName());
            intent.setComponent(new ComponentName(context, PushNotificationClickedActivity.class));
            aIntent.putExtra("message_string", msgJson.toString());
            aIntent.putExtra("action", context.getPackageName());
            aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            // Reuses a notification ID passed in by the caller, so that notification is replaced.
            // Otherwise a new ID is generated.
            int notifyId = intent.getIntExtra("notifyId", -1);
            if (notifyId == -1) {
                notifyId = PushUtils.generateNotifyId();
            }

            String sound = msgJson.optString("sound");

            String channelId = msgJson.optString("channelId");
            String imageUrl = msgJson.optString("imageUrl");
            String bigIconUrl = msgJson.optString("bigImageUrl");
            String hwLocalCategory = msgJson.optString("hwLocalCategory");
            String hwChannelName = msgJson.optString("channelName");
            // A missing "hwLocalImpor" defaults to 3.
            int hwLocalImportance = msgJson.optInt("hwLocalImpor", 3);

            // These final copies exist so the anonymous Runnable below can capture them.
            final String messageAction = action;
            final int smodeInner = smode;
            final Intent intentInner = clickIntent;
            final Intent activityIntent = aIntent;
            final int notifyIdInner = notifyId;

            // Posting runs on a background executor. The listeners below are called once the work
            // is queued, not after the notification appears.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    AacRequester.getInstance().show(context, title, content, activityIntent,
                            messageAction, smodeInner, intentInner, notifyIdInner, sound,
                            channelId, imageUrl, bigIconUrl, hwLocalCategory, hwChannelName, hwLocalImportance);
                }
            });

            // 消息展示回调，执行自定义业务逻辑
            if (!StringUtil2.isEmpty(notificationListeners) && !StringUtil2.isEmpty(msgJson.toString())) {
                for (final PushNotificationListener listener : notificationListeners) {
                    boolean result;
                    try {
                        result = listener.onShow(context, msgJson.toString());
                    } catch (Exception e) {
                        PushLog.error(logTag, e.getMessage());
                        continue;
                    }
                    if (result) {
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            PushLog.error(logTag, e.getMessage());
        }
    }


    /**
     * Hands the given ID to PullStatistics. The uninstall task passes a package name here.
     */
    public static void uploadOpenId(Context context, String unionId) {
        PullStatistics.reportOpenId(context, unionId);
    }

    public static void pingService(Context context) {
        // Asks the push service to run the "service-ping" command, which handleServiceCommand only
        // logs.
        ServiceStarter.startService(context, "service-ping");
    }

    public static void handleServiceCommand(Context context, Intent intent) {
        String cmd = intent.getStringExtra("service-cmd");

        if (!isServiceCommand(cmd)) {
            return;
        }

        // "service-relive" restarts the service with the start command. "service-ping" only writes
        // a timestamped log line under the package name.
        if ("service-relive".equals(cmd)) {
            PushLog.debug(context.getPackageName(), "relive at " + new Date());
            ServiceStarter.startService(context, "service-start");
        } else if ("service-ping".equals(cmd)) {
            PushLog.debug(context.getPackageName(), "ping at " + new Date());
        } else if ("service-wake-up".equals(cmd)) {
            try {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // The wake lock is acquired with a 30 000 ms timeout, so it releases itself
                // without an explicit release call. Failures, such as a missing permission, are
                // logged and not rethrown.
                pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        "Gank").acquire(30 * 1000);

            } catch (Exception e) {
                PushLog.error(logTag, e.getMessage());
            }
        }
    }


    /**
     * An intent with no explicit component passes. An explicit component must belong to this
     * package and be accepted by PushUtils.isClassAllowed. A null intent fails.
     */
    private static boolean verifyComponent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        ComponentName cpName = intent.getComponent();
        if (cpName != null) {
            PushLog.info(logTag, "it_uri need verify legal cls");
            String cls = cpName.getClassName();
            if (!context.getPackageName().equals(cpName.getPackageName()) || !PushUtils.isClassAllowed(context, cls)) {
                return false;
            } else {
                PushLog.info(logTag, "it_uri verified with illegal cls " + cls);
            }
        } else {
            PushLog.info(logTag, "it_uri cpName is empty. ");
        }
        return true;
    }

    /**
     * 保存需要上报的消息ID，并触发上报逻辑
     */
    private static void saveShowMsgId(final Context context, final String msgId) {
        try {

            String showIdValue = MsgIdCache.get("mpush_show_id");
            if (StringUtil2.isEmpty(showIdValue)) {
                showIdValue = "";
            }

            if (!("&" + showIdValue).contains("&" + msgId + "&")) {
                showIdValue = showIdValue + msgId + "&";
                MsgIdCache.put("mpush_show_id", showIdValue);
                PushLog.debug(logTag, "save msgId");
            }
        } catch (Throwable e) {
            PushLog.error(logTag, "save and upload msgId error", e);
        }
        // The show-stats upload is started even when the ID was already stored or the cache write
        // failed.
        PullStatistics.uploadShowStats(context);
        PushLog.debug(logTag, "upload msgId");
    }

    /**
     * 记录被移除的应用包名，并准备稍后执行的上报任务
     */
    public static void prepareUninstallUpload(final Context context,
                                              final Intent intent) {
        if (intent == null) {
            return;
        }

        String data = intent.getDataString();
        // The length check keeps substring(8) from throwing. For example, "package:com.example"
        // becomes "com.example".
        if (TextUtils.isEmpty(data) || data.length() < 8) {
            return;
        }
        final String pkgName;
        // 去掉 "package:" 前缀
        pkgName = intent.getDataString().substring(8);

        PushLog.info(logTag, "prepareForUploadUninstallPkg " + pkgName);
        // The removal of this app's own package is ignored.
        if (context.getPackageName().equals(pkgName)) {
            return;
        }

        pendingUninstallPkg = pkgName;
        pendingUninstallTask = new Runnable() {
            public void run() {
                try {
                    // The task reads the package name from the intent again when it runs. It
                    // reports only packages listed in PushUtils.uninstallPackages, and it swallows
                    // every exception.
                    String uninstallPkgName = intent.getDataString().substring(8);
                    if (PushUtils.uninstallPackages != null) {
                        if (!StringUtil2.isEmpty(uninstallPkgName) &&
                                PushUtils.uninstallPackages.contains(uninstallPkgName)) {
                            PushReceiverHelper.uploadOpenId(context, uninstallPkgName);
                        }
                    }
                } catch (Exception es) {
                }
            }
        };
    }

    private static boolean startByIntentUri(
            final Context context,
            String str,
            String title,
            String content,
            HashMap<String, String> extention) {
        try {
            // Parses an "intent:" style URI. setPackage then limits resolution to this app, so the
            // URI cannot target another package.
            Intent intent = Intent.parseUri(str, android.content.Intent.URI_INTENT_SCHEME);
            intent.setPackage(context.getPackageName());

            PushLog.debug(logTag, "scheme uri is " + Uri.parse(str).toString());
            PushLog.debug(logTag, "intent uri is " + intent.toUri(Intent.URI_INTENT_SCHEME));

            // A component outside the allowed set makes this return false, which lets the caller
            // try the next way to open the target.
            if (!verifyComponent(context, intent)) {
                return false;
            }

            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity if one
            // is on the stack. NEW_TASK is needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("ex", extention);
            context.startActivity(intent);
        } catch (Exception e) {
            PushLog.error(logTag, "skip by scheme error. " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Matches only the channel "hw", ignoring case. Null or empty returns false.
     */
    private static boolean isHuaweiChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        return "hw".equalsIgnoreCase(channel);
    }

    private static void handleClickEvent(final Context context, final Intent it, final JSONObject jsonObject) {
        try {
            PushLog.info(logTag, "onClickEvent " + jsonObject.toString());

            // An empty "from" means the click is checked for app key and signature. A non-empty
            // "from" skips both checks.
            String from = jsonObject.optString("from");
            if (TextUtils.isEmpty(from)) {
                // 验证应用身份
                String msgAppKey = jsonObject.optString("app");
                if (!checkAppKey(context, msgAppKey)) {
                    return;
                }
            }

            // 用于上报统计 start
            String msgId = jsonObject.optString("id");
            PushLog.info(logTag, "from->" + from + " msgId->" + msgId);
            // The click is stored for statistics before the signature check below, so it is
            // counted even if the payload then fails verification.
            if (!TextUtils.isEmpty(msgId)) {
                saveOpenId(context, msgId);
            }
            // 用于上报统计 end

            final String title = jsonObject.optString("title");
            final String content = jsonObject.optString("content");

            if (TextUtils.isEmpty(from)) {
                String dna = jsonObject.optString("dna");

                // 消息签名验证
                if (!SignatureVerifier.verifySignature(context, title + content + PushUtils.getAppKey(context), dna)) {
                    return;
                }
            }

            // 移除通知并上报点击
            try {
                // A notification ID from the intent is cancelled so the notification goes away.
                // The click report is sent even with no ID, and a failure here does not stop
                // navigation.
                int notifyId = it.getIntExtra("notifyId", -1);
                if (notifyId != -1) {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(notifyId);
                }
                AacRequester.getInstance().reportClick(context, msgId);
            } catch (Exception ex) {
                PushLog.error(logTag, ex.getMessage());
            }

            int type;
            String val = "";
            // No "action" object means type 0, which only does the reporting above.
            if (!jsonObject.isNull("action")) {
                JSONObject jsonObjectAction = jsonObject.getJSONObject("action");
                type = jsonObjectAction.optInt("tp");
                val = jsonObjectAction.optString("val");
            } else {
                type = 0;
            }
            HashMap<String, String> extension = new HashMap<String, String>();

            if (!jsonObject.isNull("ex")) {
                JSONObject exJson = jsonObject.getJSONObject("ex");
                extension = PushUtils.parseMap(exJson.toString());
            }
            if (extension != null) {
                PushLog.debug(logTag, "title->" + title + " content->" + content + " extention->" + extension.toString() + ", val -> " + val);
            } else {
                PushLog.debug(logTag, "title->" + title + " content->" + content);
            }

            PushLog.debug(logTag, "type = " + type);

            // Action types: 1 opens a target inside the app, 2 opens the launcher activity, 3
            // opens an http(s) page, and 4 starts an intent URI. Types 2 and 3 do nothing for
            // channel "hw".
            switch (type) {
                case 0:
                    break;
                case 1:/* 打开url  */
                    boolean hasHandled = false;
                    if (extension != null) {
                        // Type 1 tries the targets in order. First "it_uri" from the extension, if
                        // present, as an intent URI. Otherwise "val" as an intent URI, then "val"
                        // as an activity class name.
                        String itUri = extension.get("it_uri");
                        if (itUri != null) {
                            PushLog.info(logTag, "it_uri->" + itUri);
                            hasHandled = startByIntentUri(context, itUri,
                                    title, content, extension);
                        } else {
                            if (!TextUtils.isEmpty(val)) {
                                hasHandled = startByIntentUri(context, val,
                                        title, content, extension);

                                if (!hasHandled) {
                                    hasHandled = startActivityByClass(context, val,
                                            title, content, extension);
                                }
                            }
                        }
                    }

                    // Last fallback: the cached "mpush_act" map links the "val" key to an activity
                    // class name. For an unknown key the lookup is null, and startActivityByClass
                    // then fails inside its try and returns false.
                    if (!hasHandled) {
                        String clientCallBackMap = MsgIdCache.get("mpush_act");
                        PushLog.debug(logTag, "mapActStr = " + clientCallBackMap);

                        if (!StringUtil2.isEmpty(clientCallBackMap)) {
                            HashMap<String, String> momentMap = PushUtils.parseMap(clientCallBackMap);
                            String clientCallBackName = momentMap.get(val);
                            startActivityByClass(context, clientCallBackName,
                                    title, content, extension);
                        }
                    }

                    break;
                case 2:
                /* 启动应用 */
                    if (isHuaweiChannel(from)) {
                        return;
                    }
                    skipToLauncher(context, title, content, extension);
                    break;
                case 3:
                /* 打开网页 */
                    if (isHuaweiChannel(from)) {
                        return;
                    }
                    openUrl(context, val);
                    break;
                case 4:
                    // Type 4 ignores the result, so a failed start has no fallback.
                    startByIntentUri(context, val, title, content, extension);
                default:
                    break;
            }


        } catch (Exception e) {
            PushLog.error(logTag, e.getMessage());
        }
    }

    /**
     * The message key must equal the locally configured app key exactly. A missing "app" field
     * arrives here as an empty string from optString.
     */
    private static boolean checkAppKey(final Context context, String msgAppKey) {
        PushLog.error(logTag, "checkApp msgAppKey : " + msgAppKey);
        return PushUtils.getAppKey(context).equals(msgAppKey);
    }

    /**
     * Removes every receiver listener, so dispatchMessage becomes a no-op until new ones are
     * added.
     */
    public static void clearReceiverListeners() {
        if (receiverListeners != null) {
            receiverListeners.clear();
        }
    }

    /**
     * 在后台记录已展示的消息ID
     *
     * @param context 上下文
     * @param key     消息ID
     */
    public static void execMsgShow(final Context context, final String key) {
        // A null context or an empty ID records nothing, and the setting in PushSettings can also
        // turn recording off.
        if (context != null && !TextUtils.isEmpty(key)) {
            PushLog.info(logTag, "execMsgShow msgId=" + key);

            boolean isCache = PushSettings.isMsgShowEnabled(context);
            if (isCache) {
                // Recording runs off the calling thread because it writes the cache and starts an
                // upload.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        recordShowMsg(context, key);
                    }
                });
            }
        }
    }

    private static boolean startActivityByClass(
            final Context context,
            String val,
            String title,
            String content,
            HashMap<String, String> extention) {

        try {
            // Class.forName throws for an unknown name and for null, and the catch turns that into
            // a false result.
            Intent action = new Intent(context, Class.forName(val));

            action.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            action.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Gives each launch a data URI built from the current time in milliseconds, so two
            // launches never carry the same data.
            action.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            action.putExtra("title", title);
            action.putExtra("content", content);
            action.putExtra("ex", extention);
            context.startActivity(action);
        } catch (Exception e) {
            PushLog.error(logTag, "val is not activity path");
            return false;
        }

        return true;
    }

    private static void openUrl(Context context, String val) {

        try {
            if (StringUtil2.isEmpty(val)) {
                return;
            }
            if (!val.startsWith("http://")
                    && !val.startsWith("https://")) {
                return;
            }
            PushUtils.openBrowser(context, val);
        } catch (Exception e) {
            PushLog.error(logTag, e.getMessage());
        }

    }

    private static void skipToLauncher(final Context context, String title, String content,
                                       HashMap<String, String> extention) {
        PushLog.debug(logTag, "skipToLauncher");
        try {
            PackageManager packageManager = context.getPackageManager();
            // If the package has no launcher activity, this intent is null. getComponent then
            // throws, and the catch logs the error.
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            // Recreates a launcher-style MAIN intent aimed at the app's launch component, with the
            // push title, content and extras attached for that activity.
            Intent resultIntent = new Intent(Intent.ACTION_MAIN)
                    .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP).addCategory(Intent.CATEGORY_LAUNCHER);
            resultIntent.putExtra("title", title);
            resultIntent.putExtra("content", content);
            resultIntent.putExtra("ex", extention);
            resultIntent.setComponent(intent.getComponent());
            context.startActivity(resultIntent);
        } catch (Exception e) {
            PushLog.error(logTag, e.getMessage());
        }
    }

    /**
     * Duplicates, judged by equals, are ignored. A position of -1 appends. Any other value inserts
     * at that index, and List.add throws if the index is outside the list.
     */
    public static void addReceiverListener(PushReceiverListener listener, int position) {
        if (receiverListeners.contains(listener)) {
            return;
        }

        if (position != -1) {
            receiverListeners.add(position, listener);
        } else {
            receiverListeners.add(listener);
        }
    }

    /**
     * A null listener is ignored. Removing a listener that was never added changes nothing.
     */
    public static void removeReceiverListener(PushReceiverListener listener) {
        if (listener == null) {
            return;
        }
        if (!StringUtil2.isEmpty(receiverListeners)) {
            receiverListeners.remove(listener);
        }
    }

    /**
     * Same rules as addReceiverListener, applied to the listeners that showNotification calls.
     */
    public static void addNotificationListener(PushNotificationListener listener, int position) {
        if (notificationListeners.contains(listener)) {
            return;
        }

        if (position != -1) {
            notificationListeners.add(position, listener);
        } else {
            notificationListeners.add(listener);
        }
    }

    public static void removeNotificationListener(PushNotificationListener listener) {
        if (listener == null) {
            return;
        }
        if (!StringUtil2.isEmpty(notificationListeners)) {
            notificationListeners.remove(listener);
        }
    }

    /**
     * After clearing, showNotification still posts notifications but calls no listeners.
     */
    public static void clearNotificationListeners() {
        if (notificationListeners != null) {
            notificationListeners.clear();
        }
    }
}
