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

    public native int init(int sampeRate);

    public native int getFrameSize(); // return frame size of codec

    public native int encode(short[] lin, int offset, byte[] encoded, int size);

    public native int decode(byte[] encoded, short[] lin, int size);

    public native int free();

    public final int initialize() {
        loadNativeLibrary();
        return init(16000);
    }

    public final void loadNativeLibrary() {
        // Catching Throwable also catches UnsatisfiedLinkError, so a failed load is only logged
        // and the later native init call throws.
        try {
            System.loadLibrary("speexso");
            SpeechLogger.error("speexso", "加载so");
        } catch (Throwable e) {
            e.printStackTrace();
            SpeechLogger.error("speexso", e.toString());
        }
    }
}
