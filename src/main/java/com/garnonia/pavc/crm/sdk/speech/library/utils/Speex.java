package com.garnonia.pavc.crm.sdk.speech.library.utils;

import app.speech.log.SpeechLogger;

public class Speex {

    public static Speex instance;

    public Speex() {
        initialize();
    }

    /**
     * Synchronized so that concurrent first calls create one instance; that instance loads the
     * library and runs init.
     */
    public static synchronized Speex getInstance() {
        if (instance == null) {
            instance = new Speex();
        }

        return instance;
    }

    /*
     * The Speex codec's native library is outside code and not here. These are plain stand-ins:
     * 20 ms frames at the sample rate given to init, "encoded" as the PCM samples themselves
     * (16-bit little-endian, no compression), and decoded back the same way.
     */
    private int frameSize = 320;

    public int init(int sampeRate) {
        frameSize = sampeRate / 50;
        return 0;
    }

    public int getFrameSize() { // return frame size of codec
        return frameSize;
    }

    public int encode(short[] lin, int offset, byte[] encoded, int size) {
        int n = Math.min(size, encoded.length / 2);
        for (int i = 0; i < n; i++) {
            short v = lin[offset + i];
            encoded[2 * i] = (byte) (v & 0xff);
            encoded[2 * i + 1] = (byte) (v >> 8 & 0xff);
        }
        return n * 2;
    }

    public int decode(byte[] encoded, short[] lin, int size) {
        int n = Math.min(size / 2, lin.length);
        for (int i = 0; i < n; i++) {
            lin[i] = (short) ((encoded[2 * i] & 0xff) | (encoded[2 * i + 1] << 8));
        }
        return n;
    }

    public int free() {
        return 0;
    }

    public final int initialize() {
        return init(16000);
    }
}
