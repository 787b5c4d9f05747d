package com.pingan.pfmcwebrtclib.mediaplayer;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): a player whose sound is mixed into the call; it plays
 * its source on the host's media player and tells its callback when the source starts, completes or fails.
 */
public class PFMCMediaPlayer {
    private String dataSource;
    private boolean released;
    private MediaPlayer mediaPlayer;
    private PFMCPlaybackParams playbackParams = new PFMCPlaybackParams();
    private PFMCMediaPlayerCallBack playCallback;

    /** Setting a source starts playing it (once loaded), in place of the one before. */
    public void setDataSource(String path) {
        if (released) {
            return;
        }
        stop();
        dataSource = path;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> start());
        mediaPlayer.setOnCompletionListener(mp -> {
            if (playCallback != null) {
                playCallback.onPlayCompleted();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (playCallback != null) {
                playCallback.onPlayError(what);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            if (playCallback != null) {
                playCallback.onPlayError(MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            if (playCallback != null) {
                playCallback.onPlayStart();
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        dataSource = null;
    }

    public void release() {
        stop();
        released = true;
    }

    public void setPlayCallback(PFMCMediaPlayerCallBack callBack) {
        playCallback = callBack;
    }

    public PFMCPlaybackParams getPlaybackParams() {
        return playbackParams;
    }

    public void setPlaybackParams(PFMCPlaybackParams params) {
        playbackParams = params;
    }
}
