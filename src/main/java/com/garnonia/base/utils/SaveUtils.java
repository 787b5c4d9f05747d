package com.garnonia.base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;

/**
 * Makes a video file that was copied into the album folder visible in the system gallery.
 */
public final class SaveUtils {
    private SaveUtils() {
    }

    /** Registers the file with the media store; false when the file is missing. */
    public static boolean saveVideoToAlbum(Context context, String filePath) {
        if (context == null || filePath == null) return false;
        File file = new File(filePath);
        if (!file.isFile()) return false;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // The scan below still registers the file.
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"}, null);
        return true;
    }
}
