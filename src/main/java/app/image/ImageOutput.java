/*
 * Picks the file head.jpg in the app's external pictures directory, or in internal storage when
 * that directory is unavailable, and stores a FileProvider content Uri for it in the static
 * outputUri. Callers must run prepareOutputUri before reading outputUri.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 图片输出位置：外部图片目录下的 head.jpg，经 FileProvider 给出可授权的 Uri
 */
public class ImageOutput {
    public static Uri outputUri;

    /**
     * @param replace true 时先删掉上次留下的文件
     */
    public static void prepareOutputUri(Context context, boolean replace) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is not available, so internal
            // storage is used instead; the FileProvider paths must cover that directory too.
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "head.jpg");
        if (replace && file.exists()) {
            file.delete();
        }
        // The authority must match a declared provider, or getUriForFile throws
        // IllegalArgumentException.
        outputUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
