package app.cache;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 图片压缩：按质量逐步压到不超过给定 KB 的 JPEG
 */
public class BitmapUtil2 {

    /**
     * JPEG of the bitmap, quality lowered in steps of 10 (not below 10) until it fits in maxKb.
     */
    public static ByteArrayOutputStream compressBitmapToStream(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out;
    }

    public static ByteArrayOutputStream compressFileToStream(String path, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : compressBitmapToStream(bitmap, maxKb);
    }

    public static ByteArrayOutputStream compressUriToStream(ContentResolver resolver, Uri uri, int maxKb) {
        try (InputStream in = resolver.openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : compressBitmapToStream(bitmap, maxKb);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64 of the image recompressed to at most maxKb; an image that can't be decoded is encoded
     * as it is.
     */
    public static String compressToBase64(byte[] image, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        byte[] bytes = bitmap == null ? image : compressBitmapToStream(bitmap, maxKb).toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Accepts plain Base64 or a "data:image/...;base64," URL; null when it doesn't decode.
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        String data = comma >= 0 ? base64.substring(comma + 7) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
