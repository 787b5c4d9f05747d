/*
 * Runnable that loads a bitmap from a URL, or decodes one from a non-URL string, and saves it as a
 * JPEG into the current user's image folder. It then registers that file with the media store. The
 * finally block always reports the outcome. It calls onSuccess with the bitmap only when the
 * bitmap loaded and the quiet save returned true; otherwise it calls onFailure, including after
 * any exception.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;

import app.image.StorageUtils;
import app.image.ImageLoader;
import app.search.StringUtils2;

public class ImageSaveTask implements Runnable {

    public interface SaveTaskCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public String fileName;
    public String folderPath;
    public String imageUrl;
    public SaveTaskCallback callback;
    public Context context;

    public ImageSaveTask(Context context, String imageUrl, String folderPath, String fileName, SaveTaskCallback callback) {
        this.imageUrl = imageUrl;
        this.fileName = fileName;
        this.folderPath = folderPath;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        boolean isSaveSuccess = false;
        Bitmap bitmap = null;
        try {
            if (StringUtils2.isUrl(imageUrl)) {
                // Blocks on get() until the load completes, with Integer.MIN_VALUE passed as both
                // requested dimensions.
                bitmap = ImageLoader.with(context).load(imageUrl)
                        .asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } else {
                bitmap = StringUtils2.decodeBitmap(imageUrl);
            }
            if (bitmap != null) {
                if (BitmapFileUtils.isExternalStorageMounted()) {

                    String fileName = this.fileName;
                    // The target folder depends on the current user's id.
                    String path = StorageUtils.getUserImageDir(StringUtils2.getCurrentUser().getUserId());
                    isSaveSuccess = BitmapFileUtils.saveBitmapQuietly(bitmap, path, fileName);

                    File file = new File(path, fileName);
                    // Adds the saved file to the device gallery through MediaStore.insertImage,
                    // using the file name as its title.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap == null || !isSaveSuccess) {
                callback.onFailure();
            } else {
                callback.onSuccess(bitmap);
            }
        }

    }
}
