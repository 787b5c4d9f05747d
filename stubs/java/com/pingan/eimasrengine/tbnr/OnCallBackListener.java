/*
 * Stand-in for the engine's listener (com.pingan.eimasrengine, vendor engine, not here).
 */
package com.pingan.eimasrengine.tbnr;

public interface OnCallBackListener {
    int event(TBNR_Event event);

    int result(TBNR_Task[] tasks);
}
