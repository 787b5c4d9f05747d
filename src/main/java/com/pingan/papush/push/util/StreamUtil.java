package com.pingan.papush.push.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil {

    /**
     * Closes a stream, ignoring null and any error while closing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }
}
