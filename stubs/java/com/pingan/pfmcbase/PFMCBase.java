package com.pingan.pfmcbase;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): whether the engine has been set up.
 */
public class PFMCBase {
    static volatile boolean isSetupEngine;

    public static boolean isIsSetupEngine() {
        return isSetupEngine;
    }

    public static void setIsSetupEngine(boolean setup) {
        isSetupEngine = setup;
    }
}
