/*
 * Runnable that loads a bitmap from a URL, or decodes one from a non-URL string, saves it to
 * shared pictures storage and reports the result through SaveCallback. saveBitmap picks the save
 * route by platform level. On Android 10 (API 29) and later, saveToMediaStore inserts a pending
 * MediaStore row under Pictures/cmu_root/downloadImg, writes the JPEG, then clears the pending
 * flag. Earlier versions write a file under the external storage root through BitmapFileUtils and
 * ask the media scanner to index it. Each save method catches its own exceptions and returns false
 * rather than throwing.
 */
package app.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;

import app.image.ImageLoader;
import app.search.StringUtils2;

public class ImageSaver implements Runnable{
    public String path;
    public Context context;
    public SaveCallback callback;

    public interface SaveCallback{
        void onSuccess(Bitmap bitmap);
        void onFailure();
    }

    public ImageSaver( Context context,String path, SaveCallback callback ){
        this.path = path;
        this.callback = callback;
        this.context = context;
    }

    /**
     * 保存图片的函数
     *
     * @param context     上下文
     * @param bitmap      需要保存的图片
     * @param title       保存时的文件名
     * @param description 保存文件的描述
     */
    public final boolean saveBitmap(Context context, Bitmap bitmap, String title, String description) {
        boolean isSaveSuccess = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isSaveSuccess = saveToMediaStore(context, bitmap, title, description);
            } else {
                isSaveSuccess = saveToExternalStorage(context, bitmap, title, description);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSaveSuccess;
    }

    public final boolean saveToMediaStore(Context context, Bitmap bitmap, String title, String description) {
        boolean isSaveSuccess = false;
        try {
            // The title gets a .jpg suffix to form the display name; run passes the current time
            // in milliseconds as the title.
            String fileName = title + ".jpg";

            ContentValues contentValues = new ContentValues();
            long currentTimeMillis = System.currentTimeMillis();
            // MediaStore date columns hold seconds, so for example 12345 ms becomes 12 after the
            // integer division.
            long dateSeconds = currentTimeMillis / 1000;
            contentValues.put(MediaStore.Images.Media.DATE_ADDED, dateSeconds);
            contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, dateSeconds);

            String s = Environment.DIRECTORY_PICTURES + File.separator + "/cmu_root/downloadImg";
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, s);

            // The row stays pending, and hidden from other apps, until the bytes are written and
            // the flag is cleared below.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            ContentResolver resolver = context.getContentResolver();
            Uri item = resolver.insert(collection, contentValues);
            if (item != null) {
                OutputStream os = resolver.openOutputStream(item);
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
                if (written) {
                    // Reusing contentValues sends all the columns again, now with IS_PENDING 0,
                    // which publishes the finished image.
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(item, contentValues, null, null);
                    isSaveSuccess = true;
                } else {
                    // A failed compress removes the inserted row so no empty entry stays in the
                    // collection.
                    resolver.delete(item, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSaveSuccess;
    }

    public final boolean saveToExternalStorage(Context context, Bitmap bitmap, String title, String description) {
        boolean isSaveSuccess = false;
        try {
            // This route does not use title; the file is named by the current time in
            // milliseconds.
            String fileName = System.currentTimeMillis() + ".jpg";
            String path = Environment.getExternalStorageDirectory().getCanonicalPath() + "/cmu_root/downloadImg";
            isSaveSuccess = BitmapFileUtils.saveBitmapQuietly(bitmap, path, fileName);

            File file = new File(path, fileName);
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            // The scan broadcast asks the system to index the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSaveSuccess;
    }

    @Override
    public void run( ){
        boolean isSaveSuccess = false;
        Bitmap bitmap = null;
        try{
            if (StringUtils2.isUrl(path))
            {
                bitmap = ImageLoader.with(context).load(path)
                        .asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            }
            else{
                bitmap = StringUtils2.decodeBitmap(path);
            }
            if (bitmap != null) {
                // The title is a millisecond timestamp, and the source path is passed as the
                // description.
                isSaveSuccess = saveBitmap(context,bitmap, String.valueOf(System.currentTimeMillis()), path );
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // Runs even after an exception, so one of the two callbacks fires on every run.
            if(bitmap == null || !isSaveSuccess) {
                callback.onFailure();
            } else {
                callback.onSuccess(bitmap);
            }
        }

    }
}
