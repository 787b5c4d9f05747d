/*
 * Runs one HTTP request on whatever thread calls run and reports the outcome on the Android main
 * thread through a RecordCallback. The constructor merges common parameters and encodes them at
 * once, so globalConfig must be set before construction. run checks connectivity and
 * configuration, sends the request through HttpUtil, and then takes one of two parse paths. One is
 * a custom Converter2; the other is an optional ResponseTransformer, then the
 * responseCode/responseData envelope check, then Gson. Every setting is read from the local config
 * when one was given and from globalConfig otherwise.
 */
package app.http2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telravo.doublerecord.framework.http.OcftDrHttpConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.log3.SimpleLog;
import com.garnonia.base.utils.AppUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import app.util.NetworkUtils;

public class RecordRunnable implements Runnable {
    public String url;
    public Map<String, Object> params;
    public RecordCallback callback;
    /**
     * Uses the same codes as RequestParams: 0 for GET, 1 for POST.
     */
    public int requestMethod = 1;  // 1 为 POST
    public RecordConfig config;   //局部配置
    /**
     * Bound to the main looper, so callbacks run on the main thread whichever thread executes run.
     */
    public Handler handler;
    /**
     * Static and shared by every instance; the constructor reads it, and run reads it again
     * whenever no local config was given.
     */
    public static RecordConfig globalConfig;  //全局配置


    /**
     * Uses no local config and POST.
     */
    public <T> RecordRunnable(String url, Map<String, Object> params, RecordCallback<T> callback) {
        this(url, params, callback, null);
    }


    /**
     * @param obj
     * @param code
     * @param msg
     */
    public static void notifyListener(RecordRunnable obj, String code, String msg) {
        obj.dispatchEvent(code, msg);
    }


    /**
     * Must be called before any instance is created, because the constructor reads this value to
     * merge and encode parameters.
     */
    public static void setGlobalConfig(RecordConfig config) {
        globalConfig = config;
    }

    /**
     * 功    能：构造方法
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param callback 回调接口
     */

    public <T> RecordRunnable(String url, Map<String, Object> params,
                              RecordCallback<T> callback,
                              RecordConfig Config) {
        this(url, params, callback, 1, Config);

    }


    public <T> RecordRunnable(String url,
                              Map<String, Object> params,
                              RecordCallback<T> callback,
                              int requestMethod,
                              RecordConfig config) {
        this.callback = callback;
        handler = new Handler(Looper.getMainLooper());
        // Without a global config, every other field keeps its default; the handler and callback
        // are already set so that a failure can still be delivered.
        if (globalConfig == null) {
            SimpleLog.error("PaRecordRunnable 未初始化,请先调用init");
            return;
        }

        this.requestMethod = requestMethod;
        this.config = config;
        this.url = url;
        // Must come after config is assigned, because encodeParams reads config through
        // getCommonParams, getEncryptor and getSecurityKey.
        this.params = encodeParams(params);
    }

    /**
     * 发送通知
     *
     * @param code
     * @param msg
     */
    public final void dispatchEvent(String code, String msg) {
        // getListener is the only getter here that tolerates a null globalConfig, so this is safe
        // to reach from failures reported before initialization.
        RecordConfig.Listener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onError(code, msg);
    }


