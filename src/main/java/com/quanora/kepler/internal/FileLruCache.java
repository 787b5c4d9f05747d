package com.quanora.kepler.internal;

import com.quanora.kepler.KeplerSdk;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A cache of byte streams by key in a directory of the app's cache (one file a key, named by the
 * key's MD5). A new entry is written to a temporary file and takes its place when its stream is
 * closed; past the limits, the least recently used entries go.
 */
public final class FileLruCache {
    private final File directory;
    private final Limits limits;

    /** How much the cache may hold. */
    public static final class Limits {
        private int byteCount = 1024 * 1024;
        private int fileCount = 1024;

        int getByteCount() {
            return byteCount;
        }

        int getFileCount() {
            return fileCount;
        }
    }

    public FileLruCache(String tag, Limits limits) {
        this.limits = limits;
        this.directory = new File(KeplerSdk.getApplicationContext().getCacheDir(), tag);
        directory.mkdirs();
    }

    /** The cached stream of this key, null when there is none. */
    public InputStream get(String key) throws IOException {
        File file = new File(directory, MD5.GetMD5Code(key));
        try {
            FileInputStream in = new FileInputStream(file);
            file.setLastModified(System.currentTimeMillis());
            return new BufferedInputStream(in);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** A stream whose bytes become this key's entry once it is closed. */
    public OutputStream openPutStream(final String key) throws IOException {
        final File temp = File.createTempFile("put", ".tmp", directory);
        return new FilterOutputStream(new BufferedOutputStream(new FileOutputStream(temp))) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    File target = new File(directory, MD5.GetMD5Code(key));
                    if (!temp.renameTo(target)) {
                        temp.delete();
                    }
                    trim();
                }
            }
        };
    }

    /** Wraps a stream so that what is read through it is also put under the key. */
    public InputStream interceptAndPut(String key, InputStream input) throws IOException {
        final OutputStream output = openPutStream(key);
        return new FilterInputStream(input) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    output.write(b);
                }
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int count) throws IOException {
                int n = super.read(buffer, offset, count);
                if (n > 0) {
                    output.write(buffer, offset, n);
                }
                return n;
            }

            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    output.close();
                }
            }
        };
    }

    public void clearCache() throws IOException {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private synchronized void trim() {
        File[] files = directory.listFiles((dir, name) -> !name.endsWith(".tmp"));
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        long bytes = 0;
        for (int i = 0; i < files.length; i++) {
            bytes += files[i].length();
            if (i >= limits.getFileCount() || bytes > limits.getByteCount()) {
                files[i].delete();
            }
        }
    }
}
