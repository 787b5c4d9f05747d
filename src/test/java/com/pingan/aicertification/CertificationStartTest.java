/*
 * Robolectric tests that drive the singleton CertificationManager through init, AiSettings and
 * startCertification, then build the NewCertificationActivity from the intent the host fired and
 * inspect its params and views. The helper started() sets the settings before the start call, and
 * the first test shows that a start without them throws. A landscape-phone test checks three
 * buttons through onScreenApart, which idles the main looper before measuring. The clock test
 * waits on ticks through a blocking queue across a cancel and a restart of the singleton
 * CertificationChronometer. Each manager test calls init again because the manager's state
 * outlives a single test.
 */
package com.pingan.aicertification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.garnonia.base.result.CertificationResult;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.impl.OnCertificationListener;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.quality.AiFaceDetectConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.voice.auth.AuthManager;

/** On-site AI certification: the manager opens the session screen with the task's parameters. */
@RunWith(RobolectricTestRunner.class)
public class CertificationStartTest {

    @Test
    public void startCertificationOpensTheSessionScreenWithTheTask() {
        Application app = RuntimeEnvironment.getApplication();
        AuthManager.getInstance().libLoader = name -> { }; // the speech engine's native library is not here
        CertificationManager manager = CertificationManager.getInstance();
        manager.init(app, false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> task = new HashMap<>();
        task.put("businessNo", "PA20240001");
        task.put("recordMode", "1");
        task.put("identifyVerification", "N");
        try {
            // No AiSettings are set yet and the listener is null; the test needs only some
            // RuntimeException here, whatever throws it.
            manager.startCertification(host, "call-1", "agent", 0L, null, false, task, "E001");
            fail("a session without its settings must not start");
        } catch (RuntimeException expected) {
        }
        // The same manager and task are reused; started() adds the settings and repeats the call
        // with a listener whose callbacks do nothing.
        NewCertificationActivity session = started(manager, host, task);
        // The task map must reach the session through the intent, so its businessNo is read back
        // from the activity.
        assertEquals("PA20240001", session.getParams_2().get("businessNo"));
        assertNotNull(session.findViewById(R.id.fl_preview));
        assertEquals(View.VISIBLE, session.findViewById(R.id.certification_detection_layout).getVisibility());
    }

    /** The session screen the manager opens for the task, its settings given. */
    private static NewCertificationActivity started(CertificationManager manager, Activity host, Map<String, String> task) {
        AiSettings settings = new AiSettings();
        settings.setBusinessNo("PA20240001");
        settings.setAppId("app");
        settings.setAiFaceDetectConfig(new AiFaceDetectConfig("s", "http://127.0.0.1:18080", "/face", "face", "c", "id", "k", "rsa", "p"));
        manager.setAiSettings(settings);
        manager.startCertification(host, "call-1", "agent", 0L, listener(), false, task, "E001");
        // getNextStartedActivity returns the intent Robolectric recorded from the host's
        // startActivity; if nothing started it returns null and the next line throws
        // NullPointerException.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewCertificationActivity.class.getName(), started.getComponent().getClassName());
        // setup() creates, starts and resumes the activity with the captured intent, so its layout
        // is inflated before views are looked up.
        return Robolectric.buildActivity(NewCertificationActivity.class, started).setup().get();
    }

    /** On a phone (landscape, as the recording is) the checks' start, the back and the camera switch stand on screen, apart. */
    @Test
    @Config(qualifiers = "w740dp-h360dp-land")
    public void theCheckStagesButtonsStandApartOnAPhone() {
        AuthManager.getInstance().libLoader = name -> { };
        CertificationManager manager = CertificationManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), false);
        // Map.of gives an immutable map, so it is copied into a HashMap to match the mutable task
        // of the first test.
        Map<String, String> task = new HashMap<>(Map.of("businessNo", "PA20240001", "recordMode", "1", "identifyVerification", "N"));
        NewCertificationActivity session = started(manager, Robolectric.buildActivity(Activity.class).setup().get(), task);
        onScreenApart(session, R.id.btn_start_detection, R.id.iv_back, R.id.change_camera);
    }

    /** The session's clock, paused and started again, goes on from the time it had reached. */
    @Test
    public void theSessionClockGoesOnAfterAPause() throws Exception {
        CertificationChronometer.getInstance().destoryTime(); // a fresh clock
        CertificationChronometer clock = CertificationChronometer.getInstance();
        java.util.concurrent.BlockingQueue<Long> ticks = new java.util.concurrent.LinkedBlockingQueue<>();
        // Of the two values the listener gets, only the second, the running total, is queued.
        clock.setOnChronometerListener((shown, total) -> ticks.add(total));
        clock.startTime();
        // take() blocks with no timeout, so a clock that never reaches a total of 1 hangs the test
        // instead of failing it.
        while (ticks.take() < 1) { }
        clock.cancelTime();
        // Drops any tick queued between the reaching tick and the cancel, so the poll sees only
        // ticks after the restart.
        ticks.clear();
        clock.startTime(); // its first tick comes at once
        // Waits at most five seconds; with no tick, poll gives null and the assertion fails.
        Long total = ticks.poll(5, java.util.concurrent.TimeUnit.SECONDS);
        clock.destoryTime();
        // The loop stopped at the first total of at least 1, so the restart must report that same
        // 1 rather than 0 or 2.
        assertEquals(Long.valueOf(1), total);
    }

    /** Each view is shown whole inside the window, and none overlaps another. */
    public static void onScreenApart(Activity screen, int... ids) {
        // Runs pending layout work so sizes and positions are final before they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        View window = screen.getWindow().getDecorView();
        List<Rect> seen = new ArrayList<>();
        for (int id : ids) {
            View view = screen.findViewById(id);
            Rect at = new Rect();
            String name = screen.getResources().getResourceEntryName(id);
            // The visible rect must equal the view's own size, so a clipped view fails: a
            // 100px-wide button cut by 20px gives width 80, not 100; width greater than 0 rejects
            // an empty view.
            assertTrue(name + " on screen", view.isShown() && view.getGlobalVisibleRect(at) && at.width() == view.getWidth()
                    && at.height() == view.getHeight() && at.width() > 0 && at.right <= window.getWidth() && at.bottom <= window.getHeight());
            // Rect.intersects needs a strict overlap, so two views that only share an edge still
            // pass.
            for (Rect other : seen) assertFalse(name + " overlaps", Rect.intersects(other, at));
            seen.add(at);
        }
    }

    private static OnCertificationListener listener() {
        return new OnCertificationListener() {
            @Override public void onCertificationComplete(Context c, CertificationResult r, float t) { }
            @Override public void onCertificationComplete(Context c, CertificationResult r, float t, String s) { }
            @Override public void onCertificationError(Context c, int code) { }
            @Override public void onRestartRecord() { }
        };
    }
}
