/*
 * Static helpers that build the app's storage folder paths under a cmu_root subfolder and write
 * bitmaps to disk as JPEG. saveBitmap joins a folder and a file name, then passes them to
 * saveBitmapToFile. That method creates missing folders, respects an overwrite flag and rethrows
 * failures as IOException after deleting the file. saveBitmapQuietly first checks that external
 * storage is mounted, writes at quality 80 and reports any failure as false instead of throwing.
 * The remaining methods are thin aliases over these, so root, cache and availability lookups share
 * one code path.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.image.StorageUtils;
import app.log.Logger2;

public class BitmapFileUtils {

    public static boolean isExternalStorageMounted()
    {
        // Starts empty so that if reading the state throws, the comparison below fails and the
        // method returns false.
        String state = "";
        try{
            state = Environment.getExternalStorageState();
        }catch (Exception e){
            Logger2.logInfo(e.toString());
        }

        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static String getDownloadDirPath(Context context){
        // Unlike getExternalFilesDirPath, the base folder here comes from StorageUtils; both
        // append the same cmu_root suffix.
        return StorageUtils.getExternalDir(context, null).getPath() + "/cmu_root";
    }
    public static String getExternalFilesDirPath(Context context){
        return context.getExternalFilesDir(null).getAbsolutePath() + "/cmu_root";
    }

    public static void saveBitmap(Bitmap bitmap,String folderPath, String fileName, boolean overwrite) throws IOException {
        BitmapFileUtils.saveBitmapToFile(bitmap, folderPath+ File.separator+ fileName, overwrite);
    }

    public static void saveBitmapToFile(Bitmap bitmap, String filePth, boolean overwrite) throws IOException {
        File file = new File(filePth);

        // A path that already names an existing directory is used as the folder itself; otherwise
        // the parent is used, so a path like a/b/c.jpg makes sure a/b exists.
        File dir = file.isDirectory() ? file : file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File saveToFile = new File(filePth);
        // With overwrite false, an existing file is left untouched and the method returns without
        // writing anything.
        if (overwrite || !saveToFile.exists()) {
            saveToFile.createNewFile();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(saveToFile);
                // Writes a quality-100 JPEG. Compress failures are logged, the file is deleted and
                // the error is thrown to the caller.
                if (bitmap != null
                        && bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        fos)) {
                    fos.flush();
                } else if (bitmap != null) {
                    // Only a non-null bitmap whose compress call returns false reaches this
                    // branch; a null bitmap skips both branches and leaves the newly created file
                    // empty.
                    throw new IOException("Bitmap compress failed: " + filePth);
                }
            } catch (Exception e) {
                Logger2.logInfo(e.toString());
                saveToFile.delete();
                // Non-IO exceptions are wrapped so callers only handle IOException, and the
                // finally block still closes the stream.
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    public static boolean saveBitmapQuietly(Bitmap bitmap,String folderPath, String fileName ) {
                // Returns false at once when storage is not mounted, without creating the folder.
                if (isExternalStorageMounted()) {
                    File bitmapFile = null;
                    FileOutputStream fos = null;
                    File fileTemp = null;

                    File f = new File(folderPath);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    // An existing file with the same name is overwritten, since this path has no
                    // overwrite check.
                    bitmapFile = new File(folderPath, fileName );

                    try {
                        fos = new FileOutputStream(bitmapFile);
                        // Uses quality 80, lower than the 100 used by saveBitmapToFile; a null
                        // bitmap or a failed compress returns false.
                        if (bitmap != null
                                && bitmap.compress(
                                Bitmap.CompressFormat.JPEG, 80, fos)) {
                            fos.flush();
                            return true;
                        } else {
                            return false;
                        }
                    } catch (FileNotFoundException e) {
                        // When opening or writing fails, the file is deleted and control falls
                        // through to the final return false.
                        fileTemp = bitmapFile;
                        bitmapFile = null;
                        fileTemp.delete();
                        e.printStackTrace();
                    } catch (IOException e) {
                        fileTemp = bitmapFile;
                        bitmapFile = null;
                        fileTemp.delete();
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
           return false;

    }


    /** The app's own folder on external storage (cmu_root), where shared and cached pictures go. */
    public static String getRootDir(Context context) {
        return getExternalFilesDirPath(context);
    }

    public static String getRootPath(Context context) {
        return getRootDir(context);
    }

    public static boolean isStorageAvailable() {
        return isExternalStorageMounted();
    }

    public static String getCacheDir(Context context) {
        // For example, a root of .../cmu_root yields .../cmu_root/cache.
        return getRootDir(context) + File.separator + "cache";
    }
}
