/*
 * Reusable worker thread that loops without end: it asks its listener for the next request, calls
 * requestWait when there is none, and otherwise runs the request with HttpCore.excuteHttp and then
 * reports it to finishHttpRequest.
 */
package com.pingan.core.im.http;

import com.pingan.core.im.log.PALog;

/**
 * 可复用的http请求线程
 * 
 */
public class HttpThread extends Thread {

    private static final String TAG = HttpThread.class.getSimpleName();

    private HttpThreadListener mHttpThreadListener;

    private HttpRequest mHttpRequest;

    /**
     * Set to true just before requestWait and cleared once a request is obtained, so other code
     * can tell an idle worker from a busy one.
     */
    private boolean isWaitForWorking = false;

    public HttpThread(HttpThreadListener httpThreadListener) {
        mHttpThreadListener = httpThreadListener;
    }

    public HttpThreadListener getHttpThreadListener() {
        return mHttpThreadListener;
    }

    /**
     * 判断线程是否处于等待状态
     * 
     * @return
     */
    public boolean isWaitForWorking() {
        return isWaitForWorking;
    }

    /**
     * 循环获取请求并执行，没有请求时进入等待
     */
    @Override
    public void run() {
        PALog.i(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + "  开始运行!! ");
        while (true) {
            // Fetching the request, updating the flag and calling requestWait all happen while
            // holding the listener's monitor.
            synchronized (mHttpThreadListener) {
                // 获取线程要执行的http请求
                mHttpRequest = mHttpThreadListener.getHttpRequest();
                if (mHttpRequest == null) {
                    isWaitForWorking = true;
                    mHttpThreadListener.requestWait(this);
                    // When requestWait returns, the loop asks for work again instead of assuming a
                    // request is ready.
                    continue;
                } else {
                    isWaitForWorking = false;
                }
            }
            // Runs outside the listener's monitor, so other workers can fetch and start requests
            // while this one is in progress.
            HttpCore.excuteHttp(mHttpRequest);
            mHttpThreadListener.finishHttpRequest(mHttpRequest);
            mHttpRequest = null;
        }

    }

}
