package app.widget.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Bitmaps kept as PNG files in a folder, one file per address (named by the address's MD5) under
 * a sub-folder for the app version, so an upgrade starts a fresh cache. When the files pass the
 * size limit, the oldest are deleted.
 */
public class DiskImageCache implements ImageCache {
    private final File dir;
    private final long maxSize;

    public DiskImageCache(File cacheDir, int versionCode, long maxSize) throws IOException {
        this.dir = new File(cacheDir, String.valueOf(versionCode));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void put(String url, Bitmap value) throws IOException {
        if (url == null || value == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(fileOf(url))) {
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        trim();
    }

    @Override
    public synchronized Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        File file = fileOf(url);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** The file a bitmap of this address is kept in, or null when there is none. */
    public synchronized String getPath(String url) {
        File file = url == null ? null : fileOf(url);
        return file != null && file.isFile() ? file.getPath() : null;
    }

    private File fileOf(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return new File(dir, String.valueOf(url.hashCode()));
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null || maxSize <= 0) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
