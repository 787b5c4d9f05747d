/*
 * A callback that reports a verification result as a success flag and a resId.
 */
package com.garnonia.recorder;

public interface PaRecordedListener {
    void verifyListener(boolean isSuc, int resId);
}
