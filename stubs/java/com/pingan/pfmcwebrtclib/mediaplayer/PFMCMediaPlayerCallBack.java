package com.pingan.pfmcwebrtclib.mediaplayer;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): events of the in-call media player.
 */
public interface PFMCMediaPlayerCallBack {
    /** The source has started playing. */
    void onPlayStart();

    /** The source has played to its end. */
    void onPlayCompleted();

    /** The source could not be played; what is the player's error code. */
    void onPlayError(int what);
}
