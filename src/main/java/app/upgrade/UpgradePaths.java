/*
 * Sets up the upgrade working directories once, when the class is first used: "FILEDIR" and
 * "TEMPDir" under an "upgrade" folder in the app cache. The static getters then return those
 * paths. sanitizeFileName removes path and wildcard characters from a name before it is used in
 * these directories. The static block needs CMUBaseApplication.getAppContext() to be available
 * before the first access.
 */
package app.upgrade;

import android.content.Context;
import android.os.Environment;

import com.zalberex.fibp.base.CMUBaseApplication;

import java.io.File;

public class UpgradePaths {
    public static String fileDirPath;
    public static String tempDirPath;
    public static String illegalChars[] = {"/", "\\", "*", "?", "<", ">", "\"", "|"};

    static {
        Context context = CMUBaseApplication.getAppContext();
        String UpgradeRoot = getCacheDirPath(context) + File.separator + "upgrade";
        fileDirPath = UpgradeRoot + "/" + "FILEDIR";
        tempDirPath = UpgradeRoot + "/" + "TEMPDir";
        File dicFileDir = new File(fileDirPath);
        File tempFileDir = new File(tempDirPath);
        // mkdirs also creates the "upgrade" parent. Its result is not checked, and directories
        // that already exist are left as they are.
        dicFileDir.mkdirs();
        tempFileDir.mkdirs();
    }

    public static String sanitizeFileName(String fileName) {
        // A null name is returned as null. "a/b?.apk" becomes "ab.apk".
        if (fileName != null) {
            for (int i = 0; i < illegalChars.length; i++) {
                if (fileName.contains(illegalChars[i])) {
                    // literal replacement: several of these characters are regex metacharacters
                    fileName = fileName.replace(illegalChars[i], "");
                }
            }
             }
        return fileName;
    }

    public static String getCacheDirPath(Context context) {
        String cachePath;
        // External cache is preferred when storage is mounted or built in. getExternalCacheDir can
        // still return null, in which case internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalFile = context.getExternalCacheDir();
            if (externalFile == null) {
                cachePath = context.getCacheDir().getPath();
            } else {
                cachePath = externalFile.getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    public static String getFileDir() {
        return fileDirPath;
    }

    public static String getTempDir() {
        return tempDirPath;
    }
}
