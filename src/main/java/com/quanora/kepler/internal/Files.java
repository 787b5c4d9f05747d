/*
 * Stream and file helpers for storing downloads and building file names under the app cache
 * directory. download writes an input stream into a "buffer"-prefixed file inside the target
 * directory, through a buffered stream wrapped around a CloseCallbackOutputStream. When that file
 * is closed, it is renamed to the requested name if the copy finished, and deleted otherwise.
 * CopyingInputStream mirrors every byte a caller reads into a second stream. FilesGenerate turns a
 * base string into ".apk" and ".zip" names and cache-directory paths, and the static path helpers
 * delegate to it.
 */
package com.quanora.kepler.internal;

import android.util.Log;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.log.Logger;
import com.quanora.kepler.log.LoggingBehavior;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

public class Files {
    public static final int DEFAULT_STREAM_BUFFER_SIZE = 8192;
    public static final String TAG = "Files";
    /**
     * Process-wide counter for buffer file names; incrementAndGet gives each call a distinct
     * number even across threads, so the first name is "buffer1".
     */
    private static final AtomicLong bufferIndex = new AtomicLong();

    public static interface FileNameGenerator<T> {
        String generate(T t);
    }

    public static class BufferFile {
        private static final String FILE_NAME_PREFIX = "buffer";
        /**
         * Any name starting with "buffer" counts as a buffer file, including one such as
         * "buffered.zip" that newFile never made.
         */
        private static final FilenameFilter filterExcludeBufferFiles = new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return !s.startsWith(BufferFile.FILE_NAME_PREFIX);
            }
        };
        private static final FilenameFilter filterExcludeNonBufferFiles = new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return s.startsWith(BufferFile.FILE_NAME_PREFIX);
            }
        };

        private BufferFile() {
        }

        /**
         * listFiles returns null when the argument is not a directory or cannot be read, so
         * nothing is deleted then; the result of each delete is ignored.
         */
        public static void deleteAll(File file) {
            File[] files = file.listFiles(excludeNonBufferFiles());
            if (files != null) {
                for (File bufferFile : files) {
                    bufferFile.delete();
                }
            }
        }

        public static FilenameFilter excludeBufferFiles() {
            return filterExcludeBufferFiles;
        }

        public static FilenameFilter excludeNonBufferFiles() {
            return filterExcludeNonBufferFiles;
        }

        public static File newFile(File file) {
            // Only builds the path and does not create the file; if the counter was at 4, the
            // result is "buffer5" inside the given directory.
            return new File(file, FILE_NAME_PREFIX + Long.valueOf(Files.bufferIndex.incrementAndGet()).toString());
        }
    }

    /**
     * Each byte handed to the caller is also written to output, so output receives exactly what
     * was consumed and nothing beyond it.
     */
    public static final class CopyingInputStream extends InputStream {
        public final InputStream input;
        public final OutputStream output;

        public CopyingInputStream(InputStream inputStream, OutputStream outputStream) {
            this.input = inputStream;
            this.output = outputStream;
        }

        public int available() throws IOException {
            return this.input.available();
        }

        /**
         * The finally block closes output even when closing input throws.
         */
        public void close() throws IOException {
            try {
                this.input.close();
            } finally {
                this.output.close();
            }
        }

        public void mark(int readLimit) {
            // Mark and reset throw instead of doing nothing, because bytes read again after a
            // reset would be written to output a second time.
            throw new UnsupportedOperationException();
        }

        public boolean markSupported() {
            return false;
        }

        public int read() throws IOException {
            int read = this.input.read();
            // -1 marks end of stream; any other value is a single byte from 0 to 255 and is
            // copied.
            if (read >= 0) {
                this.output.write(read);
            }
            return read;
        }

        public int read(byte[] buffer) throws IOException {
            int read = this.input.read(buffer);
            // A result of 0, from an empty buffer, or -1 at the end leaves nothing to copy.
            if (read > 0) {
                this.output.write(buffer, 0, read);
            }
            return read;
        }

        public int read(byte[] buffer, int offset, int length) throws IOException {
            int read = this.input.read(buffer, offset, length);
            if (read > 0) {
                this.output.write(buffer, offset, read);
            }
            return read;
        }

        public synchronized void reset() {
            throw new UnsupportedOperationException();
        }

        /**
         * Reads instead of calling input.skip, so skipped bytes still reach output. For 2500 bytes
         * the reads ask for 1024, 1024 and 452 and return 2500 unless the input ends first. A
         * count of zero or less returns 0 at once, and the int cast is safe because the request
         * never exceeds 1024.
         */
        public long skip(long byteCount) throws IOException {
            byte[] buffer = new byte[1024];
            long skipped = 0;
            while (true) {
                long current = skipped;
                if (current >= byteCount) {
                    return current;
                }
                int read = read(buffer, 0, (int) Math.min(byteCount - current, 1024));
                if (read < 0) {
                    return current;
                }
                skipped = current + ((long) read);
            }
        }
    }

    /**
     * Forwards all writes and flushes to innerStream and runs the callback on every close, after
     * the inner close and even if that close throws.
     */
    public static class CloseCallbackOutputStream extends OutputStream {
        public final StreamCloseCallback callback;
        public final OutputStream innerStream;

        public CloseCallbackOutputStream(OutputStream outputStream, StreamCloseCallback streamCloseCallback) {
            this.innerStream = outputStream;
            this.callback = streamCloseCallback;
        }

        public void close() throws IOException {
            try {
                this.innerStream.close();
            } finally {
                this.callback.onClose();
            }
        }

        public void flush() throws IOException {
            this.innerStream.flush();
        }

        public void write(byte[] buffer) throws IOException {
            this.innerStream.write(buffer);
        }

        public void write(byte[] buffer, int offset, int length) throws IOException {
            this.innerStream.write(buffer, offset, length);
        }

        public void write(int i) throws IOException {
            this.innerStream.write(i);
        }
    }

    public interface StreamCloseCallback {
        void onClose();
    }

    /**
     * Each constant maps a base string to a name or path; a null or empty base falls back to a
     * fixed default.
     */
    public enum FilesGenerate implements FileNameGenerator<String> {
        APK {
            public String generate(String str) {
                // Example: "update" gives "update.apk"; a null or empty base gives "temp.apk".
                return Utility.isNullOrEmpty(str) ? "temp.apk" : str + ".apk";
            }

            public String toString() {
                return "FilesGenerate.APK";
            }
        },
        ZIP {
            public String generate(String str) {
                return Utility.isNullOrEmpty(str) ? "temp.zip" : str + ".zip";
            }

            public String toString() {
                return "FilesGenerate.ZIP";
            }
        },
        ROOT {
            public String generate(String str) {
                StringBuilder path = new StringBuilder();
                path.append(StorageUtils.getCacheDirectory(KeplerSdk.getApplicationContext()));
                // For "maps" the result is the cache directory followed by the separator and
                // "maps"; a null or empty base appends Defaults.defaultValue(String.class) with no
                // separator.
                path.append(Utility.isNullOrEmpty(str) ? Defaults.defaultValue(String.class) : File.separator + str);
                return path.toString();
            }

            public String toString() {
                return "FilesGenerate.ROOT";
            }
        };

        public abstract String generate(String str);

        /**
         * Unchecked cast: every constant's generate takes a String, so callers must pass Strings
         * whatever T they ask for.
         */
        public <T> FileNameGenerator<T> withNarrowedType() {
            return (FileNameGenerator) this;
        }
    }

    /**
     * Copies until end of stream and returns the byte count. The buffered wrapper and the raw
     * stream are closed on both success and failure, while outputStream is left open for the
     * caller.
     */
    private static int copyAndCloseInputStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        int total;
        try {
            bufferedInputStream = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[8192];
            total = 0;
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
                total += read;
            }
        } catch (Throwable e) {
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            throw e;
        }
        bufferedInputStream.close();
        if (inputStream != null) {
            inputStream.close();
        }
        return total;
    }

    /**
     * Each pass reads up to length bytes into buffer from index 0, so length must not exceed
     * buffer.length; neither stream is closed.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream, byte[] buffer, int length) throws IOException {
        while (true) {
            int read = inputStream.read(buffer, 0, length);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * file is the target directory, and the buffer file is created inside it so the final rename
     * stays within one directory.
     */
    public static void download(InputStream inputStream, final File file, final String filename) throws IOException {
        final File buffer = BufferFile.newFile(file);
        // Clears any stale file with the same name first, because createNewFile returns false when
        // the file already exists.
        buffer.delete();
        if (!buffer.createNewFile()) {
            throw new IOException("Could not create file at " + buffer.getAbsolutePath());
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(buffer);
        } catch (FileNotFoundException e) {
            Logger.log(LoggingBehavior.DEVELOPER_ERRORS, Log.WARN, TAG, "Error creating buffer output stream: " + e);
            throw new IOException(e.getMessage());
        }
        // Once the buffer file is closed after a complete copy it is moved to its target name;
        // otherwise it is deleted.
        final boolean[] completed = new boolean[1];
        // The one-element array lets the anonymous callback read a flag that is set after it is
        // created.
        OutputStream callbackOutputStream = new CloseCallbackOutputStream(fileOutputStream, new StreamCloseCallback() {
            @Override
            public void onClose() {
                if (completed[0]) {
                    Files.renameToTarget(file, filename, buffer);
                } else {
                    buffer.delete();
                }
            }
        });
        OutputStream bufferedOutputStream = new BufferedOutputStream(callbackOutputStream, 8192);
        try {
            copyAndCloseInputStream(inputStream,bufferedOutputStream);
            // Set only when the copy returns normally, so any exception leaves it false and the
            // close callback deletes the partial file.
            completed[0] = true;
        } catch (IOException e) {
            Logger.log(LoggingBehavior.DEVELOPER_ERRORS, Log.WARN, TAG, "Error read for copyAndCloseInputStream: " + e);
            throw new IOException(e.getMessage());
        } finally {
            // The buffered stream is closed first so its pending bytes reach the file before the
            // callback renames it. The later closes run the callback again on a buffer that has
            // already been moved or removed.
            Utility.closeQuietly(bufferedOutputStream);
            Utility.closeQuietly(callbackOutputStream);
            Utility.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Builds the File for the default root path without calling mkdirs.
     */
    public static File generateAndCreateRootDirectory() {
        return new File(rootDirectoryGenerator(Defaults.defaultValue(String.class)));
    }

    public static File generateAndCreateRootDirectory(String str) {
        Validate.notNull(str, "string name is null");
        // Empty input takes the default path, which is not created here.
        if (Utility.isNullOrEmpty(str)) {
            return generateAndCreateRootDirectory();
        }
        File file = new File(rootDirectoryGenerator(str));
        if (!file.isDirectory()) {
            // The mkdirs result is ignored, so the returned File may still not exist.
            file.mkdirs();
        }
        return file;
    }

    /**
     * Example: directory "/cache/x", name "a.zip" and buffer "/cache/x/buffer3" give
     * "/cache/x/a.zip"; if the rename fails, the buffer is deleted so no partial file stays
     * behind.
     */
    private static void renameToTarget(File directory, String name, File bufferFile) {
        if (!bufferFile.renameTo(new File(directory, name))) {
            bufferFile.delete();
        }
    }

    public static String rootDirectoryGenerator() {
        return rootDirectoryGenerator(Defaults.defaultValue(String.class));
    }

    public static String rootDirectoryGenerator(String str) {
        // Returns only the path string and creates nothing on disk.
        return FilesGenerate.ROOT.withNarrowedType().generate(str);
    }

    public static String toApkPath() {
        return FilesGenerate.APK.withNarrowedType().generate(Defaults.defaultValue(String.class));
    }

    public static String toApkPath(String str) {
        // Returns a bare file name with no directory, e.g. "app" gives "app.apk".
        return FilesGenerate.APK.withNarrowedType().generate(str);
    }

    public static String toZipPath() {
        return FilesGenerate.ZIP.withNarrowedType().generate(Defaults.defaultValue(String.class));
    }

    public static String toZipPath(String str) {
        // Example: "pack" gives "pack.zip", and null or empty gives "temp.zip".
        return FilesGenerate.ZIP.withNarrowedType().generate(str);
    }
}
