package com.pingan.pfmcrtc.callback;

import com.pingan.pfmcrtc.mode.AudioSamples;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): raw audio samples captured or played by the engine.
 */
public interface AudioSamplesCallback {
    void onAudioSamples(AudioSamples audioSamples);
}
