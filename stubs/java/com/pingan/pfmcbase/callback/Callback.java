package com.pingan.pfmcbase.callback;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): the common type of the engine callbacks.
 */
public interface Callback {
}
