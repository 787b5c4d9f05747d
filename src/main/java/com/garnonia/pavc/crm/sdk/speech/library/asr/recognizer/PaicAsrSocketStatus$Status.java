/*
 * Two-state connection status of an ASR socket: connected or disconnected.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer;

public enum PaicAsrSocketStatus$Status {
    CONNECT,
    DISCONNECT;
}
