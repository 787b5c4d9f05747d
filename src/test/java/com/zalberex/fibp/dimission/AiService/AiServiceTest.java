/*
 * Checks that each opening of AiServiceActivity fetches the next step of a server-held session and
 * shows it in statusMessage and status. The three openings share server state, so the replies
 * advance Q1, Q2, end. The end reply puts status back to start.
 */
package com.zalberex.fibp.dimission.AiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Servers;

/** The AI service session: each opening asks the server for the next question; after "end" a new session starts. */
@RunWith(RobolectricTestRunner.class)
public class AiServiceTest {

    @Before
    public void server() throws Exception {
        Servers.start();
        server.IntegralEndpoints.reset();
    }

    /**
     * Polls for up to 200 rounds. Each round sleeps 25 ms so server threads can reply, then
     * advances the main looper by 50 ms so posted callbacks run. The wait lasts about 5 s before
     * "timed out".
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static AiServiceActivity open() throws InterruptedException {
        AiServiceActivity screen = Robolectric.buildActivity(AiServiceActivity.class).setup().get();
        // statusMessage stays null until the first reply is applied, so open() returns only once a
        // reply has arrived.
        await(() -> screen.statusMessage != null);
        return screen;
    }

    @Test
    public void aSessionRunsThroughItsQuestionsToItsEnd() throws Exception {
        AiServiceActivity first = open();
        assertEquals("Q1", first.statusMessage);
        assertEquals("running", first.status);
        // A fresh activity gets Q2, which shows that the progress is held on the server, not in
        // the activity.
        assertEquals("Q2", open().statusMessage);
        AiServiceActivity last = open();
        assertEquals("end", last.statusMessage);
        assertEquals("start", last.status);
    }
}
