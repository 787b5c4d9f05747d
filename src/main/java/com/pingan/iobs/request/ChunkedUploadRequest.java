package com.pingan.iobs.request;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.http.Configuration;
import com.pingan.iobs.models.FormFile;

import java.util.HashMap;

/** A multipart upload whose body streams in chunks (for data of any length). */
public class ChunkedUploadRequest extends MultipartRequest {

    public ChunkedUploadRequest(String url, RequestCallback callback, HashMap headers, Configuration configuration,
                                FormFile[] files) {
        super(url, callback, headers, configuration, files);
    }

    @Override
    protected boolean chunked() {
        return true;
    }
}
