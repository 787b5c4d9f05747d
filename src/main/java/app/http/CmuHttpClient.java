/*
 * A legacy static HTTP facade that turns URLs and parameter objects into calls on CmuNetService
 * adapters, wrapping each handler in a LegacyResponseAdapter. Its static state is shared by every
 * caller: the ApiClient, CacheManager and current host are set by the constructor of the lazily
 * held singleton, and adapters created per host are cached in adapterCache. Most request methods
 * submit a task to the StringUtils2 executor, so the adapter call runs off the caller's thread.
 * buildUrl and buildPathUrl shape query-string and path-style URLs first, and URLs ending in
 * ".shtml" take a path signed through CryptoUtil. getInstance must have run before any method that
 * calls getService, which returns null until then.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;

import com.zalberex.fibp.retrofit.CmuNetService;

import app.api.ApiUrls;
import app.cache.CryptoUtil;
import app.search.StringUtils2;
import app.log.Logger2;
import app.net.ssl.ApiClient;

import androidx.collection.ArrayMap;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原Http请求工具类。请不要使用此类，更不能修改和增加代码。
 */
@Deprecated
public class CmuHttpClient {
    public static ApiClient cmuService;
    public static CacheManager netHelper;
    public static Map<String, CmuNetService.Adapter> adapterCache = new HashMap<>();
    public static String currentHost;

    public static final String[] plainPaths = {ApiUrls.PLAIN_URL_1, ApiUrls.PLAIN_URL_2, ApiUrls.PLAIN_URL_3, ApiUrls.PLAIN_URL_4, ApiUrls.PLAIN_URL_5,
            ApiUrls.PLAIN_URL_6, ApiUrls.PLAIN_URL_7, ApiUrls.PLAIN_URL_8, ApiUrls.PLAIN_URL_9, ApiUrls.PLAIN_URL_10,
            ApiUrls.PLAIN_URL_11, ApiUrls.PLAIN_URL_12, ApiUrls.PLAIN_URL_13, ApiUrls.PLAIN_URL_14, ApiUrls.PLAIN_URL_15,
            ApiUrls.PLAIN_URL_16, ApiUrls.PLAIN_URL_17, ApiUrls.PLAIN_URL_18, ApiUrls.PLAIN_URL_19, ApiUrls.PLAIN_URL_20,
            ApiUrls.PLAIN_URL_21, ApiUrls.PLAIN_URL_22, ApiUrls.PLAIN_URL_23, ApiUrls.PLAIN_URL_24, ApiUrls.PLAIN_URL_25,
            ApiUrls.PLAIN_URL_26, ApiUrls.PLAIN_URL_27, ApiUrls.PLAIN_URL_28, ApiUrls.PLAIN_URL_29, ApiUrls.PLAIN_URL_30,
            ApiUrls.PLAIN_URL_31, ApiUrls.PLAIN_URL_32, ApiUrls.PLAIN_URL_33, ApiUrls.PLAIN_URL_28, ApiUrls.PLAIN_URL_34,
            ApiUrls.PLAIN_URL_35, ApiUrls.PLAIN_URL_36, ApiUrls.PLAIN_URL_37, ApiUrls.PLAIN_URL_38, ApiUrls.PLAIN_URL_39,
            ApiUrls.PLAIN_URL_40, ApiUrls.PLAIN_URL_41, ApiUrls.PLAIN_URL_42, ApiUrls.PLAIN_URL_43, ApiUrls.PLAIN_URL_44,
            ApiUrls.PLAIN_URL_45, ApiUrls.PLAIN_URL_46, ApiUrls.PLAIN_URL_47, ApiUrls.PLAIN_URL_48, ApiUrls.PLAIN_URL_49,
            ApiUrls.PLAIN_URL_50, ApiUrls.PLAIN_URL_51, ApiUrls.PLAIN_URL_52};

    /**
     * 需追加随机参数r的URL
     */
    public static String[] randomParamPaths = {ApiUrls.RANDOM_PARAM_URL_1, ApiUrls.RANDOM_PARAM_URL_2};

    /**
     * The JVM initializes this holder on first access, normally through getInstance, so the
     * constructor and its static assignments run once, under class-initialization locking.
     */
    public static class InstanceHolder {
        public static CmuHttpClient instance = new CmuHttpClient();
    }

    /**
     * Returns the static field as is; it stays null until getInstance has triggered the
     * constructor.
     */
    public static ApiClient getService() {
        return cmuService;
    }

    /**
     * Writes the shared static fields. getHelper creates the CacheManager only if none exists yet,
     * and currentHost is seeded from SessionManager.getToken() until setCurrentHost replaces it.
     */
    public CmuHttpClient() {
        cmuService = ApiClient.getInstance();
        netHelper = getHelper(cmuService.getContext());
        currentHost = SessionManager.getToken();
    }

    public static CmuHttpClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Delegates to getAdapterByHost2, so an empty host gives null and any other host gets a cached
     * adapter.
     */
    public static CmuNetService.Adapter getAdapter(String host) {
        return getAdapterByHost2(host);
    }

