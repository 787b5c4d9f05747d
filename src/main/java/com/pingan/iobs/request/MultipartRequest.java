/*
 * Writes a multipart/form-data body for Request.perform, which calls writeBody after setting the
 * method and headers and before reading the status. Parts are written in array order, with null
 * entries skipped. Progress is reported as bytes of part content sent against the summed counts,
 * and subclasses can switch to chunked streaming through chunked().
 */
package com.pingan.iobs.request;

import com.pingan.iobs.NetworkResponse;
import com.pingan.iobs.Request;
import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.http.Configuration;
import com.pingan.iobs.models.FormFile;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

/**
 * POSTs its parts (files or byte ranges) as multipart/form-data, telling the callback how much
 * has gone; the answer is text.
 */
public class MultipartRequest extends Request<String> {
    protected final FormFile[] files;

    @SuppressWarnings("unchecked")
    public MultipartRequest(String url, RequestCallback callback, HashMap headers, Configuration configuration,
                            FormFile[] files) {
        super(url, callback, headers, configuration);
        this.files = files;
    }

    /** Whether the body streams in chunks instead of with a known length. */
    protected boolean chunked() {
        return false;
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        // A random boundary per request, so part content is unlikely to contain it. The
        // Content-Type set here replaces any header of the same name set earlier.
        String boundary = "----iobs" + UUID.randomUUID().toString().replace("-", "");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // The total is summed before writing so every progress call has the same denominator; part
        // headers and boundaries are not counted in it.
        long total = 0;
        if (files != null) {
            for (FormFile file : files) {
                if (file != null) {
                    total += file.getCount();
                }
            }
        }
        // Streaming mode must be set before getOutputStream; without it, HttpURLConnection buffers
        // the whole body to learn its length.
        if (chunked()) {
            connection.setChunkedStreamingMode(64 * 1024);
        }
        long sent = 0;
        try (OutputStream out = connection.getOutputStream()) {
            if (files != null) {
                for (FormFile file : files) {
                    if (file == null) {
                        continue;
                    }
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getParameterName()
                            + "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getContentType()
                            + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    // A file part reports after each read of up to 64 KiB, and a byte part reports
                    // once. For example, a 100 KiB file and a 10-byte part give a total of 102410,
                    // with calls at 65536, 102400 and 102410 when each read fills the buffer.
                    if (file.getFile() != null) {
                        try (InputStream in = new FileInputStream(file.getFile())) {
                            byte[] buffer = new byte[64 * 1024];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                sent += n;
                                callback.onProgress(sent, total);
                            }
                        }
                    } else {
                        out.write(file.getData(), file.getOffset(), file.getCount());
                        sent += file.getCount();
                        callback.onProgress(sent, total);
                    }
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
            }
            // The closing boundary ends with "--" after the last part.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    protected String parse(NetworkResponse response) {
        return new String(response.data, StandardCharsets.UTF_8);
    }
}
