/*
 * Callback that receives raw audio sample bytes, kept separate for the local side and the remote
 * side.
 */
package com.brirovan.remoterecordersdk.ai.impl;

import com.pingan.pfmcbase.callback.Callback;

public interface AudioCallBack extends Callback {
    void onLocalAudioSamples(byte[] audioSamples);

    void onRemoteAudioSamples(byte[] audioSamples);
}
