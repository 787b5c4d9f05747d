/*
 * Read-only device descriptors: build fields, locale country and language, screen pixels and the
 * time zone. The context-based getters return an "error:" string when the lookup throws.
 */
package com.pingan.papush.push.util;

import android.content.Context;
import android.os.Build;

import java.util.TimeZone;

public class DeviceUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCountry(Context context) {
        String country = "error:country";
        try {
            country = context.getResources().getConfiguration().locale.getDisplayCountry();
            // getDisplayCountry gives a localized name, so only these three spellings become "CN".
            // Any other country keeps its display name.
            if ("中国".equals(country) || "ZH".equals(country) || "zh".equals(country))
                country = "CN";
        } catch (Throwable e) {
        }
        return country;
    }

    public static String getLanguage(Context context) {
        String language = "error:language";
        try {
            language = context.getResources().getConfiguration().locale.getDisplayLanguage();
            // Uses the same mapping as getCountry, applied to the display language name.
            if ("中国".equals(language) || "ZH".equals(language) || "zh".equals(language))
                language = "CN";
        } catch (Throwable e) {
        }
        return language;
    }

    public static String getScreenSize(Context context) {
        String displaySize = "error:pixels";
        try {
            // Formatted as width*height in pixels for the current orientation, for example
            // "1080*2340".
            displaySize = context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels;
        } catch (Throwable e) {
        }
        return displaySize;
    }

    public static String getZone(Context context) {
        String timezone = "error:zone";
        try {
            // Uses the default time zone, for example "Asia/Shanghai". The context is never read.
            timezone = TimeZone.getDefault().getID();
        } catch (Throwable e) {
        }
        return timezone;
    }
}
