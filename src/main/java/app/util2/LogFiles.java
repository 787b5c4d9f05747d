/*
 * Manages the log directory. It builds daily and hourly file names and resolves the directory from
 * the config or a platform default. It also deletes expired or all files, checks free space, zips
 * and unzips, and uploads the zipped directory. The naming, directory and expiry methods read
 * Logger2.getConfig() on each call, so they follow the current config. uploadLog zips the
 * directory into log.zip inside it, posts that file, and reports the outcome through the
 * activity's loading state, toasts and a dialog.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import app.search.StringUtils2;
import app.config.ServerConfig;
import app.log.LogConfig;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.base.CMUBaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 日志文件管理
 */

public class LogFiles {

    /**
     * 获取指定时间是否过期
     * @param timeStr 时间字符串
     * @param expires 过期时间，按天或按小时
     * @return 是否过期
     */
    public static boolean isExpired(String timeStr, int expires) {
        LogConfig config = Logger2.getConfig();
        Calendar expired = Calendar.getInstance();

        // isFileEnabled picks the unit: true compares whole days using "yyyy-MM-dd" names, false
        // compares hours using the names currentHourName produces.
        if (config.isFileEnabled()) {
            // 按天判断
            expired.add(Calendar.DATE, -1 * expires);
            // With expires 7, the cutoff is the current time minus seven days, and a name parsed
            // to midnight of a day before that counts as expired.
            Date dateFormat = expired.getTime();
            // parse reads only the leading date, so a suffix after it is ignored. A name that does
            // not parse gives 0 and counts as expired.
            Date date = new Date(DateUtils.parseDate(timeStr, "yyyy-MM-dd",false));
            return date.before(dateFormat);
        } else {
            // 按小时判断
            expired.add(Calendar.HOUR, -1 * expires);
            Date dateFormat = expired.getTime();
            Date date = new Date(DateUtils.parseDate(timeStr, "yyyy-MM-dd(HH:00-HH:59)",false));
            return date.before(dateFormat);
        }
    }

