/*
 * Runs RequestManager's upload, download and result-check calls against the storage endpoint that
 * Servers starts, with tokens fetched from the app server. Each call reports through a
 * RequestListener that pushes one line onto a shared queue, and next() takes that line, so each
 * call is paired with one next(). setUp must run first: it starts the servers, initialises
 * RequestManager with the application and builds a Configuration aimed at the local storage port.
 */
package com.pingan.iobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pingan.iobs.http.Configuration;
import com.pingan.iobs.http.FileRecorder;
import com.pingan.iobs.http.MakeFileCallback;
import com.pingan.iobs.http.RequestListener;
import com.pingan.iobs.http.RequestManager;
import com.pingan.iobs.http.ResumeUploader;
import com.pingan.iobs.http.StatusReportingCallback;
import com.pingan.iobs.http.UpToken;
import com.pingan.iobs.http.Zone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import server.AppServer;
import server.Servers;
import server.SdkLibsEndpoints;

/** Object storage: uploads (whole and resumable in blocks), token check, download and check. */
@RunWith(RobolectricTestRunner.class)
public class ObjectStorageTest {
    Application app;
    Configuration config;
    /**
     * Holds at most 10 answers; add throws if more pile up unread. A success line is "status
     * message", and a failure line is "error status".
     */
    BlockingQueue<String> results = new ArrayBlockingQueue<>(10);
    RequestListener listener = new RequestListener() {
        @Override
        public void onSuccess(int statusCode, String message) {
            results.add(statusCode + " " + message);
        }

        @Override
        public void onProgress(double percent, double currentSize) {
        }

        @Override
        public void onError(String errorMessage, NetworkResponse networkResponse) {
            // A null response is written as '-', so "error -" marks a failure that came with no
            // HTTP answer.
            results.add("error " + (networkResponse == null ? "-" : networkResponse.statusCode));
        }
    };

    @Before
    public void setUp() throws Exception {
        Servers.start();
        app = RuntimeEnvironment.getApplication();
        RequestManager.getInstance().init(app);
        config = new Configuration.Builder()
                .zone(new Zone(new String[]{"127.0.0.1:" + SdkLibsEndpoints.STORAGE_PORT}))
                .recorder(new FileRecorder(new File(app.getCacheDir(), "iobs").getPath()))
                .chunkSize(512 * 1024)
                .build();
    }

    @Test
    public void uploadsSmallAndLargeFilesAndDownloadsThem() throws Exception {
        String token = token("videos");
        byte[] small = "a short recording".getBytes(StandardCharsets.UTF_8);
        RequestManager.getInstance().uploadFile("videos", "small.mp4", write("small.mp4", small).getPath(), token, config, listener);
        assertTrue(next().startsWith("200 "));
        // The endpoint stores objects under "bucket:key", so the stored bytes can be compared
        // directly with what was written.
        assertArrayEquals(small, SdkLibsEndpoints.objects.get("videos:small.mp4"));

        byte[] large = new byte[5 * 1024 * 1024 + 123];
        // A fixed seed makes the large file's contents the same on every run.
        new Random(7).nextBytes(large);
        RequestManager.getInstance().uploadFile("videos", "large.mp4", write("large.mp4", large).getPath(), token, config, listener);
        assertTrue(next().startsWith("200 "));
        assertArrayEquals(large, SdkLibsEndpoints.objects.get("videos:large.mp4"));

        File dir = new File(app.getCacheDir(), "down");
        // The target is given as a directory ending in '/' plus a separate file name; the test
        // then reads dir/got.mp4.
        RequestManager.getInstance().downloadFile("small.mp4", dir.getPath() + "/", "got.mp4", config, listener);
        assertTrue(next().startsWith("200 "));
        assertArrayEquals(small, Files.readAllBytes(new File(dir, "got.mp4").toPath()));

        RequestManager.getInstance().checkUploadResultWithHost("videos", "large.mp4", config, listener);
        // An existing object answers 200 with a JSON body. A missing key answers 612 through
        // onSuccess, not onError, since the line has no "error" prefix.
        assertTrue(next().startsWith("200 {"));
        RequestManager.getInstance().checkUploadResultWithHost("videos", "none.mp4", config, listener);
        assertTrue(next().startsWith("612 "));
    }

