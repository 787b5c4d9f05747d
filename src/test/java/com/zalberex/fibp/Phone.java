package com.zalberex.fibp;

import android.app.Application;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host set up as a phone is, for the start command (StartApp) and the tests that run the app
 * as far as a recording: its external storage is mounted (the recorder keeps its files there), and
 * its media player plays a clip file for as long as the clip lasts.
 */
public final class Phone {
    private Phone() {
    }

    public static void setUp(Application app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> clip(ReflectionHelpers.getField(source, "dataSource")));
    }

    /** A WAV clip's length, read off its header (data size over byte rate); none for what isn't a readable file. */
    static ShadowMediaPlayer.MediaInfo clip(String path) {
        try {
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
            return new ShadowMediaPlayer.MediaInfo((int) (wav.getInt(40) * 1000L / wav.getInt(28)), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
