package com.pingan.iobs.util;

import com.pingan.iobs.http.Configuration;

import java.io.File;

/** Drops a resumable upload's record, so the next upload of that object starts over. */
public final class RecordUtil {
    private RecordUtil() {
    }

    public static void deleteRecord(Configuration configuration, String bucket, String key, File file) {
        if (configuration != null && configuration.recorder != null) {
            configuration.recorder.del(bucket, key);
        }
    }
}
