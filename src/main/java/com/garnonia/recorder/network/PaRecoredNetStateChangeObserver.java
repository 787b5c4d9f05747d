/*
 * Callbacks the connectivity receiver calls on each network change.
 */
package com.garnonia.recorder.network;

public interface PaRecoredNetStateChangeObserver {
    void onNetConnected(String netWorkState);

    void onNetDisconnected();
}
