/*
 * Declares what the request-testing screen needs: request headers, method names, named host URLs,
 * and a submit call that reports the response through ApiModelCallback.
 */
package app.apitest;

import android.util.ArrayMap;

/**
 * 接口管理器
 */
public interface ApiModel {


    /**
     * 获取请求头信息
     */
    ArrayMap<String, String> getHeaderMap();

    /**
     * 请求方法
     */
    String[] getMethods();

    /**
     * 获取环境数组
     */
    ArrayMap<String, String> getHosts();

    void submit(String host, String interfaceText,
                String params, String method, ApiModelCallback callback);

    interface ApiModelCallback {
        /**
         * 请求成功后回调
         */
        void onResult(String rawResponse, ArrayMap<String, String> responseHeaders);
    }
}
