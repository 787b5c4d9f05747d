package com.pingan.spartasdk;

import android.content.Context;

import org.json.JSONObject;

public class SpartaNativeHandler {

    public static native String start(Context context, JSONObject json);

    public static native String getBasicInfo(Context context, JSONObject json);

    /**
     * StaticSpartaHandler always passes 2 as privacy_version.
     */
    public static native String startWithOptions(Context context, JSONObject json, int privacy_version,
                                                 Object manager);

    public native byte[] process(Context context, byte[] by);

    public static native int getFileNums(String path, boolean isRecursive);

    public static native String test(Context context);

    public static native byte[] testjni(Context context, int type, byte[] data);

    static {
        // Runs on first use of the class. If the library cannot load, every native method here
        // becomes unusable.
        System.loadLibrary("Sparta");
    }
}
