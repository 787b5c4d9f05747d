/*
 * Whole-stream helpers built on one copy loop. The read methods collect everything in memory. Each
 * *AndClose method closes its argument in finally, whether or not the read or write threw.
 * safeClose ignores null and swallows close errors, so the caller sees only the first I/O failure.
 */
package com.garnonia.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Stream helpers: read or copy a whole stream, write text, close quietly.
 */
public class IOUtil {

    /**
     * Neither stream is closed here. Reading stops only at -1, so a stream that never ends blocks
     * this call.
     */
    public static void copyAllBytes(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // One flush after the last chunk, not one per chunk.
        out.flush();
    }

    /**
     * The whole stream is held in memory, so the caller must know its size is bounded.
     */
    public static byte[] readAllBytesAndClose(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyAllBytes(in, out);
            return out.toByteArray();
        } finally {
            safeClose(in);
        }
    }

    public static String readAllCharsAndClose(Reader reader) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, read);
            }
            return sb.toString();
        } finally {
            safeClose(reader);
        }
    }

    /**
     * The flush comes before the close so that a flush failure is thrown to the caller instead of
     * being swallowed by safeClose.
     */
    public static void writeAllCharsAndClose(Writer writer, CharSequence chars) throws IOException {
        try {
            writer.append(chars);
            writer.flush();
        } finally {
            safeClose(writer);
        }
    }

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
