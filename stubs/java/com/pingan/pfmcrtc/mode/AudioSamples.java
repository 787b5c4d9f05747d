package com.pingan.pfmcrtc.mode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): a block of PCM audio samples.
 */
public class AudioSamples {
    public byte[] data;
    public int sampleRate;
    public int channelCount;
    public int audioFormat;

    public AudioSamples(byte[] data, int sampleRate, int channelCount, int audioFormat) {
        this.data = data;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.audioFormat = audioFormat;
    }
}
