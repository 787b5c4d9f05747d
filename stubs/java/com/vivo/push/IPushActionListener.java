package com.vivo.push;

/** Stand-in for the vivo push SDK's result listener (the SDK is not served). */
public interface IPushActionListener {
    void onStateChanged(int state);
}
