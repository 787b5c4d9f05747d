package org.apache.cordova;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.apache.cordova.api.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for Cordova 2.x's chrome client: it carries the page's calls to the plugins. cordova.js
 * sends each call as prompt(argsJson, "gap:" + [service, action, callbackId, async]).
 */
public class CordovaChromeClient extends WebChromeClient {
    public CordovaInterface cordova;
    public CordovaWebView appView;

    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView appView) {
        this.cordova = cordova;
        this.appView = appView;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (defaultValue != null && defaultValue.startsWith("gap:")) {
            try {
                JSONArray call = new JSONArray(defaultValue.substring(4));
                appView.pluginManager.exec(call.getString(0), call.getString(1), call.getString(2), message);
                result.confirm("");
            } catch (JSONException e) {
                result.cancel();
            }
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
