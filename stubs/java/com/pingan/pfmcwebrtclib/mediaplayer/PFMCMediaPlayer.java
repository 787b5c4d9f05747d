package com.pingan.pfmcwebrtclib.mediaplayer;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): a player whose sound is mixed into the call; it keeps its source, state and parameters.
 */
public class PFMCMediaPlayer {
    private String dataSource;
    private boolean playing;
    private boolean released;
    private PFMCPlaybackParams playbackParams = new PFMCPlaybackParams();
    private PFMCMediaPlayerCallBack playCallback;

    /** Setting a source starts playing it. */
    public void setDataSource(String path) {
        if (released) {
            return;
        }
        dataSource = path;
        playing = true;
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (!released && dataSource != null) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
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