    /**
     * 自定义类型
     *
     * @param data
     * @param converter
     */
    public final void handleCustomResponse(String data, RecordConfig.Converter2 converter) {
        // T comes from the callback's direct superclass, e.g. new RecordCallback<Foo>(){}. A raw
        // subclass fails with -2. A parameterized argument such as List<Foo> gives its raw class.
        Type type = callback.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            failCallback("-2", "响应类型解析失败");
            return;
        }
        ParameterizedType pt = (ParameterizedType) type;
        Class clazz = getResponseClass(pt);
        try {
            // The whole body, without the transformer, goes to the converter; no responseCode
            // check is made on this path.
            successCallback(converter.convert(data, clazz));
        } catch (Exception e) {
            SimpleLog.error("PaRecordRunnable", "自定义响应类型解析失败,e: " + e.getStackTrace());
            failCallback("-2", "自定义响应类型解析失败");
        }
    }


    /**
     * 返回json 格式
     */
    public final void handleJsonResponse(String data) {
        Type type = callback.getClass().getGenericSuperclass();

        if (!(type instanceof ParameterizedType)) {
            successCallback(null);
            return;
        }

        //获取泛型中的类型
        ParameterizedType pt = (ParameterizedType) type;
        // For RecordCallback<List<Foo>> the class is List, so Gson does not see the Foo element
        // type.
        Class clazz = getResponseClass(pt);

        try {
            JSONObject json = new JSONObject(data);
            String dec = json.optString("responseData");
            Gson gson = new Gson();
            //尝试解析成功
            successCallback(gson.fromJson(dec, clazz));
        } catch (Exception e) {
            e.printStackTrace();
            SimpleLog.error("PaRecordRunnable", " onFailCallback 解析异常");
            // Parse failures here use code -9, while malformed envelopes in checkResponseCode use
            // -2.
            failCallback("-9", "解析异常");
        }
    }

    /**
     * 获取公共参数
     *
     * @return
     */
    public final Map<String, Object> getCommonParams() {
        // Also called from the constructor, but only after globalConfig has been confirmed
        // non-null there.
        if (config == null) {
            return globalConfig.getParams();
        }
        return config.getParams();
    }


    /**
     * 加入默认参数
     *
     * @param params
     * @return
     */
    public final Map<String, Object> mergeParams(Map<String, Object> params) {
        // Request parameters override common ones with the same key: common {appId:a, ver:1} plus
        // {ver:2} gives {appId:a, ver:2}. The result is always a new mutable map, never null, so
        // encodeParams can add "sign" without touching either source map.
        Map<String, Object> globalParams = getCommonParams();
        boolean globalParamIsEmpty = globalParams == null || globalParams.isEmpty();
        boolean paramsIsEmpty = params == null || params.isEmpty();
        Map<String, Object> mergedParams = new HashMap<>();
        if (!globalParamIsEmpty) {
            mergedParams = new HashMap<>();
            mergedParams.putAll(globalParams);
        }
        if (!paramsIsEmpty) {
            mergedParams.putAll(params);
        }
        return mergedParams;
    }

    /**
     * Takes the first type argument, or the raw type when the argument is itself parameterized; a
     * type variable or wildcard fails the cast with ClassCastException.
     */
    public final Class getResponseClass(ParameterizedType pt) {
        Type t = pt.getActualTypeArguments()[0];
        return (Class) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
    }


    /**
     * 获取公共参数的加密器
     *
     * @return
     */
    public final RecordConfig.Encryptor getEncryptor() {
        if (config == null) {
            return globalConfig.getEncryptor();
        }
        return config.getEncryptor();

    }


    /**
     * 获取公共	请求头
     *
     * @return
     */
    public final Map<String, String> getHeaders() {
        if (config == null) {
            return globalConfig.getHeaders();
        }
        return config.getHeaders();

    }


    /**
     * The parameters were already merged and encoded in the constructor; this call blocks until
     * HttpUtil returns.
     */
    public final HttpResponse2 buildRequest() {
        RequestParams request = new RequestParams(url, params);
        request.setHeaders(getHeaders());
        request.setMethod(requestMethod);
        SimpleLog.info("PaRecordRunnable", "lip 请求 Url   ------  >  " + url);
        HttpResponse2 response = HttpUtil.execute(request);
        return response;
    }

    /**
     * 获取自定义转化器
     *
     * @return
     */
    public final RecordConfig.Converter2 getConverter() {
        if (config == null) {
            return globalConfig.getConverter();
        }
        return config.getConverter();
    }

    /**
     * 获取自定义 json转换器
     *
     * @return
     */
    public final RecordConfig.ResponseTransformer getResponseTransformer() {
        if (config == null) {
            return globalConfig.getResponseTransformer();
        }
        return config.getResponseTransformer();
    }

    /**
     * 获取通知监听
     *
     * @return
     */
    public final RecordConfig.Listener getListener() {
        if (config == null) {
            return globalConfig == null ? null : globalConfig.getListener();
        }
        return config.getListener();
    }


    /**
     * 获取key
     *
     * @return
     */
    public final String getSecurityKey() {
        if (config == null) {
            return globalConfig.getSecurityKey();
        }
        return config.getSecurityKey();

    }


    /**
     * 校验内层的信息码
     *
     * @param data
     * @return
     */
    public final boolean checkResponseCode(String data) {

        try {
            JSONObject json = new JSONObject(data);
            String responseCode = json.optString("responseCode");
            String responseMsg = json.optString("responseMsg");
            if (!"00000".equals(responseCode)) {
                failCallback(responseCode, responseMsg);
                return true;
            }
            //responseData 为空
            if (TextUtils.isEmpty(json.optString("responseData"))) {
                successCallback(null);
                return true;
            }
        } catch (JSONException e) {
            failCallback("-2", "解析异常");
            return true;
        }
        return false;
    }


    /**
     * 检查响应是否成功
     *
     * @param response
     * @return true 响应有不满足条件的情形,被拦截 false判断情形后,未被拦截,安全的可以进行后面操作
     */
    public final boolean checkResponse(HttpResponse2 response) {
        SimpleLog.info("PaRecordRunnable", "请求 是否成功   ------  >  " + response.isSuccessful());
        SimpleLog.info("PaRecordRunnable", "请求 response  ------  >  " + response.getCode());

        if (!response.isSuccessful()) {
            SimpleLog.error("响应失败，请稍后再试");
            failCallback(String.valueOf(response.getCode()), response.getMessage());
            return true;
        }

        String content = response.getBody();
        SimpleLog.debug("PaRecordRunnable", "content:" + content);

        if (TextUtils.isEmpty(content)) {
            SimpleLog.error("PaRecordRunnable", "暂无数据");
            failCallback(String.valueOf(response.getCode()), "暂无数据");
            return true;
        }

        // 小于1k打印内容
        if (content.length() < 1024) {
            SimpleLog.info("PaRecordRunnable", "handleResponse content==", content);
        }

        return false;
    }

    /**
     * 对参数进行加密
     *
     * @param params
     * @return
     */
    public final Map<String, Object> encodeParams(Map<String, Object> params) {
        //添加公共参数,sign加签
        Map<String, Object> map = mergeParams(params);
        if (map.size() < 1) {
            return map;
        }
        //自定义加密器
        RecordConfig.Encryptor encryptor = getEncryptor();
        if (encryptor != null) {
            return encryptor.onEncrypt(map);
        } else {
            String key = getSecurityKey();
            if (key == null) {
                SimpleLog.error("PaRecordRunnable", " securityKey 密钥不能为空");
                return map;
            }
            map.put("sign", PaRecoredSignUtil.generateSign(map, key));
            return OcftDrHttpConfig.encryptRequestParams(map);
        }

    }

    @Override
    public void run() {

        // Every return from run has posted exactly one success or failure callback.
        if (checkPreconditions()) return;
        HttpResponse2 response = buildRequest();
        if (checkResponse(response)) return;
        String data = response.getBody();

        //自定义解析器
        RecordConfig.Converter2 converter = getConverter();
        if (converter != null) {
            handleCustomResponse(data, converter);
            return;
        }

        RecordConfig.ResponseTransformer responseTransformer = getResponseTransformer();
        if (responseTransformer != null) {
            data = responseTransformer.transform(data);
        }
        if (checkResponseCode(data)) return;
        handleJsonResponse(data);

    }

    /**
     * 检查网络请求之前的前置条件
     *
     * @return
     */
    public final boolean checkPreconditions() {
        // 检查网络情况，决定是否进行网络访问
        if (!NetworkUtils.isNetworkConnected(AppUtil.mContext)) {
            failCallback("-1", "请检查网络连接");
            return true;
        }

        // 校验config
        if (globalConfig == null && config == null) {
            SimpleLog.error("PaRecordRunnable", " 未初始化,请先调用init");
            failCallback("-9", "请先初始化网络请求初始数据");
            return true;
        }
        return false;
    }


    /**
     * The listener and then the callback are both called inside one runnable posted to the main
     * thread.
     */
    public final void failCallback(final String code, final String msg) {
        SimpleLog.error("PaRecordRunnable", "PaRecordRunnable onFailCallback code==" + code + ",msg=="
                + msg + ",地址为：" + url);

        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyListener(RecordRunnable.this, code, msg);
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * Successes are not reported to the Listener.
     */
    public final void successCallback(final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(obj);
            }
        });
    }
}