    /**
     * 构建接口表单get请求方式URL,类似：XXXXXX.do?param
     *
     * @param url 方法路径的url
     */
    public static String buildUrl(String url, RequestParams params) {
        // Query parameters are joined with "?" if the URL has none yet, otherwise with "&". For
        // params encoding to "a=1", "list.do" becomes "list.do?a=1", while "list.do?x=0" becomes
        // "list.do?x=0&a=1".
        StringBuilder encodeUrl = new StringBuilder(url);
        if (params != null) {
            String paraStr = params.toUrlEncodedString();

            if (encodeUrl.indexOf("?") == -1) {
                encodeUrl.append("?");
            } else {
                encodeUrl.append("&");
            }
            encodeUrl.append(paraStr);
        }
        // r is added only when the original url equals an entry of randomParamPaths exactly, so a
        // URL that already carries a query never matches. The value is nextDouble times 1e9,
        // appended through Double.toString, so a draw of 0.5 appears as "r=5.0E8".
        for (String path : randomParamPaths) {
            if (url.equals(path)) {
                if (encodeUrl.indexOf("?") == -1) {
                    encodeUrl.append("?r=");
                } else {
                    encodeUrl.append("&r=");
                }
                SecureRandom random = new SecureRandom();
                double d = random.nextDouble();
                encodeUrl.append(d * 1000000000);
                break;
            }
        }
        return encodeUrl.toString();
    }


    /**
     * 构建接口表单get请求路径格式 类似：baseurls/param1/parm2/…/paramN.do形式的URL
     *
     * @param baseUrl 方法路径的url
     */
    public static String buildPathUrl(String baseUrl, List<String> params) {
        // Each element is appended as is, without encoding: "user" with ["1","2"] becomes
        // "user/1/2.do", and null or empty params give "user.do".
        StringBuilder encodeUrl = new StringBuilder(baseUrl);
        if (params != null && params.size() > 0) {
            for (String _sub : params) {
                encodeUrl.append("/");
                encodeUrl.append(_sub);
            }
        }
        encodeUrl.append(".do");
        return encodeUrl.toString();
    }

    /**
     * Goes through sendRequest, so the ".shtml" check and the JSON/form choice by parameter type
     * still apply.
     */
    public static void postJson(Context context,
                                final String url, final JsonParams params,
                                final JsonResponseHandler httpHandler) {
        sendRequest(context, url, params, httpHandler, "application/json");
    }

