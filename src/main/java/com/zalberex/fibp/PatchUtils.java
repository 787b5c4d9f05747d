package com.zalberex.fibp;

/**
 * Enum singleton. Its static block loads the native "bspatch" library when the class initialises,
 * before bsPatch can run.
 */
public enum PatchUtils {
    INSTANCE;

    static {
        System.loadLibrary("bspatch");
    }

    public native boolean bsPatch(String oldApkPath, String patchPath, String newPath);

}
