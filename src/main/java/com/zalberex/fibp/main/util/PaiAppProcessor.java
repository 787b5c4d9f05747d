/*
 * Single-instance enum whose public handlers each take an Activity, a params map and a
 * PaiResultCallback and report through onResult with a flag, a code, a message and a data map;
 * invokeMethod picks a handler by name through reflection.
 */
package com.zalberex.fibp.main.util;

import android.app.Activity;

import com.zalberex.fibp.base.CMUBaseActivity;

import app.log.Logger2;
import app.message.center.PaiResultCallback;
import app.share.config.ShareUtils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

public enum PaiAppProcessor {
    INSTANCE;


    /**
     * Both branches send code 500 and an empty map, differing in flag and message: true for a
     * CMUBaseActivity, false with a log line otherwise.
     */
    public void getUserLocation(Activity activity, Map<String, Object> params,
        PaiResultCallback callback) {
       if (activity instanceof CMUBaseActivity) {
           callback.onResult(true, 500, "定位失败 errorCode: -1", Collections.emptyMap());
       } else {
           Logger2.logInfo("PaiAppProcessor#getUserLocation current activity is not CMUBaseActivity");
           callback.onResult(false, 500, "定位失败", Collections.emptyMap());
       }
    }

    public void invokeMethod(Activity activity, String methodName, Map<String, Object> params,
                             PaiResultCallback callback) {
        try {
            // methodName must be a public method of this enum taking exactly (Activity, Map,
            // PaiResultCallback). Any lookup or invocation failure is logged and reported to the
            // callback with code -1.
            Method method = this.getClass().getMethod(methodName, Activity.class, Map.class, PaiResultCallback.class);
            method.invoke(this, activity, params, callback);
        } catch (Exception e) {
            Logger2.logInfo("PaiAppProcessor#invokeMethod catch error. %s", e.getMessage());
            // A handler's own exception arrives wrapped in InvocationTargetException, whose
            // message is usually null; String.valueOf then sends the text "null".
            callback.onResult(false, -1, String.valueOf(e.getMessage()), Collections.emptyMap());
        }
    }

    public void sharePhotoWithParams(Activity activity, Map<String, Object> params, PaiResultCallback callback) {
        // Reports to the callback only from this error lambda, with false and code -1.
        ShareUtils.shareImage(activity, params, error -> {
            Logger2.logInfo("PaiAppProcessor#sharePhotoWithParams" + error);
            callback.onResult(false, -1, error, Collections.emptyMap());
        });
    }
}
