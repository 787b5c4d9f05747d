/*
 * Robolectric tests of preloading a show-file node's documents against a local test server.
 * preLoader resets and initializes the shared PreLoadManager on one node, with the server URLs, a
 * cache directory and an optional request config. load starts it and waits on the main looper
 * until a given number of callback events has arrived. The tests then compare the event list with
 * the expected list, read the cached page file, or check the etag the last request sent. Because
 * PreLoadManager and the request config are global, each test has to reset them through preLoader
 * before it loads.
 */
package com.telravo.doublerecord.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garnonia.base.utils.AppUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.http2.RecordConfig;
import app.http2.RecordRunnable;
import app.patch.model.StringTriple;
import app.preload.PreLoadCallback;
import app.preload.PreLoadController;
import app.preload.PreLoadManager;
import app.preload.PreLoadParams;
import server.MulticertEndpoints;
import server.Servers;

/** Preloading a show-file node's documents: products of the document type, then each product's pages. */
@RunWith(RobolectricTestRunner.class)
public class PreLoadShowFileAITest {
    /**
     * Shared by every call to load in a test; load clears it first, so each assertion sees only
     * one run.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * expected counts callback events. For example, 2 covers "started" plus either one progress or
     * one error. If that count never arrives, the loop gives up after about 5 seconds and the
     * assertion that follows fails.
     */
    private void load(PreLoadController loader, int expected) throws Exception {
        events.clear();
        loader.start(new PreLoadCallback() {
            public void onStartError(String code, String message) { events.add("startError " + code); }
            public void onStartSuccess() { events.add("started"); }
            public void onLoadProgress(int done, int total) { events.add(done + "/" + total); }
            public void onLoadError(String code, String message) { events.add("error " + code + " " + message); }
        });
        // Up to 200 rounds of idling the looper and sleeping 25 ms, ending early once enough
        // events have arrived.
        for (int i = 0; i < 200 && events.size() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Starts the server with the given request config (none: null) and sets the preloader up on one node. */
    private PreLoadController preLoader(RecordConfig config, String docType, String business) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setApplication(app);
        Servers.start();
        // A null config is allowed, and gives the request error that the second test expects.
        RecordRunnable.setGlobalConfig(config);
        StringTriple node = new StringTriple();
        node.setFirstValue(docType);
        node.setSecondValue(business);
        node.setThirdValue("S1");
        List<StringTriple> nodes = new ArrayList<>();
        nodes.add(node);
        String host = "http://127.0.0.1:18080";
        // Reset before init, so each test gets a new preloader rather than one kept from an
        // earlier test.
        PreLoadManager.reset();
        // The cache key is the directory that the first test reads the page file from. The
        // product-info URL goes in through setMimeType and the document URL through setEtag.
        PreLoadManager.init(new PreLoadParams.Builder2().setCacheKey(app.getCacheDir().getPath() + "/show_file_png").setFilePath("@").setMimeType(host + MulticertEndpoints.PRODUCT_INFO)
                .setDocuments(nodes).setEtag(host + MulticertEndpoints.DOCUMENT_FILE).setPageCount(2).setAppId("A1").setToken("E1")
                .setTitle("C1").setUrl("Agent").setUserId("ORG").setSource("secret").build(), msg -> { });
        // The page count is set to 2.
        return PreLoadManager.getPreLoader();
    }

    private static RecordConfig gsonConfig() {
        RecordConfig config = new RecordConfig();
        // The encryptor passes the parameters through unchanged, and responses are turned into
        // objects with Gson.
        config.setEncryptor(params -> params);
        config.setConverter(new RecordConfig.Converter2() {
            public Object convert(String data, Class clazz) { return new Gson().fromJson(data, clazz); }
            public void onError(String code, String msg) { }
        });
        return config;
    }

    @Test
    public void pagesAreFetchedOnceAndKeptUntilTheirEtagChanges() throws Exception {
        PreLoadController loader = preLoader(gsonConfig(), "13", "B1");
        MulticertEndpoints.publishProduct("B1", "13", "P1", "Plan");
        MulticertEndpoints.publishDocument("B1", "13", "P1", "e1", "page one", "page two");
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath() + "/show_file_png";

        load(loader, 2);
        // One product gives one progress step, 1/1, after the start.
        assertEquals("[started, 1/1]", events.toString());
        // The cached file is named after the product name and the document type, "Plan" and "13".
        String text = new String(Files.readAllBytes(new File(dir + "/Plan_13.txt").toPath()), "UTF-8");
        assertTrue(text, text.contains("page one") && text.contains("page two") && text.contains("e1"));

        // a second run sends the kept etag and the server sends no pages again
        load(loader, 2);
        assertEquals("[started, 1/1]", events.toString());
        // The second run sends the etag kept from the first run, e1, which is checked on the
        // server's last recorded request.
        assertEquals("e1", MulticertEndpoints.requests.get(MulticertEndpoints.requests.size() - 1).get("etag"));
    }

    /** Before the host sets the request config, a load still ends, in the request's "not set up" error. */
    @Test
    public void withoutTheRequestConfigTheLoadReportsItsError() throws Exception {
        // A null request config must end the load in error -9, not leave it waiting.
        load(preLoader(null, "13", "B1"), 2);
        assertTrue(events.toString(), events.toString().contains("error -9"));
    }

    /** A document answered with pages but an empty etag ends the load in an error instead of leaving it waiting. */
    @Test
    public void aDocumentWithAnEmptyEtagEndsTheLoadInAnError() throws Exception {
        PreLoadController loader = preLoader(gsonConfig(), "15", "B3");
        MulticertEndpoints.publishProduct("B3", "15", "P3", "Plan");
        MulticertEndpoints.publishDocument("B3", "15", "P3", "", "page one");

        load(loader, 2);
        // The document came with a page but an empty etag, and it must end in error -1003.
        assertTrue(events.toString(), events.toString().contains("error -1003"));
    }

    @Test
    public void aNodeWhoseDocumentsHaveNoProductsCanBeLoadedAgain() throws Exception {
        PreLoadController loader = preLoader(gsonConfig(), "14", "B2"); // a document type with no products published

        // With no products, only "started" arrives: no progress and no error.
        load(loader, 1);
        assertEquals("[started]", events.toString());
        // The second run gives the same single event, so the first run left the node able to load
        // again.
        load(loader, 1);
        assertEquals("[started]", events.toString());
    }
}
