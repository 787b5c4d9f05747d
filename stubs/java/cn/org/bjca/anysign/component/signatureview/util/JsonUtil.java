package cn.org.bjca.anysign.component.signatureview.util;

import com.google.gson.Gson;

/** Stand-in for the BJCA signature view's JSON and text helpers (the SDK is not served). */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
