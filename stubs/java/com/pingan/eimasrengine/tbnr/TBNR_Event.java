/*
 * Stand-in for the wake-word/ASR engine's event codes (com.pingan.eimasrengine, a vendor engine
 * with its own native library, not here): the events its Java side reacts to.
 */
package com.pingan.eimasrengine.tbnr;

public enum TBNR_Event {
    TBNR_EVENT_NONE,
    TBNR_EVENT_START_COMPLETE,
    TBNR_EVENT_STOP_COMPLETE,
    TBNR_EVENT_RECOGNITION_COMPLETE,
    TBNR_EVENT_ERROR;

    /** The event for a native event number (its position here); unknown numbers give NONE. */
    public static TBNR_Event convert(int event) {
        TBNR_Event[] values = values();
        return event >= 0 && event < values.length ? values[event] : TBNR_EVENT_NONE;
    }
}
