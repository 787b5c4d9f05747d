/*
 * Wraps one shared Gson instance that converts objects to JSON and JSON back to objects or lists.
 * Errors are logged through PaLogger and come back as null or as a shorter list, so callers must
 * check results. beanToString catches any exception. The parsing methods catch only
 * JsonSyntaxException, so other failures still propagate. getObjectByMap and covertBeanByObject
 * convert by serializing their source with beanToString and parsing the text into the target
 * class, and getValueByKey reads a map value with a fallback key.
 */
package com.garnonia.base.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.log.PaLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built once when the class loads and shared by every method, so the gson null checks below
     * pass after loading.
     */
    private static Gson gson = null;
    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * The private constructor prevents instances; every member is static.
     */
    private GsonUtil() {
    }

    /**
     * 转成json
     */
    public static String beanToString(Object object) {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 3155, new Class[]{Object.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        String gsonString = null;
        // Any exception from toJson is caught and logged, so a failure returns null; a null object
        // serializes to the text "null", not to null.
        try {
            if (gson != null) {
                gsonString = gson.toJson(object);
            }
        } catch (Exception e) {
            PaLogger.e("对象转换json异常",e);
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString json字符串
     */
    public static <T> T stringToBean(String gsonString, Class<T> cls) {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{gsonString, cls}, null, changeQuickRedirect, true, 3156, new Class[]{String.class, Class.class}, Object.class);
        if (patchProxyResult.isSupported) return (T) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        T t = null;
        // fromJson on a null or empty string returns null, so a null result can mean no input as
        // well as malformed JSON.
        try {
            if (gson != null) {
                t = gson.fromJson(gsonString, cls);
            }
        } catch (JsonSyntaxException e) {
            PaLogger.e("非法json字符串--" + gsonString,e);
        }
        return t;
    }

    /**
     * 将json转成bean对象
     *
     * @param gsonString json字符串
     */
    public static <T> T stringToBean(String gsonString, Type type) {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{gsonString, type}, null, changeQuickRedirect, true, 3157, new Class[]{String.class, Type.class}, Object.class);
        if (patchProxyResult.isSupported) return (T) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        T t = null;
        // Taking a Type lets callers ask for generic targets such as a list of beans, for example
        // through a Gson TypeToken's type, which a plain Class cannot express.
        try {
            if (gson != null) {
                t = gson.fromJson(gsonString, type);
            }
        } catch (JsonSyntaxException e) {
            PaLogger.e("非法json字符串--" + gsonString,e);
        }
        return t;
    }

    /**
     * 转成list
     *
     * @param gsonString json字符串
     */
    public static <T> List<T> stringToList(String gsonString, Class<T> cls) {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{gsonString, cls}, null, changeQuickRedirect, true, 3158, new Class[]{String.class, Class.class}, List.class);
        if (patchProxyResult.isSupported) return (List) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        List<T> list = new ArrayList<>();
        try {
            if (gson != null) {
                // A valid JSON value that is not an array makes getAsJsonArray throw
                // IllegalStateException, which this method does not catch.
                JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
                for (final JsonElement elem : array) {
                    list.add(gson.fromJson(elem, cls));
                }
            }
        } catch (JsonSyntaxException e) {
            PaLogger.e("非法json字符串",e);
        }
        return list;
    }

    /**
     * 获取key-value，key无值时取key2
     */
    public static String getValueByKey(Map<String,Object> t, String key, String key2) {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{t, key, key2}, null, changeQuickRedirect, true, 3159, new Class[]{Map.class, String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        if (t == null) {
            return "";
        }
        Object value = null;
        // Example: for {a="", b=5} with key a and key2 b, the value of a is present but its text
        // is empty, so the lookup falls back to b and returns "5".
        if (!TextUtils.isEmpty(key) && t.containsKey(key)) {
            value = t.get(key);
        }
        if (value != null && !TextUtils.isEmpty(value + "")) {
            return value + "";
        }
        if (!TextUtils.isEmpty(key2) && t.containsKey(key2)) {
            value = t.get(key2);
        }

        // If key2 is absent, value keeps whatever key gave, for example "" or null, and both end
        // as "".
        return null != value ? value + "" : "";
    }

    public static <T> T getObjectByMap(Map<String, Object> t, Class<T> cls) {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{t, cls}, null, changeQuickRedirect, true, 3160, new Class[]{Map.class, Class.class}, Object.class);
        if (patchProxyResult.isSupported) return (T) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        T t2 = null;
        try {
            // Map keys must match the JSON field names Gson uses for cls; a null map or a failed
            // parse gives null.
            if (gson != null && t != null) {
                t2 = gson.fromJson(beanToString(t), cls);
            }
        } catch (JsonSyntaxException e) {
            PaLogger.e("非法json字符串--" + t, e);
        }
        return t2;
    }

    public static <T> T covertBeanByObject(Object t, Class<T> cls) {
        // >>>>>>>>>>>>>>>>>>>> 热补丁插桩代码 >>>>>>>>>>>>>>>>>>>>
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{t, cls}, null, changeQuickRedirect, true, 3161, new Class[]{Object.class, Class.class}, Object.class);
        if (patchProxyResult.isSupported) return (T) patchProxyResult.result;
        // <<<<<<<<<<<<<<<<<<<< 热补丁插桩代码 <<<<<<<<<<<<<<<<<<<<

        T t2 = null;
        try {
            // Works like getObjectByMap for any source object, carrying fields whose JSON names
            // match across unrelated types; a null source gives null.
            if (gson != null && t != null) {
                t2 = gson.fromJson(beanToString(t), cls);
            }
        } catch (JsonSyntaxException e) {
            PaLogger.e("非法json字符串--" + t,e);
        }
        return t2;
    }

}
