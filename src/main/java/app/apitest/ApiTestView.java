package app.apitest;

import android.util.ArrayMap;

/**
 * getUrlPath() is appended to the host with no separator added, and getRequestParams() is split on
 * '&' and '=' by the model.
 */
public interface ApiTestView {

    /**
     * 显示环境列表
     *
     * @param hostMap 环境数组，其中的元素直接作为URL使用
     */
    void showHosts(ArrayMap<String, String> hostMap);

    /**
     * 显示请求方法列表
     *
     * @param methods 请求方法集
     */
    void showMethods(String[] methods);

    /**
     * 显示请求头
     *
     * @param headers 请求头键值对
     */
    void showHeaders(ArrayMap<String, String> headers);

    /**
     * 获取Url
     */
    String getUrlPath();

    /**
     * 获取请求参数
     */
    String getRequestParams();

    /**
     * 显示响应数据
     */
    void showResult(String resultText);

    /**
     * 设置请求地址
     *
     * @param url 请求地址
     */
    void setUrlPath(String url);
}