    @Test
    public void aWholeUploadsProgressStaysWithinAHundred() throws Exception {
        // A one-element array lets the anonymous listener update the value.
        double[] most = {0};
        RequestListener progress = new RequestListener() {
            @Override public void onSuccess(int statusCode, String message) { results.add(statusCode + " " + message); }
            // Tracks currentSize, not percent. Its highest value must be exactly 100, neither
            // overshooting nor stopping short.
            @Override public void onProgress(double percent, double currentSize) { most[0] = Math.max(most[0], currentSize); }
            @Override public void onError(String errorMessage, NetworkResponse networkResponse) { results.add("error"); }
        };
        // 300 KiB fits within a single 512 KiB chunk.
        RequestManager.getInstance().uploadFile("videos", "mid.mp4", write("mid.mp4", new byte[300 * 1024]).getPath(), token("videos"), config, progress);
        assertTrue(next().startsWith("200 "));
        assertEquals(100.0, most[0], 0.001);
    }

    @Test
    public void uploadWithATokenForAnotherBucketIsRefused() throws Exception {
        File file = write("x.mp4", new byte[]{1, 2, 3});
        // A token issued for bucket "other" draws HTTP 401 and stores nothing. A string that is
        // not a token fails with no response at all.
        RequestManager.getInstance().uploadFile("videos", "x.mp4", file.getPath(), token("other"), config, listener);
        assertEquals("error 401", next());
        assertFalse(SdkLibsEndpoints.objects.containsKey("videos:x.mp4"));
        RequestManager.getInstance().uploadFile("videos", "x.mp4", file.getPath(), "not-a-token", config, listener);
        assertEquals("error -", next());
    }

    @Test
    public void anEncryptedDownloadOfAMissingFileReportsItsError() throws Exception {
        File dir = new File(app.getCacheDir(), "down");
        // Even with a decryption key given, the missing object reports the server's 404 through
        // onError.
        RequestManager.getInstance().decryptedDownloadFile("none.mp4", dir.getPath() + "/", "got.mp4", "secret", config, listener);
        assertEquals("error 404", next());
    }

    @Test
    public void anEmptyAnswerToTheLastFileJoinIsReportedAsAnError() throws Exception {
        File file = write("join.mp4", new byte[]{1, 2, 3});
        // Built by hand so that MakeFileCallback can be fed a response directly, with no real
        // upload.
        ResumeUploader uploader = new ResumeUploader("join", config, file, "videos", "join.mp4",
                UpToken.parse(token("videos")), new StatusReportingCallback(RequestManager.getInstance(), "join", listener));
        // An HTTP 200 with an empty body must still end in onError with no response attached,
        // reaching the listener through StatusReportingCallback.
        new MakeFileCallback(uploader, config.retryMax, "127.0.0.1:" + SdkLibsEndpoints.STORAGE_PORT, 2).onSuccess(200, "");
        assertEquals("error -", next());
    }

    String next() throws InterruptedException {
        // Waits up to 20 seconds; a null result means no callback came, and the test fails.
        String result = results.poll(20, TimeUnit.SECONDS);
        assertTrue("no answer", result != null);
        return result;
    }

    File write(String name, byte[] data) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * Asks the app server's /iobs/token route for a token scoped to the bucket and returns the
     * "token" field of its JSON answer.
     */
    static String token(String bucket) throws Exception {
        String answer = new String(new URL("http://127.0.0.1:" + AppServer.PORT + "/iobs/token?bucket=" + bucket)
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(answer).getString("token");
    }
}
