/*
 * Joins the SDK, OS and device details into one descriptor string. init must run first, because
 * until then the three fields are null and print as "null".
 */
package com.pingan.core.im.http.util;

import android.os.Build;

import com.pingan.core.im.log.PALog;

public class ApplicationUtil {

    public static String SDK_VERSION;
    /**
    * 当前系统的版本名称
    */
    static public String SYSTEM_VERSION_NAME;
    /**
     * 系统名称
     */
    static public String SYSTEM_NAME = "android";
    /**
     * 设备名称
     */
    static public String DEVICE_NAME;

    private static final String TAG = "ApplicationUtil";



    static public void init(String SDK_VERSION) {
        ApplicationUtil.SDK_VERSION = SDK_VERSION;
        SYSTEM_VERSION_NAME = getSystemVersionName();
        DEVICE_NAME = getDeviceName();
        PALog.v(TAG, "应用信息:" + getAppInfo());
    }



    public static String getAppInfo() {

        // Gives the SDK version, then the system name, OS release and model, separated by ';'
        // inside parentheses.
        String retStr = SDK_VERSION + "(" + SYSTEM_NAME + ";" + SYSTEM_VERSION_NAME + ";" + DEVICE_NAME + ")";
        return retStr;
    }



    public static String getDeviceName() {

        // Adding "" turns a null model into the text "null".
        return (Build.MODEL + "");

    }



    public static String getSystemVersionName() {

        return (Build.VERSION.RELEASE + "");

    }

}
