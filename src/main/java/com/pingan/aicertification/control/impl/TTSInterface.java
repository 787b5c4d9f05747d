/*
 * Abstracts a text-to-speech engine that offers speaking, pausing, resuming, stopping and
 * destroying.
 */
package com.pingan.aicertification.control.impl;

import com.pingan.ai.tts.ISynthesizerControlListener;

public interface TTSInterface {

    /**
     * The value comes before the key in this signature.
     */
    boolean setParams( String value, String key);

    /**
     * Takes the text, an output file path, two ids, a length zoom level, a volume gain percent and
     * a listener, and returns an int.
     */
    int startSpeaking(String ttsSpeakInfo, String filePath, String appId, String cuId, int lengthZoomLevel, int volumeGainPercent, ISynthesizerControlListener iSynthesizerControlListener);

    void pauseSpeaking2();

    void pauseSpeaking();

    void stopSpeaking();

    boolean isSpeaking();

    void resumeSpeaking();



    void resumeSpeaking2();

    void destroy();

    void setISynthesizerControlListener(ISynthesizerControlListener iSynthesizerControlListener);

}
