package org.apache.cordova;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the Cordova 2.x web view (no registry serves that layout): a WebView that the
 * app's hybrid pages run in. The splash builds one early so the web engine is warm.
 */
public class CordovaWebView extends WebView {

    public CordovaWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
