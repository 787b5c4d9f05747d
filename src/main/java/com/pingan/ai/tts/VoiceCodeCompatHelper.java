/*
 * Returns the same fixed voice code, "10012S", for both voice genders; the class cannot be
 * instantiated.
 */
package com.pingan.ai.tts;

public final class VoiceCodeCompatHelper {

    private VoiceCodeCompatHelper() {
        throw new UnsupportedOperationException();
    }

    public static String getManVoiceCode() {
        return "10012S";
    }

    public static String getWomanVoiceCode() {
        return "10012S";
    }
}
