/*
 * Four recognizer modes as plain constants with no attached data.
 */
package com.garnonia.crm.sdk.speech.asr.recognizer;

public enum RecognizerType {
    Stream,
    Record,
    File,
    RecordRemoval
}
