/*
 * Sends a POST: when files are set, MultipartRequest writes the multipart body; otherwise an empty
 * body with a declared length of zero goes out.
 */
package com.pingan.iobs.request;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.http.Configuration;
import com.pingan.iobs.models.FormFile;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

/** A POST whose parameters are all in its URL (its parts, when given, go as multipart). */
public class PostRequest extends MultipartRequest {

    public PostRequest(String url, RequestCallback callback, HashMap headers, Configuration configuration,
                       FormFile[] files) {
        super(url, callback, headers, configuration, files);
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        // A null files array means no parts at all, while an empty array still goes to the
        // multipart writer.
        if (files != null) {
            super.writeBody(connection);
        } else {
            // Opening the output stream with fixed-length streaming of zero bytes and closing it
            // at once sends the POST with a Content-Length of 0 and no chunked encoding.
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(0);
            connection.getOutputStream().close();
        }
    }
}