    /**
     * 删除目录下过期文件
     */
    public static void deleteExpiredFiles(File dir, int expires) {
        // A null or non-directory path, or an expires of 0 or less, deletes nothing.
        if (dir == null || !dir.isDirectory() || expires <= 0) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                String fileName = file.getName();
                // Every entry is tested, so a file whose name does not start with a date, such as
                // log.zip, is removed too.
                if (isExpired(fileName,expires)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 删除目录下所有文件
     */
    public static void clearDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        for (File file : files) {
            // File.delete removes files and empty subdirectories only, so nested content stays.
            file.delete();
        }
    }

    //文件日志相关函数
    public static File currentHourLogFile() {
        LogConfig config = Logger2.getConfig();
        // With no config there is no directory or suffix, so null is returned.
        return config != null ? new File(getLogDir(), currentHourName() + config.getFileSuffix()) : null;
    }

    public static String currentHourName() {
        Date date = new Date();
        // Uses the device time zone. At 14:xx the name ends in "(14:00-14:59)", the pattern
        // isExpired parses in hourly mode.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd(HH:00-HH:59)", Locale.CHINA);
        return df.format(date);
    }

    public static File currentDayLogFile() {
        LogConfig config = Logger2.getConfig();
        return config != null ? new File(getLogDir(), currentDayName() + config.getFileSuffix()) : null;
    }

    public static String currentDayName() {
        Date date = new Date();
        // Same "yyyy-MM-dd" pattern that isExpired parses in daily mode, so day files can be aged
        // out by name alone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return df.format(date);
    }

    /**
     * 文件存储目录
     * <p>
     * 优先级： 用户设置 > 系统默认 > 空
     */
    public static File getLogDir () {

        String saveDir;
        LogConfig config = Logger2.getConfig();
        if (config == null) return null;

        saveDir = config.getDirectory();
        // An unset or empty directory falls back to defaultLogDir, which can return an empty path
        // when its lookup fails.
        if (saveDir == null || saveDir.length() == 0) {
            saveDir = defaultLogDir();
        }
        return new File(saveDir);
    }

    /**
     * 系统默认日志输出路径
     */
    public static String defaultLogDir() {
        String result = "";

        try {
            // From API level Q, the app's own external files directory is used, and earlier levels
            // use the external storage root. requireNonNull turns an unavailable directory into an
            // exception that is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                result = Objects.requireNonNull(CMUBaseApplication.getAppContext().getExternalFilesDir(null)).getAbsolutePath();
            } else {
                result = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return result;
    }

    @SuppressLint({"NewApi", "ObsoleteSdkInt"})
    public static boolean hasFreeSpace(File path, long freeSize) {
        boolean hasFreeSize;
        try {
            StatFs statFs = new StatFs(path.getPath());
            // getAvailableBytes exists only from API 18, so older versions multiply the int
            // getAvailableBlocks by getBlockSize. Any exception reports false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                hasFreeSize = statFs.getAvailableBytes() >= freeSize;
            } else {
                // The cast to long comes before the multiply: 1,000,000 blocks of 4096 bytes is
                // 4,096,000,000, past the int maximum of 2,147,483,647.
                hasFreeSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize() >= freeSize;
            }

        } catch (Exception e) {
            e.getMessage();
            hasFreeSize = false;
        }

        return hasFreeSize;
    }

    // 解压Zip
    public static void unzip(String zipPath, String descDir, boolean overwrite) throws IOException {
        // The target directory is created first because the canonical check below compares against
        // its path.
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        FileInputStream fis = new FileInputStream(zipPath);
        ZipInputStream zis = new ZipInputStream(fis);
        try {
        ZipEntry entry = zis.getNextEntry();
        // One 1 MiB buffer is reused for every entry.
        byte[] Buffer = new byte[1024 * 1024];
        for (; entry != null; entry = zis.getNextEntry()) {
            // Entry names are joined to descDir as given; the check below decides whether the
            // result stays under it.
            String outPath = descDir + File.separator + entry.getName();
            File file = new File(outPath);
            // 跳过解压目标目录之外的条目
            if (!file.getCanonicalPath().startsWith(pathFile.getCanonicalPath() + File.separator)) {
                // The trailing separator keeps a sibling such as "out2" from passing as inside
                // "out". An entry named "../x" resolves outside and is skipped.
                continue;
            }
            if (entry.isDirectory()) {
                // Without overwrite, an existing directory or file is left as it is and the
                // entry's data is not copied.
                if (!file.exists() || overwrite) {
                    file.mkdirs();
                }
            } else if (!file.exists() || overwrite) {
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                int len;
                try {
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one entry.
                    while ((len = zis.read(Buffer)) > 0) {
                        out.write(Buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        }
        } finally {
            // Closing the zip stream also closes the file stream it wraps.
            zis.close();
        }
    }

    //压缩zip
    public static boolean zipDirectory(String sourcePath, String targetPath) throws IOException {
        // Stays true unless the target stream cannot be opened or closing it fails. Errors inside
        // addToZip are printed there and do not reach this method.
        boolean result = true;
        ZipOutputStream zos = null;
        try {
            File sourceFile = new File(sourcePath);
            File targetFile = new File(targetPath);
            zos = new ZipOutputStream(new FileOutputStream(targetFile));
            // A single file becomes one root entry. For a directory, only its direct children are
            // added here, and addToZip recurses into subdirectories.
            if (sourceFile.isFile()) {
                addToZip(zos, sourceFile, "");
            } else {
                File[] sourceFiles = sourceFile.listFiles();
                if (sourceFiles.length > 0) {
                    for (int i = 0; i < sourceFiles.length; i++) {
                        // Names ending in .zip are skipped, which keeps log.zip, written by
                        // uploadLog into this same directory, out of its own archive.
                        if (!sourceFiles[i].getName().endsWith(".zip"))
                            addToZip(zos, sourceFiles[i], "");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 压缩文件未能创建
            if (zos == null) {
                return false;
            }
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Entry names carry the folder path: zipping folder "a" that holds "b.txt" gives the entry
     * "a/b.txt". Folders get no entry of their own, so an empty folder leaves nothing in the
     * archive.
     */
    public static void addToZip(ZipOutputStream zos, File fileToZip, String directory) throws IOException {
        FileInputStream in = null;
        try {
            if (fileToZip.isDirectory()) {
                File[] files = fileToZip.listFiles();
                for (int i = 0; i < files.length; i++) {
                    addToZip(zos, files[i], directory + fileToZip.getName() + "/");
                }
            } else {
                byte[] buffer = new byte[4096];
                in = new FileInputStream(fileToZip);
                zos.putNextEntry(new ZipEntry(directory + fileToZip.getName()));
                int len;
                while ((len = in.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
                zos.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loading is shown first and turned off in each callback, in the zip-failure branch and in the
     * IOException handler.
     */
    public static void uploadLog(CMUBaseActivity activity) {
        try {
            activity.showLoading(true);
            // The archive is written as log.zip inside the log directory itself.
            boolean isZipOk = zipDirectory(getLogDir().getAbsolutePath(), getLogDir().getAbsolutePath() + "/log.zip");
            File logZip = new File(getLogDir().getAbsolutePath() + "/log.zip");
            if (isZipOk) {
                // The zip is sent as a multipart part named "file" that carries the file's own
                // name.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), logZip);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", logZip.getName(), requestFile);

                ApiClient.getInstance().getService()
                        .uploadFile(ApiUrls.uploadFileUrl, body, new BaseApiCallback() {
                            @Override
                            public void onError(String code, String detail, String message) {
                                super.onError(code, detail, message);
                                activity.showToast(message,2000);
                                activity.showLoading(false);
                            }

                            @Override
                            public void onException(Throwable t, String message) {
                                super.onException(t, message);
                                activity.showToast(t.getMessage(),2000);
                                Logger2.logDebug("content=>"+message + t.getMessage());
                                activity.showLoading(false);
                            }

                            @Override
                            public void onSuccess(Call<String> call, Response<String> response, String rawJsonStr) {
                                Logger2.logDebug(rawJsonStr);
                                activity.showLoading(false);
                                // An empty response body only hides the loading indicator; no
                                // toast or dialog follows.
                                if (!StringUtils2.isEmpty(rawJsonStr)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(rawJsonStr);
                                        String statusCode = jsonObject.optString("result");
                                        // Only a result of "000000" shows the link dialog. Any
                                        // other value shows the response's msg, or a default
                                        // failure text when msg is empty.
                                        if ("000000".equals(statusCode)) {
                                            String link = jsonObject.optString("data");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            // The link that is shown and copied is
                                            // ServerConfig.apiBaseUrl, a slash, and the data
                                            // field.
                                            builder.setTitle("复制链接").setMessage(ServerConfig.apiBaseUrl+"/"+link)
                                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int i) {
                                                            dialog.dismiss();
                                                        }
                                                    }).setPositiveButton("复制", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int i) {
                                                    //获取剪贴板管理器：
                                                    ClipboardManager cm = (ClipboardManager) activity.
                                                            getSystemService(Context.CLIPBOARD_SERVICE);
                                                    // 创建普通字符型ClipData
                                                    ClipData mClipData = ClipData.newPlainText("Label", ServerConfig.apiBaseUrl+"/"+link);
                                                    // 将ClipData内容放到系统剪贴板里。
                                                    if (cm != null) {
                                                        // The clipboard write and the success toast happen
                                                        // only when the service is available, and the dialog
                                                        // closes either way.
                                                        cm.setPrimaryClip(mClipData);
                                                        activity.showToast("复制成功", 2000);
                                                    }
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                        } else {
                                            String errMessage = jsonObject.optString("msg");
                                            activity.showToast(StringUtils2.isEmpty(errMessage) ? "文件上传失败" : errMessage, 0);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A response that is not valid JSON is reported with the
                                        // same default failure toast.
                                        activity.showToast("文件上传失败", 0);
                                    }
                                }
                            }
                        });
            } else {
                activity.showLoading(false);
                activity.showToast("文件上传失败", 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.showLoading(false);
            activity.showToast("文件上传失败", 0);
        }
    }
}
