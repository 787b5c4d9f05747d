package com.pingan.pfmcwebrtclib.mediaplayer;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): events of the in-call media player.
 */
public interface PFMCMediaPlayerCallBack {
}
