/*
 * Decodes an image, writes a copy scaled by the given factor to dstPath, and passes the written
 * File, or the wrapped error, to the callback.
 */
package com.pingan.iobs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.RequestException;

import java.io.File;
import java.io.FileOutputStream;

/** Image files before upload: a copy scaled by a factor (jpg or png as the name says). */
public final class FileUtils {
    private FileUtils() {
    }

    @SuppressWarnings("unchecked")
    public static void scaleImage(String srcPath, String dstPath, float scale, RequestCallback callback) {
        try {
            Bitmap source = BitmapFactory.decodeFile(srcPath);
            if (source == null) {
                throw new IllegalArgumentException("not an image: " + srcPath);
            }
            // Each side is rounded and kept at 1 pixel or more: a 1000x750 image at scale 0.25
            // becomes 250x188, and at scale 0.0001 it becomes 1x1.
            int width = Math.max(1, Math.round(source.getWidth() * scale));
            int height = Math.max(1, Math.round(source.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
            File dst = new File(dstPath);
            // Missing parent directories are created; a bare file name has no parent and is
            // written relative to the working directory.
            if (dst.getParentFile() != null) {
                dst.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(dst)) {
                // Only the ending of dstPath picks the format: a path ending in lower-case png is
                // written as PNG, and anything else as JPEG at quality 90.
                scaled.compress(dstPath.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            callback.onSuccess(dst);
        } catch (Exception e) {
            callback.onError(new RequestException(e));
        }
    }
}
