/*
 * Downloads an image with Glide, saves it as a JPEG in the app's external cache folder, and hands
 * a compressed bitmap plus the saved path to an ImageLoadCallback. The store remembers the last
 * saved path under one key, and each run deletes that file first. run blocks on the download, so
 * callers run it off the main thread; share submits it to an executor. The finally block calls the
 * callback once, with onLoaded or onError.
 */
package app.message.center;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import app.cache.BitmapFileUtils;
import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.cachedb.KeyValueStore;

import java.io.File;
import java.io.IOException;

public class ImageLoadTask implements Runnable {

    public Context context;
    public String imageUrl;
    public ImageLoadCallback callback;

    /**
     * When true the result is only compressed; when false it is also cropped to a 100 by 100
     * thumbnail.
     */
    public boolean keepOriginalSize = false;

    public ImageLoadTask(Context context, String imageUrl, ImageLoadCallback callback) {
        this.imageUrl = imageUrl;
        this.callback = callback;
        this.context = context;
    }

    public ImageLoadTask(Context context, String imageUrl, boolean keepOriginalSize, ImageLoadCallback callback) {
        this.imageUrl = imageUrl;
        this.keepOriginalSize = keepOriginalSize;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {

        Bitmap bitmap = null;
        String savePath = "";

        try {
            // Without mounted external storage nothing loads, bitmap stays null and the finally
            // block reports onError.
            if (BitmapFileUtils.isExternalStorageMounted()) {
                KeyValueStore store = new KeyValueStore(context);
                String lastImagePath = store.getValue("robotShareImage");
                if (!StringUtils2.isEmpty(lastImagePath)) {
                    File delFile = new File(lastImagePath);
                    if (delFile.exists() && delFile.isFile()) {
                        delFile.delete();
                    }
                }
                // Integer.MIN_VALUE for both sizes asks Glide for the original size; get() blocks
                // this thread until the load finishes or throws.
                bitmap = com.bumptech.glide.Glide.with(context).load(imageUrl).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                String dir = BitmapFileUtils.getExternalFilesDirPath(context) + File.separator + "cache"
                        + File.separator + "sharePic";
                String filename = "robotShare" + System.currentTimeMillis() + ".jpg";
                try {
                    BitmapFileUtils.saveBitmap(bitmap, dir, filename, true);
                    // savePath is set only after a successful save; on IOException it stays empty,
                    // and that empty value is still stored below.
                    savePath = dir + File.separator + filename;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                KeyValueStore store1 = new KeyValueStore(context);
                store1.putValue("robotShareImage", savePath);
                File tempFile = new File(savePath);
                if (tempFile.exists() && tempFile.isFile()) {
                    // Decoding from disk makes the delivered bitmap match the saved JPEG; if the
                    // file is absent the downloaded bitmap is kept.
                    bitmap = BitmapFactory.decodeFile(savePath);
                }

                if (bitmap == null) {
                    // Returning here still runs finally, which reports onError for the null
                    // bitmap.
                    return ;
                }
                if (keepOriginalSize) {
                    bitmap = BitmapUtil2.compressBitmapToSize(bitmap,32 * 1024);
                } else {
                    bitmap = ThumbnailUtils.extractThumbnail(BitmapUtil2.compressBitmapToSize(bitmap,32 * 1024), 100, 100);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (bitmap != null) {
                callback.onLoaded(bitmap,savePath);
            } else {
                callback.onError();
            }
        }

    }


    public interface ImageLoadCallback {
        void onLoaded(Bitmap bitmap, String filePath);

        void onError();
    }
}
