package cn.org.bjca.anysign.config;

import android.content.Context;

/**
 * Stand-in for the BJCA AnySign SDK's per-signing buffers (the SDK is not served): the last
 * signature bitmap and the hint serial, cleared between signings.
 */
public class BJCAAnySignConfigManager {
    private static BJCAAnySignConfigManager instance;
    private Object bitmapBuffer;
    private String hintSerial;

    public static synchronized BJCAAnySignConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new BJCAAnySignConfigManager();
        }
        return instance;
    }

    public void clearBuffer() {
        bitmapBuffer = null;
        hintSerial = null;
    }

    public void setBitmapBuffer(Object buffer) {
        bitmapBuffer = buffer;
    }

    public void setHintSerial(String serial) {
        hintSerial = serial;
    }

    /** Lets the buffers go; the next getInstance starts fresh. */
    public void recycle() {
        clearBuffer();
        synchronized (BJCAAnySignConfigManager.class) {
            instance = null;
        }
    }
}
