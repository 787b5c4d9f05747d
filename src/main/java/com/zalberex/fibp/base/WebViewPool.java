/*
 * Enum singleton that keeps idle CordovaWebView instances in a first-in, first-out queue for
 * reuse. get takes one from the queue, or builds one when the queue is empty, and rebinds it to
 * the caller's context. recycle detaches a view, stops it and loads a blank page. Half a second
 * later, on the main thread, it clears the view's history and queues it again. The queue has no
 * locking.
 */
package com.zalberex.fibp.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.log.Logger2;

import java.util.LinkedList;
import java.util.Queue;

import org.apache.cordova.CordovaWebView;

public enum WebViewPool {

    INSTANCE;

    // 池中WebView的个数
    private static final int INITIAL_SIZE = 2;

    private Queue<CordovaWebView> mPool = new LinkedList<CordovaWebView>();

    private void buildWebView(Context context) {
        Logger2.logDebug("WebViewPool#buildWebView");
        CordovaWebView webView = new CordovaWebView(context);
        mPool.offer(webView);
    }
    public void init(){
    }

    public CordovaWebView get(Context context) {
        // poll returns null on an empty queue, and that leads to building a fresh view with the
        // caller's context.
        CordovaWebView webView = mPool.poll();
        if (webView == null) {
            Logger2.logDebug("WebViewPool#get mPool is empty, build new WebView");
            buildWebView(context);
            webView = mPool.poll();
        }
        if (webView != null) {
            webView.setContext(context);
        }
        Logger2.logDebug("WebViewPool#get pool size: " + mPool.size() + ", webview[" + webView + "] canGoBack: " + webView.canGoBack());
        return webView;
    }

    public void recycle(CordovaWebView webView) {
        if (webView == null) {
            Logger2.logInfo("WebViewPool#recycle WebView is null");
            return;
        }
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.stopLoading();
        webView.loadUrl("about:blank");
        // 延迟清除WebView之前加载的页面的历史记录
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            webView.clearHistory();
            mPool.offer(webView);
        }, 500);
        Logger2.logDebug("WebViewPool#recycle pool size: " + mPool.size() + ", webview[" + webView + "] canGoBack: " + webView.canGoBack());
    }

}
