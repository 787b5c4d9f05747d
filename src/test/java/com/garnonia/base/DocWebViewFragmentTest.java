/*
 * Hosts DocWebViewFragment in a FragmentActivity, with a Command carrying the page URL. The test
 * checks that the WebView loaded that URL and registered a JavaScript bridge named "Android".
 * Calling the bridge's readComplete twice must produce a single readComplete callback. The other
 * ReadCompleteInf methods record their names, so any stray call shows up in events.
 */
package com.garnonia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.garnonia.base.bean.Command;
import com.pingan.screendoc.DocWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The on-screen document shown in a web page during recording: the page is opened and reports when it was read. */
@RunWith(RobolectricTestRunner.class)
public class DocWebViewFragmentTest {

    @Test
    public void documentPageOpensAndReportsReadingDoneOnce() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Command command = new Command();
        command.setWebviewUrl("http://127.0.0.1:18080/h5/doc/insurance-terms");
        Bundle args = new Bundle();
        // The fragment reads its Command from the "command" argument, so the key must match.
        args.putSerializable("command", command);
        DocWebViewFragment fragment = new DocWebViewFragment();
        fragment.setArguments(args);
        List<String> events = new ArrayList<>();
        fragment.setReadCompleteInf(new DocWebViewFragment.ReadCompleteInf() {
            @Override
            public void readDocStart() {
                events.add("start");
            }

            @Override
            public void readComplete() {
                events.add("complete");
            }

            @Override
            public void newToOld(String info) {
                events.add("newToOld");
            }

            @Override
            public void readAbnormal(String abnormal) {
                events.add("abnormal");
            }

            @Override
            public void onNextAndCheck(boolean needRecord) {
                events.add("next");
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow attaches the fragment at once, and idling runs work it posted to the main
        // thread, such as the page load, before the URL is checked.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = fragment.webView;
        assertEquals("http://127.0.0.1:18080/h5/doc/insurance-terms", shadowOf(webView).getLastLoadedUrl());
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        assertNotNull(bridge);
        // The bridge is called by method name through reflection, as page script would call it by
        // name.
        bridge.getClass().getMethod("readComplete").invoke(bridge);
        bridge.getClass().getMethod("readComplete").invoke(bridge);
        // Idling lets callbacks that the bridge posts to the main thread run before events are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("complete"), events);
    }
}
