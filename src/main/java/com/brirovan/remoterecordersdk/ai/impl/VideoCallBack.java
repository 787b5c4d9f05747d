/*
 * Callback that delivers video frames together with the user id they belong to, kept separate for
 * local and remote frames.
 */
package com.brirovan.remoterecordersdk.ai.impl;

import com.pingan.hapsdk.VideoFrame;
import com.pingan.pfmcbase.callback.Callback;

public interface VideoCallBack extends Callback {
    void onLocalVideoFrame(String userId, VideoFrame videoFrame);

    void onRemoteVideoFrame(String userId, VideoFrame videoFrame);
}
