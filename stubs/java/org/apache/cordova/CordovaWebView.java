package org.apache.cordova;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.PluginManager;
import org.apache.cordova.api.PluginResult;

/**
 * Stand-in for the Cordova 2.x web view (no registry serves that layout): a WebView that the
 * app's hybrid pages run in. The splash builds one early so the web engine is warm; a pool hands
 * built views to screens, rebinding them to the screen's context. The host is the context when it
 * is a CordovaInterface (a DroidGap screen, or a fragment's wrapper); pages reach the plugins
 * through cordova.exec, which CordovaChromeClient takes from the page's prompt.
 */
public class CordovaWebView extends WebView {
    public PluginManager pluginManager;
    private CordovaInterface cordova;

    public CordovaWebView(Context context) {
        super(new MutableContextWrapper(context));
        getSettings().setJavaScriptEnabled(true);
        cordova = context instanceof CordovaInterface ? (CordovaInterface) context : null;
        Config.init(context);
        pluginManager = new PluginManager(this);
        setWebChromeClient(new CordovaChromeClient(cordova, this));
    }

    /** Binds the view to another context (the screen it is handed to). */
    public void setContext(Context context) {
        ((MutableContextWrapper) getContext()).setBaseContext(context);
        if (context instanceof CordovaInterface) {
            cordova = (CordovaInterface) context;
        }
    }

    public CordovaInterface getCordova() {
        return cordova;
    }

    /** Goes one page back in the view's history; false when there is none. */
    public boolean backHistory() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** Hands a plugin's answer to the page's callback (cordova.js callbackFromNative). */
    public void sendPluginResult(PluginResult result, String callbackId) {
        if (callbackId == null) {
            return;
        }
        boolean success = result.getStatus() == PluginResult.Status.OK.ordinal()
                || result.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        final String js = "javascript:cordova.callbackFromNative('" + callbackId + "'," + success + ","
                + result.getStatus() + ",[" + (result.getEncodedMessage() == null ? "" : result.getEncodedMessage())
                + "]," + result.getKeepCallback() + ");";
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(js);
            }
        });
    }
}
