package org.apache.cordova;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

/**
 * Stand-in for the Cordova 2.x web view (no registry serves that layout): a WebView that the
 * app's hybrid pages run in. The splash builds one early so the web engine is warm; a pool hands
 * built views to screens, rebinding them to the screen's context.
 */
public class CordovaWebView extends WebView {

    public CordovaWebView(Context context) {
        super(new MutableContextWrapper(context));
        getSettings().setJavaScriptEnabled(true);
    }

    /** Binds the view to another context (the screen it is handed to). */
    public void setContext(Context context) {
        ((MutableContextWrapper) getContext()).setBaseContext(context);
    }
}
