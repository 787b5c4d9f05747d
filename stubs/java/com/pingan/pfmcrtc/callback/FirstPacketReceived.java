package com.pingan.pfmcrtc.callback;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): the first audio or video packet received from a user.
 */
public interface FirstPacketReceived {
    void onFirstPacketReceivedVideo(String userId);

    void onFirstPacketReceivedAudio(String userId);
}
