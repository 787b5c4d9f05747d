/*
 * Describes one recording-service request: target URL, method, headers and parameters. The
 * constructor passes the URL through OcftDrHttpConfig.getNewGrayLevelUrl and fills in the standard
 * headers via initHeader. PaRecoredHttpConnect reads it back through getMethod, getUrl, getHeaders
 * and getBody: for GET the parameters become a query string appended by getUrl, for POST they
 * become the JSON body from getBody.
 */
package com.garnonia.recorder.http;

import com.google.gson.Gson;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.recorder.util.ULInsuranceHelper;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 云录制请求对象
 */
public class PaRecoredRequest {
    public static ChangeQuickRedirect changeQuickRedirect;



    public static final String CONTENT_TYPE_JSON = "application/json";
    private static final String TAG = "PaRecoredRequest";
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private String url;
    /**
     * Stays POST unless setMethod changes it; only Method.GET makes getUrl append the parameters.
     */
    private int method = Method.POST; // 默认Post请求
    private String contentType = CONTENT_TYPE_JSON;

    private Map<String, String> headers = new HashMap<String, String>();
    private Map<String, Object> params = new HashMap<String, Object>();

    /**
     * params is kept by reference, not copied, so addParam and removeParam change the caller's
     * map; a null map makes those two throw, while getUrl and getBody treat it as empty.
     */
    public PaRecoredRequest(String url, Map<String, Object> params) {
        this.url = OcftDrHttpConfig.getNewGrayLevelUrl(url);
        this.params = params;
        // Runs last in the constructor, filling the fresh headers map with the standard headers
        // for this request.
        initHeader();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 5273, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Putting a key that is already present replaces its earlier value.
        headers.put(key, value);
    }

    public void removeHeader(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5274, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        headers.remove(key);
    }

    public void addParam(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 5275, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        params.put(key, value);
    }

    public void removeParam(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5276, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        params.remove(key);
    }

    public String getUrl() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5277, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        // The query string is rebuilt from the current params on each call and the stored url is
        // never changed; for POST the stored url is returned as is.
        return method == Method.GET ? (url + concatUrls()) : url;
    }

    /**
     * 将参数拼接为GET请求的查询串
     */
    private String concatUrls() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5279, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        StringBuilder urlBuilder = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            try {
                // Uses & when the url already has a query part, otherwise ?; for example url
                // /p?x=1 with params {a=b c} gives /p?x=1&a=b+c&, keeping the trailing &.
                urlBuilder.append(url != null && url.contains("?") ? "&" : "?");
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    urlBuilder.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING));
                    urlBuilder.append("=");
                    // Each value must be a String or this cast throws ClassCastException; entries
                    // follow the map's iteration order.
                    urlBuilder.append(URLEncoder.encode((String) entry.getValue(), DEFAULT_PARAMS_ENCODING));
                    urlBuilder.append("&");
                }
                return urlBuilder.toString();
            } catch (UnsupportedEncodingException uee) {
                throw new RuntimeException("Encoding not supported");
            }
        } else {
            return "";
        }
    }

    public String getBody() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5278, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        // Gson serialises the whole map as one JSON object; a null or empty map gives an empty
        // string, not {}.
        if (params != null && params.size() > 0) {
            String toJson = new Gson().toJson(params);
            PaLogger.d(toJson);
            return toJson;
        }
        return "";
    }

    /**
     * Unlike the constructor, this stores the url without passing it through getNewGrayLevelUrl.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * Replaces the map filled by initHeader, so the standard headers are gone unless the new map
     * contains them; the map is stored by reference.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Supported request methods.
     */
    public interface Method {
        /**
         * PaRecoredHttpConnect handles only these two values and throws for any other.
         */
        int GET = 0;
        int POST = 1;
    }


    /**
     * Public, so calling it again re-adds these headers and overwrites any values a caller set for
     * the same keys.
     */
    public void initHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5280, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        addHeader("mobileModel", OcftDrHttpConfig.getMobileModel());
        addHeader("mobileSystem", OcftDrHttpConfig.getMobileSystem());
        addHeader("version", AppUtil.getSdkVersion());
        addHeader("systemType", "1");
        addHeader("requestSource", "1");

        if ("a001".equals(ULInsuranceHelper.APP_ID)) {
            addHeader("esaleVersion", OcftDrHttpConfig.HEADER_ESALE_VERSION_VALUE);
        }


        if (CommonConstants.isGrayEnv()) {//是否是灰度环境
            addHeader("icpdrisb", "isb");
        }


    }


}
