/*
 * Shared string constants for intent extras and broadcast actions used across the push code. For
 * example, PullAppEntity sends ACTION_PUSH_PULL with EXTRA_PUSH_FROM carrying the pull type.
 * Interface fields are implicitly public, static and final, so the explicit modifiers on two of
 * them change nothing.
 */
package com.pingan.papush.push.entity;

public interface PushEntity {

    String EXTRA_PUSH_ID = "id";

    /**
     * The key under which PullAppEntity puts the pull type on the ACTION_PUSH_PULL broadcast.
     */
    String EXTRA_PUSH_FROM = "from";

    String EXTRA_PUSH_TP = "tp";

    String EXTRA_PUSH_MODE = "mode";

    String EXTRA_PUSH_APP = "app";

    String EXTRA_PUSH_CATEGORY = "category";

    String EXTRA_PUSH_LOCAL_CATEGORY = "hwLocalCategory";
    String EXTRA_PUSH_IMPORTANCE = "hwLocalImpor";

    String EXTRA_PUSH_TITLE = "title";

    String EXTRA_PUSH_CONTENT = "content";


    String EXTRA_PUSH_ADRTYPE = "adrType";

    String EXTRA_PUSH_ACTION = "action";

    String EXTRA_PUSH_SMODE = "smode";

    String EXTRA_PUSH_VAL = "val";

    String EXTRA_PUSH_EXTENTION = "ex";

    String EXTRA_PUSH_BADGE = "badge";

    String EXTRA_PUSH_SOUND = "sound";

    String EXTRA_PUSH_SHOW_NOTIFICATION_STATUS = "push_show_notification_status";

    String EXTRA_PUSH_NOTIFYID = "notifyId";

    String EXTRA_PUSH_NO_DISTURB_STATUS = "no_disturb_status";

    String EXTRA_PUSH_MESSAGE_STRING = "message_string";

    String EXTRA_PUSH_NO_DISTURB_VALUE = "no_disturb_value";

    String EXTRA_PUSH_NO_DISTURB_PACKAGE = "package_name";

    String EXTRA_PUSH_NOTIFI_QUEUE_ID = "notification_request_id";

    public static final String EXTRA_PUSH_NOTIFICATION_NUM = "hwMarketingCnt";

    /**
     * These values match the "xm" and "hw" type tags used by PushConfig and DefaultPushProvider.
     */
    String EXTRA_PUSH_FROM_XM = "xm";
    String EXTRA_PUSH_FROM_HW = "hw";

    /**
     * Begins with a dot, unlike every other action string here.
     */
    public static final String ACTION_NO_DISTURB_PERMISSION = ".papush.broadcast.permission.NO_DISTURB";

    /**
     * The mpushservice and papush action strings are this library's own names and carry no
     * platform meaning.
     */
    String ACTION_PUSH_SHOW = "android.mpushservice.action.notification.SHOW";

    String ACTION_PUSH_CLICK = "android.mpushservice.action.media.CLICK";

    String ACTION_PUSH_MESSAGE = "android.mpushservice.action.media.MESSAGE";

    /**
     * Sent by PullAppEntity to the app's own package after it starts the push service.
     */
    String ACTION_PUSH_PULL = "android.mpushservice.action.intent.PULL";

    /**
     * Equals the standard Android boot-completed action. CONNECTIVITY_CHANGE, the PACKAGE_ actions
     * and USER_PRESENT below are also the platform's own action strings, so receivers filtering on
     * them get system broadcasts.
     */
    String ACTION_PUSH_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

    String ACTION_PUSH_CLICK_AFTER = "android.mpushservice.action.media.CLICK_AFTER";

    String EXTRA_APP_FORE_SHOW = "app_show";

    String ACTION_PUSH_NO_DISTURB_INIT = "android.mpushservice.action.NO_DISTURB_INIT";

    String ACTION_PUSH_NO_DISTURB_TIME = "android.mpushservice.action.NO_DISTURB_TIME";

    String ACTION_PUSH_NO_DISTURB_STATUS = "android.mpushservice.action.NO_DISTURB_STATUS";

    String ACTION_PUSH_SERVICE_CMD = "android.intent.action.CMD";

    String ACTION_PUSH_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    String EXTRA_LARGE_ICON= "imageUrl";

    String EXTRA_BIG_IMAGE= "bigImageUrl";

    String EXTRA_INTENT_URI = "it_uri";

    String EXTRA_PUSH_CHANNEL_ID = "channelId";


    String EXTRA_PUSH_CHANNEL_NAME = "channelName";

    String EXTRA_PUSH_DEV = "DevId";

    String  EXTRA_PUSH_DNA = "dna";

    String ACTION_PUSH_PACKAGE_INSTALL = "android.intent.action.PACKAGE_ADDED";

    String ACTION_PUSH_PACKAGE_REMOVED = "android.intent.action.PACKAGE_REMOVED";

    String ACTION_PUSH_PACKAGE_REPLACED = "android.intent.action.PACKAGE_REPLACED";

    String ACTION_PUSH_USER_PRESENT = "android.intent.action.USER_PRESENT";

    String ACTION_PUSH_INTENT_CLICK = "android.papush.action.intent.CLICK";

    String ACTION_PUSH_INTENT_DATA = "android.papush.action.intent.DATA";

    String PUSH_INTERACTIVE_ACTION = "android.mpushservice.notification.action.INTERACTIVE";

    String PUSH_KEY_PRESSED_ACTION = "KEY_PRESSED_ACTION";

}
