package app.search;

import android.text.TextUtils;

import app.log.Logger2;

public class StringUtils2 {
    /**
     * 字符串为null、空字符串或去掉首尾空格后为"null"时返回true
     */
    public static boolean isNullString(final String str0) {
        if (!TextUtils.isEmpty(str0)) {
            return str0.trim().equals("null");
        }
        return true;
    }

    /**
     * Returns -1 for null, empty or unparseable input such as " 7" or "12a". A parsed "-1" looks
     * the same.
     */
    public static int parseInt(String value) {
        return parseIntOrDefault(value, -1);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return defaultValue;
    }

}
