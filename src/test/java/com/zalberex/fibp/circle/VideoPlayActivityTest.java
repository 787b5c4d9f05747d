/*
 * Tests VideoPlayActivity and EmptyVideoActivity with Robolectric's ShadowMediaPlayer. Each URL is
 * registered with a duration of 5000 ms and a preparation delay of 1000 ms. The main looper is
 * then advanced by 1100 ms, past that delay, so the player is prepared before its state is read.
 * Each screen is checked in three steps: the loading bar while preparing, looping playback once
 * prepared, and the release of the player when the screen closes. A start with no URL must finish
 * at once.
 */
package com.zalberex.fibp.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.zalberex.fibp.circle.activity.EmptyVideoActivity;
import com.zalberex.fibp.circle.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    /**
     * The URL serves only as the key under which the shadow's media info is registered; nothing is
     * fetched from it.
     */
    private static final String URL = "http://127.0.0.1:18080/circle/video/1.mp4";

    /**
     * Builds the screen through setup; with a null url the extra is left out, which is the case
     * where the screen has no URL.
     */
    private ActivityController<VideoPlayActivity> start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        if (url != null) intent.putExtra("com.zalberex.fibpvideo.url", url);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
    }

    @Test
    public void playsTheUrlLoopingAndHidesTheLoadingBarOncePrepared() {
        // Without registered media info the shadow player could not prepare this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 1000));
        VideoPlayActivity activity = start(URL).get();
        assertEquals(View.VISIBLE, activity.mProgressBar.getVisibility());
        // The full-screen button is hidden on this screen.
        assertEquals(View.GONE, activity.mVideoPlayer.getFullscreenButton().getVisibility());
        // 1100 ms passes the 1000 ms preparation delay, so the prepared callback has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        assertTrue(activity.mVideoPlayer.isPlaying());
        assertTrue(activity.mVideoPlayer.isLooping());
        assertEquals(URL, activity.mVideoPlayer.getUrl());

        // The back button both finishes the screen and releases the player, so no current player
        // is left in GSYVideoManager.
        activity.mVideoPlayer.getBackButton().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(null, GSYVideoManager.getCurrent());
    }

    @Test
    public void closesAtOnceWithoutAUrl() {
        VideoPlayActivity activity = start(null).get();
        assertTrue(activity.isFinishing());
        // With no URL nothing starts playing before the screen finishes.
        assertFalse(activity.mVideoPlayer.isPlaying());
    }

    @Test
    public void theFeedsFullScreenVideoLoopsAndBackReleasesIt() {
        String url = "http://127.0.0.1:18080/circle/video/2.mp4";
        // A different URL is registered, so this test does not depend on the media info of the
        // other tests.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 1000));
        // the intent the circle feed's video row starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyVideoActivity.class)
                .putExtra("com.zalberex.fibpvideo.url", url);
        EmptyVideoActivity activity = Robolectric.buildActivity(EmptyVideoActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.mProgressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        assertTrue(activity.mVideoPlayer.isPlaying());
        assertTrue(activity.mVideoPlayer.isLooping());
        // Here back comes from onBackPressed instead of the player's button, and it must also
        // release the player.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(null, GSYVideoManager.getCurrent());

        // An intent with no URL extra, so this screen too finishes at once.
        EmptyVideoActivity none = Robolectric.buildActivity(EmptyVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmptyVideoActivity.class)).setup().get();
        assertTrue(none.isFinishing());
    }
}
