package com.zalberex.fibp.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file cache of downloaded pictures under the app's cache folder, one file a key.
 */
public final class DiskCacheUtils {
    private static DiskCacheUtils instance;
    private final File dir;

    private DiskCacheUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized DiskCacheUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DiskCacheUtils(new File(context.getApplicationContext().getCacheDir(), "image_cache"));
        }
        return instance;
    }

    /** The cached bytes of a key as a stream, or null when nothing is cached under it. */
    public InputStream get(String key) throws IOException {
        File file = new File(dir, key);
        return file.isFile() ? new FileInputStream(file) : null;
    }

    public void put(String key, byte[] data) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no cache folder " + dir);
        }
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(data);
        }
    }

    /** Reads a stream to its end and closes it. */
    public static byte[] readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
