/*
 * A singleton push channel for HMS, using the system flag "hw". isSupport reads the EMUI API level
 * through reflection and requires at least 12. startService saves the token store and, on a pool
 * thread, fetches the token, stores it through refreshToken and turns push on. parseMsgFromIntent
 * flattens the JSON held in the "ex" extra and all other extras into a new Intent. HmsMsgService
 * reaches the same instance through getInstance to pass on new tokens.
 */
package com.pingan.papush.hms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;
import com.pingan.papush.base.PushChannel;
import com.pingan.papush.base.PushLog;
import com.pingan.papush.base.TokenStore;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class HmsPushChannel extends PushChannel {

    private static final String TAG = "PAPush.Hms3PushManager";

    private static HmsPushChannel instance = null;

    private HmsPushChannel(String sysFlag) {
        super(sysFlag);
    }

    /**
     * The instance is created on first use and shared with HmsMsgService.
     */
    public static HmsPushChannel getInstance() {
        if (null == instance) {
            instance = new HmsPushChannel("hw");
        }
        return instance;
    }

    @Override
    public boolean isSupport(Context context) {
        // getEmuiLevel returns 0 whenever the property cannot be read or parsed, so such devices
        // are reported as unsupported.
        return getEmuiLevel() >= 12;
    }

    @Override
    public Intent parseMsgFromIntent(Intent intent) {
        // A non-null intent is always returned; it stays empty when the source intent has no
        // extras.
        Intent newIntent = new Intent();
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return newIntent;
        }
        try {
            String data = intent.getStringExtra("ex");
            if (!TextUtils.isEmpty(data)) {
                JSONObject msg = new JSONObject(data);
                Iterator<String> keysIterator = msg.keys();
                while (keysIterator.hasNext()) {
                    String key = keysIterator.next();
                    // Every value is turned into a string, so a nested object arrives as its JSON
                    // text and a number such as 5 arrives as "5".
                    String value = msg.optString(key, "");
                    newIntent.putExtra(key, value);
                }
            }
        } catch (Exception e) {
            PushLog.error(TAG, "parse ex error : " + e.toString());
        }
        // The other extras are copied after the "ex" fields, so for a duplicate key the plain
        // extra wins; for example, ex {"a":"1"} with extra a="2" gives "2".
        Iterator<String> bundleIterator = bundle.keySet().iterator();
        while (bundleIterator.hasNext()) {
            String key = bundleIterator.next();
            if (!key.equals("ex")) {
                // Bundle.getString returns null for a value that is not a String, so such extras
                // come through as null.
                newIntent.putExtra(key, bundle.getString(key));
            }
        }
        PushLog.debug(TAG, "getExtFieldMsg : " + newIntent.getExtras());
        return newIntent;
    }

    @Override
    public void startService(final Context context, TokenStore tokenStore) {
        // The store is assigned before the background task starts, so the refreshToken calls
        // inside it can write.
        this.tokenStore = tokenStore;
        // HmsInstanceId.getToken is a blocking call, so the work runs on a pool thread instead of
        // the caller's thread.
        Executors.newCachedThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    String appId = "HCM";
                    HmsInstanceId inst = HmsInstanceId.getInstance(context);
                    String token = inst.getToken(context.getPackageName(), appId);
                    PushLog.info(TAG, "getToken : " + token);
                    // An empty token is not stored here; a token may also arrive later through
                    // HmsMsgService.onNewToken.
                    if (!TextUtils.isEmpty(token)) {
                        refreshToken(token);
                    }
                    // Push is turned on even when the returned token was empty.
                    HmsPushChannel.enablePush(HmsPushChannel.this, context);
                } catch (Exception e) {
                    PushLog.error(TAG, "getToken fail:" + e.getMessage());
                    // On failure the empty string is written through refreshToken, which replaces
                    // the saved token for "hw".
                    refreshToken("");
                }
            }
        });
    }

    @Override
    public String getTag() {
        return TAG;
    }

    private int getEmuiLevel() {
        int level = 0;
        try {
            Class<?> clsSysProp = Class.forName("android.os.SystemProperties");
            Method method = clsSysProp.getDeclaredMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored. When
            // the property is missing the empty result makes parseInt throw, and the level stays
            // 0.
            String strEmuiLevel = (String) method.invoke(clsSysProp, "ro.build.hw_emui_api_level");
            level = Integer.parseInt(strEmuiLevel);
        } catch (Throwable e) {
            PushLog.error(TAG, " getEmuiLevel wrong:" + e.getMessage());
        }
        return level;
    }

    /**
     * Static entry point used from the anonymous Runnable to reach the private turnOnPush.
     */
    public static void enablePush(HmsPushChannel target, Context context) {
        target.turnOnPush(context);
    }

    private void turnOnPush(Context context) {
        try {
            PushLog.info(TAG, "turnOnPush ");
            // Any failure is only logged, and startService carries on without retrying.
            HmsMessaging.getInstance(context).turnOnPush();
        } catch (Exception e) {
            PushLog.error(TAG, "turnOnPush failed:" + e.getMessage());
        }
    }

}
