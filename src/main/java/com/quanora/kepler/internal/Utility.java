/*
 * Static helpers without state; the close and disconnect helpers swallow failures so they can run
 * in finally blocks without hiding an earlier exception.
 */
package com.quanora.kepler.internal;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

/** Small helpers of the Kepler SDK. */
public final class Utility {
    private Utility() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static <T> boolean areObjectsEqual(T a, T b) {
        // Null equals only null; otherwise a's own equals decides.
        return a == null ? b == null : a.equals(b);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                // Only IOException is swallowed; runtime exceptions from close still propagate.
                closeable.close();
            }
        } catch (IOException e) {
            // ignored
        }
    }

    public static void disconnectQuietly(URLConnection connection) {
        // A null or non-HTTP connection fails instanceof and is left alone.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
    }

    /** Reads the whole stream as UTF-8 text; the stream stays open. */
    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads 8192 bytes at a time until read returns -1, keeping the whole body in memory.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Decoding all bytes at once keeps a multi-byte character whole even when it was split
        // across two buffer reads.
        return out.toString("UTF-8");
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles gives null for a plain file, which ends the recursion; children go first
        // because a directory must be empty to be deleted. Failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
