/*
 * Downloads a video from a URL straight into a new MediaStore video entry.
 * downloadVideoWithListener shows a toast and runs saveVideoToGallery through ThreadExecutorUtil's
 * SingleRun. The optional listener gets onStart first, then onSuccess once the whole stream is
 * written, or onError with the exception if any step throws. A failed copy deletes the entry it
 * created.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zalberex.fibp.tools.ThreadExecutorUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadUtils {
    public static void downloadVideo(final Context context, final String videoUrl) {
        // A null listener means the download runs with no callbacks.
        downloadVideoWithListener(context, videoUrl, null);
    }


    public static void downloadVideoWithListener(final Context context, final String videoUrl, final DownloadListener2 listener) {
        // The toast is shown on the calling thread before the work is queued, so the caller must
        // be on a thread that can show a Toast, normally the main thread.
        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        ThreadExecutorUtil.instance.SingleRun(() -> {
            saveVideoToGallery(context, videoUrl, listener);
        });
    }


    /**
     * 保存视频到公共目录
     *
     * @param context  上下文
     * @param videoUrl 视频地址
     * @param listener 回调
     */
    public static void saveVideoToGallery(Context context, String videoUrl, DownloadListener2 listener) {
        try {
            if (listener != null) {
                listener.onStart(videoUrl);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, videoUrl.substring(videoUrl.lastIndexOf("/") + 1)); // 视频名
            // On Android 10 (Q) and later the file goes under DCIM/ through RELATIVE_PATH. Earlier
            // versions set DATA to a file path in the public Pictures directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/"); // 公共目录
            } else {
                values.put(MediaStore.Video.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + videoUrl.substring(videoUrl.lastIndexOf("/") + 1));
            }
            // The MIME type is fixed to video/3gp whatever the source format.
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gp");
            // The entry exists from this insert on; a null result becomes an IOException and
            // reaches onError.
            Uri insert = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (insert != null) {
                OutputStream os = context.getContentResolver().openOutputStream(insert);
                if (os != null) {
                    InputStream inputStream = null;
                    // Set only after the final flush, so the finally block deletes the entry
                    // whenever the copy or the connection failed part way.
                    boolean written = false;
                    try {
                        URL url = new URL(videoUrl);
                        URLConnection conn = url.openConnection();
                        // Both limits are 5 seconds: one for connecting, one for each wait on a
                        // read.
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        inputStream = conn.getInputStream();

                        int bytesRead = 0;
                        byte[] buffer = new byte[1024];
                        // Copies 1024 bytes at a time until read returns -1 at end of stream.
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            os.write(buffer, 0, bytesRead);
                        }
                        os.flush();
                        written = true;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        os.close();
                        if (!written) {
                            context.getContentResolver().delete(insert, null, null);
                        }
                    }
                } else {
                    // The empty entry is removed before throwing, so no blank video is left in the
                    // gallery.
                    context.getContentResolver().delete(insert, null, null);
                    throw new IOException("openOutputStream returned null");
                }
            } else {
                throw new IOException("insert returned null");
            }
            // Reached only after the whole video was written.
            if (listener != null) {
                listener.onSuccess(videoUrl);
            }
        } catch (Exception e) {
            e.getMessage();
            if (listener != null) {
                listener.onError(videoUrl, e);
            }
        }

    }

    /**
     * Callbacks run synchronously on the thread running saveVideoToGallery, which under
     * downloadVideoWithListener is the SingleRun worker, not the main thread.
     */
    public interface DownloadListener2 {
        void onStart(String videoUrl);

        void onError(String videoUrl, Exception e);

        void onSuccess(String videoUrl);
    }
}
