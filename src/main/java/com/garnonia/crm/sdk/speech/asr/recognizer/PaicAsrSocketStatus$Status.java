/*
 * Two connection states, connected and disconnected, for a recognizer socket.
 */
package com.garnonia.crm.sdk.speech.asr.recognizer;

public enum PaicAsrSocketStatus$Status {
    CONNECT, DISCONNECT
}
