package com.pingan.iobs.request;

import com.pingan.iobs.NetworkResponse;
import com.pingan.iobs.Request;
import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.http.Configuration;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * GETs an object into dirPath + localFileName (dirPath ends with the separator); without a local
 * name, the name is the last segment of the URL. The answer is the file's path.
 */
public class DownloadRequest extends Request<String> {
    private final String dirPath;
    private final String localFileName;

    public DownloadRequest(String dirPath, String localFileName, Configuration configuration, String url,
                           RequestCallback callback) {
        super(url, callback, null, configuration);
        this.dirPath = dirPath;
        this.localFileName = localFileName;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected String parse(NetworkResponse response) throws IOException {
        String name = TextUtils.isEmpty(localFileName) ? Uri.parse(url).getLastPathSegment() : localFileName;
        File file = new File(dirPath + name);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(response.data);
        }
        callback.onProgress(response.data.length, response.data.length);
        return file.getPath();
    }
}
