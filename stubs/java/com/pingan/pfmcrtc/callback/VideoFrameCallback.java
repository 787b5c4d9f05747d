package com.pingan.pfmcrtc.callback;

import com.pingan.hapsdk.VideoFrame;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): video frames of a user, local or remote.
 */
public interface VideoFrameCallback {
    void onFrame(String userId, VideoFrame videoFrame);
}
