/*
 * Robolectric tests for a document shown in a WebView fragment: each test hosts the fragment in a
 * bare FragmentActivity, idles the main looper so the fragment's WebView exists, then calls its
 * client, JavaScript bridge or scroll helper directly. The first test records what reaches the
 * fragment's listener. The second records how the WebViewClient answers a certificate error while
 * requests to two hosts are pending. The third checks that a page's scroll helper can be destroyed
 * before its JavaScript result comes back.
 */
package com.pingan.screendoc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.garnonia.base.bean.Command;
import com.garnonia.sdkbuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A document shown as an H5 page: the page is loaded; its "read" call and the code check come back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DocWebViewFragmentTest {
    /**
     * Only the first test's listener fills this list; JUnit makes a new test instance for each
     * test, so it starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void thePageIsLoadedAndItsReadCallReachesTheScreenOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This layout has to hold the show_file_web container that the fragment is committed into
        // below.
        host.setContentView(R.layout.ai_activity_certification_new);
        Command command = new Command();
        command.setWebviewUrl("http://127.0.0.1:18080/doc/licence.html");
        DocWebViewFragment fragment = DocWebViewFragment.newInstance(command);
        // Only start, read and check are recorded. The expected list has no "start", so neither
        // loading the page nor the bridge calls may trigger readDocStart.
        fragment.setReadCompleteInf(new DocWebViewFragment.ReadCompleteInf() {
            @Override public void readDocStart() { events.add("start"); }
            @Override public void readComplete() { events.add("read"); }
            @Override public void newToOld(String info) { }
            @Override public void readAbnormal(String abnormal) { }
            @Override public void onNextAndCheck(boolean next) { events.add("check " + next); }
        });
        host.getSupportFragmentManager().beginTransaction().replace(R.id.show_file_web, fragment, "web").commit();
        // Idling runs the commit and the fragment's lifecycle, so webView is created and its URL
        // loaded before the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:18080/doc/licence.html", shadowOf(fragment.webView).getLastLoadedUrl());

        // The bridge is built as an inner instance of this fragment, so its calls act on the same
        // fragment the page was loaded in.
        DocWebViewFragment.WebAppInterface bridge = fragment.new WebAppInterface(host);
        bridge.readComplete();
        // Two read calls must still give a single "read" in the list below, so a repeated call has
        // to be dropped.
        bridge.readComplete();
        // Runs anything the bridge posted to the main looper before the page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // With the WebView gone, checkPage must still report its result instead of failing on the
        // missing view.
        fragment.webView = null;
        fragment.checkPage();
        assertEquals("[read, check true]", events.toString());
    }

    @Test
    public void aCertificateErrorOnTheDocumentHostIsPassedWhileAnotherHostsRequestIsInFlight() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setContentView(R.layout.ai_activity_certification_new);
        Command command = new Command();
        command.setWebviewUrl("https://203.0.113.10/doc/licence.html");
        DocWebViewFragment fragment = DocWebViewFragment.newInstance(command);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.show_file_web, fragment, "web").commit();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewClient client = shadowOf(fragment.webView).getWebViewClient();

        // the page's stylesheet and a script from another host are requested together
        client.shouldInterceptRequest(fragment.webView, "https://203.0.113.10/doc/licence.css");
        // The second request goes to a different host than the document and is still open when the
        // certificate error arrives.
        client.shouldInterceptRequest(fragment.webView, "https://cdn.example/doc/viewer.js");
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        // The error names the document's own host and stylesheet URL. The handler has to get
        // exactly one proceed and no cancel.
        client.onReceivedSslError(fragment.webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("203.0.113.10", "test CA", "", ""),
                        "https://203.0.113.10/doc/licence.css"));
        assertEquals("[proceed]", answers.toString());
    }

    @Test
    public void aPageLeftBeforeItsPositionsComeBackGoesQuietly() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        android.webkit.WebView page = new android.webkit.WebView(host);
        // The scroll helper is started on a plain WebView that has no fragment around it.
        WebViewScroll scroll = new WebViewScroll(page, 3, null, true, 50);
        scroll.start();
        scroll.destroy();
        // The JavaScript result arrives after destroy. The test has no assertion, so it passes as
        // long as this call and the idle after it throw nothing.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("300");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
