package cn.org.bjca.anysign.android.api.exceptions;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the BJCA AnySign SDK's file helper (the SDK is not served): log lines appended to a
 * file of the SDK's folder on external storage, and files read from the app's cache.
 */
public final class FileManager {
    private FileManager() {
    }

    public static void saveStringToDefaultSdPath(String text, String fileName, boolean withCaller) {
        File dir = new File(Environment.getExternalStorageDirectory(), "AnySign");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName), true)) {
            out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // logging must not break signing
        }
    }

    /** A file of the app's cache (or the path as given when it is absolute); null when unreadable. */
    public static byte[] readBytesFromAppCache(Context context, String path, boolean deleteAfterRead) {
        File file = path.startsWith("/") ? new File(path) : new File(context.getCacheDir(), path);
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            if (deleteAfterRead) {
                file.delete();
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
