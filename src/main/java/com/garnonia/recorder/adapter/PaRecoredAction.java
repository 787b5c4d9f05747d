/*
 * One-method callback that takes no arguments and returns nothing.
 */
package com.garnonia.recorder.adapter;

public interface PaRecoredAction {
    void onAction();
}
