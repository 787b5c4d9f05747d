/*
 * Robolectric tests that start WebviewActivity with or without a URL extra. They check what its
 * WebView was asked to load, that the back control finishes the activity, and that its
 * WebViewClient claims a custom-scheme link instead of loading it.
 */
package com.zalberex.fibp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.main.util.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The plain web page screen: opens the address it is given, or a placeholder, and closes on back. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /**
     * Builds the activity through a full setup lifecycle; a null url leaves the PARAM_URL extra
     * out entirely, which is how the placeholder case is reached.
     */
    private WebviewActivity open(String url) {
        Intent intent = new Intent();
        intent.setClassName("com.zalberex.fibp", WebviewActivity.class.getName());
        if (url != null) {
            intent.putExtra(WebviewActivity.PARAM_URL, url);
        }
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheGivenAddressAndClosesOnBack() {
        WebviewActivity activity = open("http://127.0.0.1:18080/h5/notice");
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:18080/h5/notice", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.navBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAddressShowsPlaceholderAndKeepsAppLinksInside() {
        WebviewActivity activity = open(null);
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webview));
        assertEquals("链接为空", webView.getLastLoadData().data);

        // A true result from shouldOverrideUrlLoading means the client handles the link itself, so
        // the WebView does not navigate to it.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "pai://home"));
    }
}
