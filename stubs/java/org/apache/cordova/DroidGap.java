package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalberex.fibp.R;

import com.zalberex.fibp.base.CMUBaseActivity;

import org.apache.cordova.api.CordovaPlugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for this app's fork of Cordova 2.x's DroidGap (no registry serves it): the activity that
 * hosts a hybrid page. In the fork it is one of the app's base activities; the screen builds its
 * own content (getContentView, which puts the CordovaWebView appView in it), and the host hands
 * plugins the activity, a thread pool and the results of the activities they start.
 */
public abstract class DroidGap extends CMUBaseActivity implements CordovaInterface {
    public CordovaWebView appView;
    public View contentView;
    public CordovaPlugin activityResultCallback;
    public final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * The screen's content, with the web view (appView) in it. Unless a screen builds its own,
     * the web view fills a plain container (container_WebView).
     */
    public View getContentView(ViewGroup container) {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setId(R.id.container_WebView);
        appView = new CordovaWebView(this);
        layout.addView(appView, new RelativeLayout.LayoutParams(-1, -1));
        return layout;
    }

    /** The page address as shared in debug builds; pages are already at the configured host. */
    public static String replaceUrl(String url) {
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.init(this);
        contentView = getContentView(null);
    }

    /** Cordova 2.x's way for a page's host to name itself as the context. */
    public Context getContext() {
        return this;
    }

    /** Runs a statement in the page (Cordova 2.x's way to call the page's own functions). */
    public void sendJavascript(String statement) {
        loadUrl("javascript:" + statement);
    }

    public void loadUrl(String url) {
        if (appView != null) {
            appView.loadUrl(url);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        activityResultCallback = plugin;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        activityResultCallback = command;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CordovaPlugin callback = activityResultCallback;
        if (callback != null) {
            activityResultCallback = null;
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (appView != null && appView.pluginManager != null) {
            appView.pluginManager.onDestroy();
        }
        threadPool.shutdown();
        super.onDestroy();
    }
}
