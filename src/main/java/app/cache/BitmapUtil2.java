/*
 * Most size limits end in toStream, which re-encodes a bitmap as JPEG at falling quality until it
 * fits. Callers either keep those bytes (the Stream methods and compressToBase64) or decode them
 * back into a Bitmap. Sources are files (optionally turned upright by EXIF), content URIs, byte
 * arrays, base64 text and drawables. The loaders return null when a file, URI or byte array can't
 * be decoded.
 */
package app.cache;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers for uploads and shares: decoding, and JPEG compression down to a byte limit
 * (quality lowered step by step until the picture fits).
 */
public final class BitmapUtil2 {

    /** Re-encodes as JPEG at the quality (0-100). */
    public static Bitmap compress(Bitmap bitmap, int quality) {
        // The returned bitmap carries the JPEG loss, but it is a full decoded bitmap and is no
        // smaller in memory.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return decodeByteArray(out.toByteArray());
    }

    /** JPEG of at most maxKb kilobytes. */
    public static Bitmap compressBitmapToKb(Bitmap bitmap, int maxKb) {
        // For example, 200 KB is 204800 bytes.
        return compressBitmapToSize(bitmap, maxKb * 1024);
    }

    /** JPEG of at most maxBytes bytes (or the lowest quality tried). */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, int maxBytes) {
        // The limit applies to the JPEG bytes, not to the decoded bitmap that is returned.
        return decodeByteArray(toStream(bitmap, maxBytes).toByteArray());
    }

    public static ByteArrayOutputStream compressFileToStream(String path, int maxBytes) {
        Bitmap bitmap = loadBitmapFromFile(path);
        // Null when the file is missing or is not a decodable image.
        return bitmap == null ? null : toStream(bitmap, maxBytes);
    }

    /** As compressFileToStream, turned upright first as the photo's EXIF orientation says. */
    public static ByteArrayOutputStream compressFileWithRotation(String path, int maxBytes) {
        Bitmap bitmap = loadBitmapFromFile(path);
        if (bitmap == null) {
            return null;
        }
        try {
            // A failure reading EXIF is caught below, and the picture is then compressed
            // unrotated.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Other orientations, including the mirrored ones, count as 0 and leave the bitmap as
            // it is.
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // Rotates the whole bitmap with filtering; at 90 or 270 degrees its width and
                // height swap.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return toStream(bitmap, maxBytes);
    }

    public static ByteArrayOutputStream compressUriToStream(ContentResolver resolver, Uri uri, int maxBytes) {
        // The stream is closed on every path; a URI that can't be opened also ends in null.
        try (InputStream in = resolver.openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : toStream(bitmap, maxBytes);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadBitmapFromFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeByteArray(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** A picture sent as base64 text, with or without a "data:image/...;base64," prefix. */
    public static Bitmap decodeBase64Bitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        // Skips past the 7-character marker: "data:image/png;base64,AAAA" leaves "AAAA", and text
        // without the marker is decoded whole.
        String data = comma >= 0 ? base64.substring(comma + 7) : base64;
        return decodeByteArray(Base64.decode(data, Base64.DEFAULT));
    }

    /**
     * Base64 of the image recompressed to at most maxKb; an image that can't be decoded is encoded
     * as it is.
     */
    public static String compressToBase64(byte[] image, int maxKb) {
        Bitmap bitmap = decodeByteArray(image);
        // Undecodable bytes go out unchanged, so the size limit holds only for images that Android
        // can decode.
        byte[] bytes = bitmap == null ? image : toStream(bitmap, maxKb * 1024).toByteArray();
        // NO_WRAP keeps the text on one line, with no line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as colour fills, report -1; clamping to 1
        // gives createBitmap a valid 1x1 size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    static ByteArrayOutputStream toStream(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality goes 100, 90 and so on down to 10, so there are at most ten encodings. If
        // quality 10 still exceeds maxBytes, those bytes are returned anyway. For example, a limit
        // first met at quality 80 stops after three encodings.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            // reset empties the buffer so that each pass holds one encoding instead of appending
            // to the last.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out;
    }
}
