package com.pingan.pfmcwebrtclib.mediaplayer;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): speed and whether the sound also goes into the call (aux).
 */
public class PFMCPlaybackParams {
    private int speed;
    private boolean enableAux;

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public boolean isEnableAux() {
        return enableAux;
    }

    public void setEnableAux(boolean enableAux) {
        this.enableAux = enableAux;
    }
}
