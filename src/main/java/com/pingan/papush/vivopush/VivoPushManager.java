/*
 * Singleton push channel built on the vivo push SDK. startService keeps the token store,
 * initializes PushClient and turns push on. When the SDK reports success, the registration id is
 * read and passed to the inherited refreshToken; MyVivoReceiver does the same when a new id
 * arrives. buildMessageJson flattens a clicked notification into the JSON string that the receiver
 * broadcasts. parseMsgFromIntent copies the fields of an intent's "ex" JSON extra into a fresh
 * Intent.
 */
package com.pingan.papush.vivopush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pingan.papush.base.PushChannel;
import com.pingan.papush.base.PushLog;
import com.pingan.papush.base.TokenStore;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.util.VivoPushException;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class VivoPushManager extends PushChannel {

    private static final String TAG = "PAPush.VVPushManager";

    private static VivoPushManager instance;

    /** 私有化构造器 */
    private VivoPushManager(String appName) {
        super(appName);
    }


    /**
     * 解析出现异常时返回不带参数的Intent
     * @return Intent
     */
    @Override
    public Intent parseMsgFromIntent(Intent intent) {
        // A new Intent is always returned. If the "ex" extra is missing or not valid JSON, the
        // exception is logged and the Intent carries only the extras copied before the failure,
        // which is none when parsing fails.
        Intent redIntent = new Intent();
        try {
            String ex = intent.getStringExtra("ex");
            JSONObject body = new JSONObject(ex);
            Iterator<String> it = body.keys();
            String k;
            while (it.hasNext()) {
                k = it.next();
                // Every value is copied as a string; for example, ex {"a":1,"b":"x"} gives extras
                // a="1" and b="x".
                redIntent.putExtra(k, body.optString(k, ""));
            }
        } catch (Exception e) {
            PushLog.error(TAG, "parseMsgFromIntent error : " + e.toString());
        }
        return redIntent;
    }


    /**
     * 开启vivo的推送
     */
    @Override
    public void startService(final Context context, TokenStore tokenStore) {
        PushLog.info(TAG, sysFlag + " startService.");
        // Stored before initialization so that refreshToken, called later from the turnOnPush
        // callback or the receiver, has a store to use.
        this.tokenStore = tokenStore;
        try {
            // 初始化push
            PushClient.getInstance(context).initialize();
        } catch (VivoPushException e) {
            PushLog.error(TAG, "vivo init error : " + e.toString());
            e.printStackTrace();
        }
        // Runs even when initialize threw; the failure is only logged.
        enablePush(context);
    }


    /**
     * 开启 VIVO推送，成功后上报regId
     */
    public void enablePush(final Context context) {
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                PushLog.info(TAG, "turnOnPush onStateChanged:" + state);
                // State 0 is taken as success; any other state code is only logged. An empty regId
                // is not reported.
                if (state == 0) {
                    String regId = PushClient.getInstance(context).getRegId();
                    PushLog.info(TAG, sysFlag + " startService regId:" + regId);
                    if (!TextUtils.isEmpty(regId)) {
                        refreshToken(regId);

                    }
                }
            }
        });
    }


    public static VivoPushManager getInstance() {
        if (instance == null) {
            synchronized (VivoPushManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances; the first caller fixes the app name "vivo".
                if (instance == null) {
                    instance = new VivoPushManager("vivo");
                }
            }
        }
        return instance;
    }


    @Override
    public String getTag() {
        return TAG;
    }


    @Override
    public boolean isSupport(Context context) {
        return PushClient.getInstance(context).isSupport();
    }


    public String buildMessageJson(UPSNotificationMessage msg) {

        if (msg == null) {
            return null;
        }

        try {
            String title = msg.getTitle();
            String content = msg.getContent();
            String skipContent = msg.getSkipContent();
            PushLog.info(getTag(), "getMsg skipContent=" + skipContent);

            JSONObject object = new JSONObject();
            // putOpt skips null values, so a notification without a title or content has no such
            // key instead of a null entry.
            object.putOpt("title", title);
            object.putOpt("content", content);
            object.putOpt("from", "vivo");

            if (!TextUtils.isEmpty(skipContent)) {
                // skipContent must itself be a JSON object; if it is not, the outer catch makes
                // the whole method return null.
                JSONObject skipContentJo = new JSONObject(skipContent);
                String id = skipContentJo.optString("id");
                String action = skipContentJo.optString("action");
                if (!TextUtils.isEmpty(id)) {
                    // The id gets the channel suffix, so id "123" becomes "123#@#vivo".
                    object.putOpt("id", id + "#@#vivo");
                }
                if (!TextUtils.isEmpty(action)) {
                    try {
                        // action is stored as a nested object, not a string; if it does not parse,
                        // it is logged and left out while the rest of the message is kept.
                        JSONObject actionObject = new JSONObject(action);
                        object.putOpt("action", actionObject);
                    } catch (Exception e) {
                        PushLog.error(getTag(), "action error=" + e.getMessage());
                    }
                }
            }

            //3.可能还有自定义的参数
            Map<String, String> params = msg.getParams();
            if (params != null && !params.isEmpty()) {
                String ex = params.get("ex");
                if (!TextUtils.isEmpty(ex)) {
                    try {
                        JSONObject exObject = new JSONObject(ex);
                        // A custom "ex" parameter is nested the same way, and a bad value is
                        // dropped on its own.
                        object.putOpt("ex", exObject);
                    } catch (Exception e) {
                        PushLog.error(getTag(), "ex error=" + e.getMessage());
                    }
                }
            }

            return object.toString();

        } catch (Exception e) {
            PushLog.error(getTag(), "getMsg error=" + e.getMessage());
        }
        return null;
    }

}
