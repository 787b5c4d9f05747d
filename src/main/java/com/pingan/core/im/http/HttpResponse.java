/*
 * Abstract result of an HTTP request: a state code from the STATE_ constants, the request it
 * answers, and an optional request to run next. Subclasses implement createSameResponse, which
 * postHttpFinish's delivery uses to re-address one result to each duplicate request attached to
 * the original.
 */
package com.pingan.core.im.http;

/**
 * http返回数据
 * 
 */
public abstract class HttpResponse {

    // 处理返回值相关的
    /** 成功 0 */
    public static final int STATE_SUCCESS = 0x00;
    /** 网络连接状态 101 */
    public static final int STATE_NETWORK_ENABLE = 0x65;
    /** 失败 1 */
    public static final int STATE_FAILED = 0x01;
    /** 处理http是错误 2 */
    public static final int STATE_HTTP_FALSE = 0x02;
    /** 协议内容读取错误 3 */
    public static final int STATE_READ_FALSE = 0x03;
    /** 内存溢出错误 4 */
    public static final int STATE_MEMORY_NOT_ENOUGH = 0x04;
    /** 初始化请求数据错误 5 */
    public static final int STATE_CREATE_REQUEST_ERROR = 0x05;

    /** 下载超时 */
    public static final int STATE_DOWNLOAD_TIME_OUT = 0x06;

    /**
     * 请求状态码
     */
    private int mStateCode;

    /**
     * 对应的Http请求
     */
    public HttpRequest mHttpTask;

    /**
     * 继续执行的Http请求
     */
    private HttpRequest mHttpContinueTask;

    /**
     * Leaves the follow-up request null, so getHttpContinueRequest returns null for responses
     * built this way.
     */
    public HttpResponse(int httpCode, HttpRequest httpTask) {
        this.mStateCode = httpCode;
        this.mHttpTask = httpTask;
    }

    public HttpResponse(int httpCode, HttpRequest httpTask, HttpRequest httpContinueTask) {
        this.mStateCode = httpCode;
        this.mHttpTask = httpTask;
        this.mHttpContinueTask = httpContinueTask;
    }

    /**
     * 创建相同请求的HttpResponse
     * 
     * @param mSameHttpRequest
     * @return HttpResponse
     */
    public abstract HttpResponse createSameResponse(HttpRequest mSameHttpRequest);

    /**
     * 获取下次将要执行的http
     * 
     * @return HttpRequest
     */
    public HttpRequest getHttpContinueRequest() {
        return mHttpContinueTask;
    }

    /**
     * 获取本次http请求数据
     * 
     * @return HttpRequest
     */
    public HttpRequest getHttpRequest() {
        return mHttpTask;
    }

    /**
     * 获取返回的状态码
     * 
     * @return int
     */
    public int getStateCode() {
        return mStateCode;
    }

    @Override
    public String toString() {
        // Requires a non-null request, because its URL is read here; HttpRequest.updateHttpFinish
        // logs this string for every finish.
        return "mStateCode:" + mStateCode + "  url:" + mHttpTask.getUrl();
    }
}
