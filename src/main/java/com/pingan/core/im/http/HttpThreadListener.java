package com.pingan.core.im.http;

/**
 * 提供http请求的请求和返回结果
 * 
 */
public interface HttpThreadListener {

    /**
     * 结束当前的请求
     * 
     * @param mHttpRequest
     */
    public void finishHttpRequest(HttpRequest mHttpRequest);

    /**
     * 获取当前要运行的请求,当此方法返回的是null时请求线程进入等待
     * 
     * @return
     */
    public HttpRequest getHttpRequest();

    /**
     * 线程请求等待
     * 
     * @param httpThread void 返回类型
     */
    public void requestWait(HttpThread httpThread);

}
