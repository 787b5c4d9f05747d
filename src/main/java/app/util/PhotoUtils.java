package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;

import app.image.ImageCropper;
import app.log.Logger2;

/**
 * Photos for the RN pages: shoot (answer 302), pick from the album (answer 300), crop with the
 * phone's cropper (answer 301) and read the result back.
 */
public class PhotoUtils {
    public static final int REQUEST_ALBUM = 300;
    public static final int REQUEST_CROP = 301;
    public static final int REQUEST_CAMERA = 302;

    /** Starts the camera writing into a new file of the user's image folder; its path. */
    public static String createTakePhotoPath(Activity activity) {
        String path = ImageCropper.getUserFilePath("photo_" + System.currentTimeMillis() + ".jpg");
        File file = new File(path);
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriFromPath(activity, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return path;
    }

    /** Opens the album picker. */
    public static void showPickerDialog(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /** The file as a uri other apps may open (through the app's file provider from Android 7). */
    public static Uri getUriFromPath(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static Bitmap uriToBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger2.logInfo("PhotoUtils#uriToBitmap " + e);
            return null;
        }
    }

    /** Whether the uri can be opened and holds at least one byte; false for null or on any error. */
    public static boolean hasContent(Context context, Uri uri) {
        if (uri == null) return false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && in.read() != -1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hands the image to the phone's cropper (answer 301) and gives the file the crop is written
     * to; null when no cropper is installed (the caller crops it itself).
     */
    public static String uriToFilePath(Activity activity, Uri uri) {
        Intent crop = new Intent("com.android.camera.action.CROP");
        crop.setDataAndType(uri, "image/*");
        if (crop.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        ImageCropper.cropImage(uri, 1, 1, 0, 0, REQUEST_CROP, activity, null, true, null);
        return ImageCropper.getClipTempPath();
    }
}