    public static void sendRequest(final Context context,
                                   final String url, final RequestParams params, final ResponseHandler httpHandler,
                                   String contentType) {
        // The branch is chosen on the executor thread. A ".shtml" URL goes to a signed post, JSON
        // or form by parameter type. Any other URL is posted through the default adapter, as JSON
        // when params is a JsonParams and as a form otherwise, with or without a parameter map.
        StringUtils2.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // 标记入参是否是json
                boolean isJson = params != null && (params instanceof JsonParams);
                // Both ".shtml" branches call params.toJsonString() directly, so these URLs need
                // non-null params.
                if (url.endsWith(".shtml")) {
                    if (isJson) {
                        sendJsonShtmlPost(context, url, -1, params, httpHandler);
                    } else {
                        sendShtmlPost(context, url, -1, params, httpHandler);
                    }
                } else {
                    // 将入参转换成数组类型
                    ArrayMap<String, String> paramMap = params == null ? null : params.toArrayMap();
                    if (isJson) {
                        if (paramMap == null) {
                            getService().getDefaultAdapter().jsonPost(url, new
                                    LegacyResponseAdapter(httpHandler, context, url));
                        } else {
                            getService().getDefaultAdapter().jsonPost(url, paramMap, new
                                    LegacyResponseAdapter(httpHandler, context, url));
                        }
                    } else {
                        if (paramMap == null) {
                            getService().getDefaultAdapter().post(url, new
                                    LegacyResponseAdapter(httpHandler, context, url));
                        } else {
                            getService().getDefaultAdapter().post(url, paramMap, new
                                    LegacyResponseAdapter(httpHandler, context, url));
                        }
                    }
                }
            }
        });
    }

    public static void postRaw(final Context context,
                               final String url, final RequestParams params,
                               final JsonResponseHandler httpHandler) {
        // Dispatch is that of sendRequest, invoked from within an executor task.
        StringUtils2.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                sendRequest(context, url, params, httpHandler, "");
            }
        });
    }

    /**
     * 通过指定host对应的Adapter发起json post请求
     */
    public static void requestByCollectHost2(final Context context, final String host,
                                             final String url, final RequestParams params, final JsonResponseHandler httpHandler) {
        StringUtils2.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // An empty host yields a null adapter. The method then logs and returns without
                // calling any handler method, so the caller receives neither a response nor a
                // failure.
                CmuNetService.Adapter adapter = CmuHttpClient.getAdapter(host);
                if (null == adapter) {
                    Logger2.logInfo("CMUHttpClient requestByCollectHost() adapter is null. host is: " + host);
                    return;
                }
                // Unlike sendRequest, this always uses jsonPost and never checks for ".shtml" or
                // for JsonParams.
                if (params == null) {
                    adapter.jsonPost(url, new
                            LegacyResponseAdapter(httpHandler, context, url));
                } else {
                    adapter.jsonPost(url, params.toArrayMap(), new
                            LegacyResponseAdapter(httpHandler, context, url));
                }
            }
        });
    }

    /**
     * 发起delete请求
     *
     * @param context 上下文
     * @param baseUrl 基础url
     * @param params  无该参数用null
     * @param handler
     */
    public static void deleteRequest(final Context context, final String baseUrl, final List<String> params, final JsonResponseHandler2 handler) {
        StringUtils2.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The DELETE URL is built path-style, e.g. "item" with ["7"] gives "item/7.do",
                // while the response adapter is given baseUrl rather than the built URL.
                String url = buildPathUrl(baseUrl, params);
                getService().getDefaultAdapter().delete(url, new
                        LegacyResponseAdapter(handler, context, baseUrl));
            }
        });
    }

    public static void getWithParams(Context context,
                                     String url, RequestParams params, JsonResponseHandler2 httpHandler) {
        // getRequest runs buildUrl again with null params. The encoded URL no longer equals a
        // random path once it carries a query, so r is never added twice.
        String encodeUrl = buildUrl(url, params);
        getRequest(context, encodeUrl, httpHandler);
    }

    public static void postJsonWithCallback(final Context context,
                                            final String url, final JsonParams params,
                                            final JsonResponseHandler2 httpHandler) {
        sendRequest(context, url, params, httpHandler, "application/json");
    }

    public static void putJson(final Context context,
                               final String url, final JsonParams params, final JsonResponseHandler2 httpHandler) {
        StringUtils2.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // 将入参转换成数组类型
                if (params == null) {
                    // Null params select the jsonPut overload without a map.
                    getService().getDefaultAdapter().jsonPut(url, new LegacyResponseAdapter(httpHandler, context, url));
                } else {
                    getService().getDefaultAdapter().jsonPut(url, params.toArrayMap(), new
                            LegacyResponseAdapter(httpHandler, context, url));
                }
            }
        });
    }

    public static void getRequest(final Context context,
                                  final String url, final ResponseHandler httpHandler) {
        StringUtils2.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // With null params, buildUrl only appends r for the random paths; the response
                // adapter still receives the original url.
                String encodeUrl = CmuHttpClient.buildUrl(url, null);
                getService().getDefaultAdapter().get(encodeUrl, new
                        LegacyResponseAdapter(httpHandler, context, url));
            }
        });
    }

    /**
     * Lazily creates the shared CacheManager. Later calls return the existing one whatever context
     * they pass.
     */
    public static CacheManager getHelper(Context context) {
        if (netHelper == null) {
            netHelper = new CacheManager(context);
        }
        return netHelper;
    }

    public static void sendShtmlPost(Context context, String url, int requestTypeSubmit, RequestParams params, ResponseHandler httpHandler) {
        // The form-style .shtml post sends the JSON string and its CryptoUtil signature as
        // separate adapter arguments.
        String paramString = params.toJsonString();
        getService().getDefaultAdapter().postShtml(url, paramString, CryptoUtil.sign(context, paramString), new
                LegacyResponseAdapter(httpHandler, context, url));
    }

    /**
     * 以signature参数签名后发起json格式的shtml请求
     */
    public static void sendJsonShtmlPost(Context context, String url, int requestTypeSubmit, RequestParams params, ResponseHandler httpHandler) {
        String paramString = params.toJsonString();
        // For JSON .shtml posts the signature travels as a "signature" query parameter, appended
        // with "?" whether or not url already has a query. The adapter is handed the signed URL.
        String _url = url + "?signature=" + CryptoUtil.sign(context, paramString);
        getService().getDefaultAdapter().jsonPostShtml(_url, paramString, new
                LegacyResponseAdapter(httpHandler, context, _url));
    }

    public static CmuNetService.Adapter getAdapterByHost2(String host) {
        // An empty or null host logs and returns null. Otherwise the first request for a host
        // creates and stores an adapter, and later requests reuse it.
        if (TextUtils.isEmpty(host)) {
            Logger2.logInfo("CMUHttpClient getAdapterByHost() host is empty");
            return null;
        }
        // 查找缓存（faster）
        if (adapterCache.get(host) == null) {
            CmuNetService.Adapter adapter = getService().createAdapter(host);
            adapterCache.put(host, adapter);
        }
        return adapterCache.get(host);
    }

    public static void setCurrentHost(String currentHost) {
        CmuHttpClient.currentHost = currentHost;
    }

    /**
     * An instance getter over a static field, so every instance sees the same host.
     */
    public String getCurrentHost() {
        return currentHost;
    }
}
