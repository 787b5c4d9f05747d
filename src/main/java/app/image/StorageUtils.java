/*
 * Resolves and creates the app's storage folders and offers small file helpers. initDirectories
 * must run first: it sets rootDir, the camera folder, the resource and download folders, and then
 * the per-user folders under rootDir/<userId>. All folder paths live in public static fields
 * shared across the app, and any call to setUserDirectories rewrites the per-user ones, including
 * calls through getUserImageDir. The copy helpers report problems through returned marker strings
 * instead of exceptions, and the size helpers work in bytes.
 */
package app.image;

import android.content.Context;
import android.graphics.Movie;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.zalberex.fibp.bean.UserInfoBean;

import app.search.StringUtils2;
import app.log.Logger2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StorageUtils {
    public static String resourceDir;           //资源目录
    public static String rootDir;               //应用存储根目录
    public static String cameraDir;             //相机现片保存目录
    public static String downloadDir;           //下载目录
    public static String recordDir;             //录音的文件夹
    public static String fileDir;               //文件
    public static String imageDir;              //图片
    public static String databaseDir;           //数据库文件夹
    public static String videoDir;              //视频
    /**
     * These marker strings are returned by the copy methods in place of a path. memoryError means
     * too little space or a folder that could not be made, sdcardError means a blank output
     * folder, and systemError means an exception while copying. Callers must compare against them
     * before treating the result as a path.
     */
    public static String memoryError = "MEMORY_ERROR";
    public static String sdcardError = "SDCARD_ERROR";
    public static String systemError = "SYSTEM_ERROR";

    /**
     * Returns imageDir after resetting all per-user fields for userId. If rootDir is still null
     * nothing is set, and the previous imageDir, possibly null, is returned.
     */
    public static String getUserImageDir(String userId) {
        setUserDirectories(userId);
        return imageDir;
    }

    /**
     * 拷贝文件到指定文件
     * @param inputPath     源文件路径
     * @param outFile      输出文件
     */
    public static String copyFile(String inputPath, File outFile) {
        if (TextUtils.isEmpty(inputPath)) {
            return null;
        }

        if (outFile == null) {
            return null;
        }

        //根据文件地址创建文件对象
        File file = new File(inputPath);

        String result = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(file);
            fos = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            result = outFile.getAbsolutePath();
            return result;
        } catch(Exception e) {
            e.printStackTrace();
            result = systemError;
            return result;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拷贝文件到指定目录下
     */
    public static String copyFileToDir(String inputPath, String outputDir) {
        if (TextUtils.isEmpty(inputPath)) {
            return null;
        }

        if (outputDir == null || outputDir.trim().equals("")) {
            return sdcardError;
        }

        //根据文件地址创建文件对象
        File file = new File(inputPath);

        //确保文件目录存在 并获取文件目录的可用空间
        if (ensureDirectory(outputDir) && file.length() < getFreeSpace(outputDir)) {
            File outFile = new File(outputDir + File.separator + getFileName(inputPath) + ".jpg");
            String result = null;
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(file);
                fos = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                result = outFile.getAbsolutePath();
                return result;
            } catch(Exception e) {
                e.printStackTrace();
                result = systemError;
                return result;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return memoryError;
        }
    }

    /**
     * 获取APP存储目录
     */
    public static String getAppStorageDirectory(Context context) {
        //根据系统给的地址创建存储目录
        String storageDirectory = null;
        // getExternalFilesDir gives null when shared storage is unavailable. The fallback then
        // resolves a shared-storage folder, or the cache folder.
        File fs = context.getExternalFilesDir(null);
        if(null == fs){
            storageDirectory =  getFallbackDirectory(context);
        }else{
            storageDirectory = fs.getAbsolutePath();
            Logger2.logWarn("项目存储路径采用系统给的路径地址  storageDirectory:" + storageDirectory);
        }
        return storageDirectory;
    }

    /**
     * 获取外部存储路径
     */
    public static File getExternalDir(Context context,String type){
        // The type argument is not used. From Q on, the app-specific external folder is returned,
        // because scoped storage restricts direct paths on shared storage. Earlier versions get
        // the shared-storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getExternalFilesDir(null);
        } else {
            return Environment.getExternalStorageDirectory();
        }
    }

    /**
     * 根据路径截取文件名
     */
    public static String getFileName(String path) {
        // Returns the text after the last '/', or the whole string when there is no slash. For
        // example, /a/b/c.jpg gives c.jpg. An empty path gives null, and path must not be null.
        if (path.length() > 0) {
            int i = path.lastIndexOf("/");
            return path.substring(i + 1);
        }
        return null;
    }

    /**
     * 获取文件大小
     * @return 单位byte
     */
    public static long getFileSize(String filePath) {
        // Takes the size from FileInputStream.available(). A null, empty or non-file path, or a
        // failure to open the file, leaves it at 0.
        long size = 0;
        if (!TextUtils.isEmpty(filePath)) {
            if (isFilePath(filePath)) {
                File file = new File(filePath);
                try {
                    FileInputStream fis = new FileInputStream(file);
                    size = fis.available();
                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                size = 0;
            }
        }
        return size;
    }

    /**
     * 格式化文件大小
     *
     * @param size size
     * @param type 0=byte,1=kb,2=m,3=g
     * @return 格式化后的结果
     * <p>缺陷没有考虑长度超越double数据类型的情况</p>
     */
    public static double formatSize(long size, int type) {
        // Divides by 1024 once per unit step, then rounds through a two-decimal pattern with US
        // symbols so the text parses back as a double. For example, 1536 bytes with type 1 gives
        // 1.5, and 1048576 with type 2 gives 1.0. Any other type gives 0.
        double result = 0D;
        double tempSize = Long.valueOf(size).doubleValue();
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        switch (type) {
            case 0:
                result = Double.valueOf(df.format(tempSize));
                break;
            case 1:
                result = Double.valueOf(df.format(tempSize / 1024D));
                break;
            case 2:
                result = Double.valueOf(df.format(tempSize / 1024D / 1024D));
                break;
            case 3:
                result = Double.valueOf(df.format(tempSize / 1024D / 1024D / 1024D));
                break;
            default:
                result = 0D;
                break;
        }
        return result;
    }

    /**
     * Scans the entries next to the shared-storage root and returns the writable one with the most
     * free space. It returns null if the listing fails or no entry reports more than zero free
     * bytes, so a -1 from getFreeSpace never wins.
     */
    public static String findLargestStorage() {
        File externalFile = Environment.getExternalStorageDirectory().getParentFile();
        File[] files = externalFile.listFiles();
        if (files == null) {
            return null;
        }
        long length = 0L;
        String s = null;
        for (int i = 0; i < files.length; i++) {
            if (files[i].canWrite()) {
                String fileName = files[i].getAbsolutePath();

                long l = getFreeSpace(fileName);
                if (l > length) {
                    length = l;
                    s = fileName;
                }
            }
        }

        return s;
    }

    /**
     * 判断是不是一个文件
     */
    public static boolean isFilePath(String filePath) {
        boolean flag;
        if (filePath != null) {
            File file = new File(filePath);
            flag = file.isFile();
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 是否是GIF图片
     */
    public static boolean isMovieFile(String filePath) {
        // Reads the whole file into memory and asks android.graphics.Movie to decode it. Only a
        // non-null Movie counts as true. Empty, missing or unreadable paths give false.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        if (isFilePath(filePath)) {
            Movie videoGif = null;
            try {
                InputStream myStream = new BufferedInputStream(new FileInputStream(new File(filePath)), 16 * 1024);
                ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = myStream.read(buffer)) >= 0) {
                    outStream.write(buffer, 0, len);
                }
                byte[] bytes = outStream.toByteArray();
                videoGif = Movie.decodeByteArray(bytes, 0, bytes.length);

                myStream.close();
                outStream.close();
                return videoGif != null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    /**
     * 获取文件目录的可用空间
     */
    public static long getFreeSpace(String folderPath) {

        // Creates the folder if it is missing, so that StatFs gets an existing path. It returns
        // available blocks times block size, so 1000 blocks of 4096 bytes give 4096000. Any
        // failure is logged and returns -1.
        try {
            File path = new File(folderPath);
            if (!path.exists()) {
                path.mkdirs();
            }
            StatFs sf = new StatFs(folderPath);

            // 获取单个数据块的大小(Byte)
            long blockSize = sf.getBlockSize();

            // 空闲的数据块的数量
            long freeBlocks = sf.getAvailableBlocks();

            // 返回可用字节数
            return freeBlocks * blockSize; //单位Byte
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logWarn("httpFrame" + " threadName:" + Thread.currentThread().getName() + " getSDFreeSize  无法计算文件夹大小" + " folderPath:" + folderPath);
            return -1;
        }
    }

    /**
     * 获取通用的存储目录
     */
    public static  String getFallbackDirectory(Context context) {
        // isFallback is true here, so the cache folder is used when no writable shared storage is
        // found.
        return resolveStorageDirectory(context, true);
    }

    public static void initResourceDirs(Context context) {
        // rootDir must be set before this runs. Otherwise resourceDir can still be null when it
        // reaches new File, which throws on a null path.
        if (rootDir != null) {
            resourceDir = rootDir + File.separator + ".resource";
        }

        // The download folder sits under the resolved shared-storage directory (or the cache
        // directory when none is usable), not under rootDir.
        downloadDir = resolveStorageDirectory(context, true) + File.separator + "download";
        new File(resourceDir).mkdirs();
        new File(downloadDir).mkdirs();
    }

    /**
     * 确保文件目录存在
     */
    public static boolean ensureDirectory(String filepath) {
        // Returns true when the folder already exists or was created. It returns false when a
        // plain file already has that name or mkdirs fails.
        File file = new File(filepath);
        // 如果文件/目录不存在, 则强制创建.
        if (!file.isDirectory()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * Prefers the writable shared-storage root plus a fixed two-level subfolder. Next it tries the
     * same subfolder under the writable sibling volume with the most free space. Last comes the
     * cache folder when isFallback is true, or null when it is false.
     */
    public static String resolveStorageDirectory(Context context, boolean isFallback) {
        // 使用本地存储目录
        String storageDirectory = Environment.getExternalStorageDirectory().toString();
        if (!new File(storageDirectory).canWrite()) {
            storageDirectory = findLargestStorage();
            if (storageDirectory != null) {
                storageDirectory = storageDirectory + File.separator + "cmu_root" + File.separator
                        + "image";
                Logger2.logWarn("项目存储路径采用自动找寻可用存储空间的方式   storageDirectory:" + storageDirectory);
            } else {
                if (isFallback) {
                    // 如果sdcard无法使用，则把缓存目录作为存储空间
                    Logger2.logInfo("没有找到可用的存储路径  采用cachedir");
                    storageDirectory = context.getCacheDir().toString();
                } else {
                    storageDirectory = null;
                }
            }
        } else {
            storageDirectory = storageDirectory + File.separator + "cmu_root" + File.separator + "image";
            Logger2.logWarn("项目存储路径采用sdcard的地址   storageDirectory:" + storageDirectory);
        }

        return storageDirectory;
    }

    public static void initCameraDir(){
        // Points cameraDir at DCIM/camera under the shared-storage root and creates that folder.
        cameraDir = Environment.getExternalStorageDirectory().toString();
        if (cameraDir == null) {
            cameraDir = findLargestStorage();
        }
        cameraDir = cameraDir + File.separator + "DCIM" + File.separator + "camera";
        new File(cameraDir).mkdirs();
    }

    public static void initDirectories(Context context) {
        // rootDir is set first because the resource folder and the per-user folders are built from
        // it. With no login, or an empty user id, the folder name temp is used.
        rootDir = getAppStorageDirectory(context);
        initCameraDir();
        initResourceDirs(context);
        //按当前用户创建用户目录
        String userId = "";
        UserInfoBean userinfoBean = StringUtils2.getUserInfo();
        if (userinfoBean != null) {               //已经登录
            userId = userinfoBean.getUserId(); //userId 用户id
        }
        if (TextUtils.isEmpty(userId)) {        //未登录
            userId = "temp";                    //临时用户
        }
        setUserDirectories(userId);
    }

    public static void setUserDirectories(String tempUserId) {
        // With rootDir null, nothing changes. Each call points every per-user field at
        // rootDir/<id>/... and creates those folders, so the last id passed applies to all code
        // that reads these fields.
        if (rootDir != null) {
            databaseDir = rootDir + File.separator + tempUserId + File.separator + "database";
            fileDir = rootDir + File.separator + tempUserId + File.separator + "file";
            imageDir = rootDir + File.separator + tempUserId + File.separator + "image";
            recordDir = rootDir + File.separator + tempUserId + File.separator + "record";
            videoDir = rootDir + File.separator + tempUserId + File.separator + "video";
            //新建用户文件夹
            new File(databaseDir).mkdirs();     //数据库
            new File(fileDir).mkdirs();         //文件目录
            new File(imageDir).mkdirs();        //图片目录
            new File(recordDir).mkdirs();       //录音
            new File(videoDir).mkdirs();        //视频
        }
    }
    
}
