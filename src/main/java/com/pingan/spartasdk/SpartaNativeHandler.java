package com.pingan.spartasdk;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

/**
 * Plain stand-in for the Sparta engine's JNI binding (libSparta, an outside engine, is not here):
 * the collected JSON goes back as its text, data as it came, files are counted in Java.
 */
public class SpartaNativeHandler {

    public static String start(Context context, JSONObject json) {
        return json == null ? "" : json.toString();
    }

    public static String getBasicInfo(Context context, JSONObject json) {
        return json == null ? "" : json.toString();
    }

    /**
     * StaticSpartaHandler always passes 2 as privacy_version.
     */
    public static String startWithOptions(Context context, JSONObject json, int privacy_version,
                                          Object manager) {
        return json == null ? "" : json.toString();
    }

    public byte[] process(Context context, byte[] by) {
        return by;
    }

    public static int getFileNums(String path, boolean isRecursive) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return 0;
        }
        int count = 0;
        for (File file : files) {
            count += file.isDirectory() && isRecursive ? getFileNums(file.getPath(), true) : 1;
        }
        return count;
    }

    public static String test(Context context) {
        return StaticSpartaHandler.VERSION;
    }

    public static byte[] testjni(Context context, int type, byte[] data) {
        return data;
    }
}
