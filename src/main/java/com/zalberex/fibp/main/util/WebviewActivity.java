package com.zalberex.fibp.main.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalberex.fibp.R;

import java.util.regex.Pattern;

public class WebviewActivity extends Activity {
    private static final String TAG = WebviewActivity.class.getSimpleName();

    public WebView webView;
    public TextView mTitle;

    /**
     * Extra key under which callers put the page URL. A missing bundle leaves mUrl null; a missing
     * key gives an empty string.
     */
    public static String PARAM_URL = "PARAM_URL";
    public String mUrl;

    private static final Pattern CONTENT_DISPOSITION_PATTERN =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*\"?([^\"]+)\"?");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString(PARAM_URL, "");
        }
        // This runs before mTitle is bound, so the loading text reaches only the activity title,
        // not the navTitle view.
        this.setTitle("加载中...");
        setContentView(R.layout.view_web);
        webView = this.findViewById(R.id.webview);
        mTitle = this.findViewById(R.id.navTitle);
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebviewActivity.this.finish();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // Zoom controls are enabled only for the bundled PDF viewer page.
        if (mUrl != null && mUrl.contains("file:///android_asset/html/pdf.html")) {
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(true);
        }

        webView.setWebViewClient(new WebViewClient() {
            //页面加载完成时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the page loads, its document title replaces the loading text in the
                // activity title and navTitle; a null title keeps the previous text.
                String title = view.getTitle();
                if (title != null) {
                    WebviewActivity.this.setTitle(title);
                }
            }

            //拦截
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("pai://")) {
                    return true;
                } else if (url.startsWith("intent://")) {
                    try {
                        Intent intent = null;
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        WebviewActivity.this.startActivity(intent);
                        return true;
                    } catch (Exception e) {

                    }
                }
                // URLs that URLUtil does not recognise, such as tel: or custom schemes, go to the
                // named browser activity. If that cannot start, false lets the WebView try the URL
                // itself. Recognised URLs load in this WebView.
                if (!URLUtil.isValidUrl(url)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri useUri = Uri.parse(url);
                        intent.setData(useUri);
                        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        WebviewActivity.this.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                    }
                    return false;
                }
                return false;
            }

            //页面开始加载时回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        // An empty or absent URL shows a fixed notice instead of loading a page.
        if (TextUtils.isEmpty(mUrl)) {
            webView.loadData("链接为空", "text/html; charset=UTF-8", "utf-8");
        } else {
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Also updates the navigation bar label once it exists; mTitle stays null until onCreate
        // binds the layout.
        super.setTitle(title);
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }
}
