/*
 * Checks, copies and deletes files and measures free space on external storage. Every public
 * method first offers its arguments to PatchDispatcher.proxy with changeQuickRedirect and returns
 * the proxy result when isSupported is set; closeChannels, the only private method, has no such
 * check. isExternalStorageSpaceEnough calls getFreeSpace, which checks isSDCardEnable and then
 * runs StatFs on the directory from getSDCardPath. Failures are mostly printed with
 * printStackTrace and reported as false or zero instead of being thrown.
 */
package com.garnonia.recorder.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.FileUtil;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class PaRecoredFileUtil {

    // 定义KB的计算常量
    public static final int KB = 1024;
    // 定义MB的计算常量
    public static final int MB = 1024 * 1024;
    // 定义GB的计算常量
    public static final int GB = 1024 * 1024 * 1024;
    // 定义Byte的计算常量
    public static final int BYTE = 1;

    /**
     * Shared by every proxied method in this class.
     */
    public static PatchChange changeQuickRedirect;


    /**
     * 检查文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean checkFileExistCompat(String path) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{path}, null, changeQuickRedirect, true, 5856, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // When path is missing, the last four characters are stripped (so "clip.mp4" becomes
        // "clip") and that file is renamed to path; a non-empty path shorter than four characters
        // makes substring throw, which the catch turns into false.
        try {
            // 文件是否存在 返回值
            boolean exist = false;
            // 存在且不为空
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                PaLogger.i("file: " + path + " exist");
                exist = true;
            }
            // 文件不存在
            if (!exist) {
                // 且传进来的文件路径非空
                if (!TextUtils.isEmpty(path)) {
                    //去掉后缀名的文件路径
                    String fileName = path.substring(0, path.length() - 4);
                    // 尝试将去掉后缀的文件重命名为目标路径
                    if (fileName != null && FileUtil.renameFile(fileName, path)) {
                        exist = true;
                        PaLogger.i("convert file to : " + path);
                    }
                }
            }
            // True when the file was already there or the rename succeeded.
            return exist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 文件复制
     *
     * @param sourceFile
     * @param target     目标路径
     */
    public static boolean copyFile(File sourceFile, String target, String name) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{sourceFile, target, name}, null, changeQuickRedirect, true, 5857, new Class[]{File.class, String.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else if (sourceFile == null || target == null) {
            return false;
        }
        // target is a directory and name the file inside it; the directory chain is created when
        // missing, and any existing file with that name is deleted before copying.
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        //创建路径信息
        File newFile = new File(target);
        if (!newFile.exists()) {
            newFile.mkdirs();
        }
        //创建目标文件
        File targetFile = new File(newFile, name);
        if (targetFile.exists()) {
            targetFile.delete();
        }
        try {
            targetFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //复制文件
        try {
            inChannel = new FileInputStream(sourceFile).getChannel();
            outChannel = new FileOutputStream(targetFile).getChannel();
            // transferTo copies from position 0 for inChannel.size() bytes in one call.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            //结束复制文件
            closeChannels(inChannel, outChannel);
        }
        // Reached only when both channels opened and the transfer raised no exception.
        return true;
    }

    /**
     * Each channel is closed in its own try, so a failure closing the input still lets the output
     * close; null channels, from streams that never opened, are skipped.
     */
    private static void closeChannels(FileChannel in, FileChannel out) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据路径删除文件
     *
     * @param path
     */
    public static boolean deleteFileByPath(String path) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{path}, null, changeQuickRedirect, true, 5850, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            // Returns false for a directory that is not empty, since File.delete removes only
            // empty directories.
            return file.delete();
        }
        // A path that does not exist also returns false.
        return false;
    }


    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean isSDCardEnable() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 5851, new Class[0], Boolean.TYPE);
        // MEDIA_MOUNTED means mounted for reading and writing; a read-only mount reports a
        // different state and gives false.
        return patchResult.isSupported ? ((Boolean) patchResult.result).booleanValue() : Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

    }

    /**
     * 获取SD卡路径
     *
     * @return
     */
    public static String getSDCardPath() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 5852, new Class[0], String.class);
        // When storage is not mounted this returns a literal message instead of a path, so callers
        // check isSDCardEnable first, as getFreeSpace does.
        return !patchResult.isSupported ? isSDCardEnable() ? DeviceUtil.getExternalFilesDir(AppUtil.mContext, "") : "sdcard unable!" : (String) patchResult.result;
    }

    /**
     * 依据filepath 检测本地文件大小
     *
     * @return
     */
    public static long getFileSpace(String filePath) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 5855, new Class[]{String.class}, Long.TYPE);
        if (patchResult.isSupported) {
            return ((Long) patchResult.result).longValue();
        }
        long space = 0;
        if (TextUtils.isEmpty(filePath)) {
            return space;
        }
        File file = new File(filePath);
        // Directories and missing paths yield 0, as does an empty path.
        if (file.exists() && file.isFile()) {
            space = file.length();
        }
        return space;
    }

    /**
     * 获取SD卡可用空间大小
     *
     * @return 大小，字节为单位
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getFreeSpace() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 5853, new Class[0], Long.TYPE);
        if (patchResult.isSupported) {
            return ((Long) patchResult.result).longValue();
        }
        // Returning 0 here also keeps getSDCardPath's message text from reaching StatFs.
        if (!isSDCardEnable()) {
            return 0;
        }
        //获取可用块数量
        long freeBlocks = 0;
        //获取块的大小
        long blockSize;
        //获取sd卡路径
        String sdcardPath = getSDCardPath();
        //获取stat对象
        StatFs sf = new StatFs(sdcardPath);
        // API 18 and later use the long getters, which avoid the int range limit of the older ones
        // on large volumes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            freeBlocks = sf.getAvailableBlocksLong();
            blockSize = sf.getBlockSizeLong();
        } else {
            blockSize = sf.getBlockSize();
            //noinspection deprecation
            freeBlocks = sf.getAvailableBlocks();
        }
        //计算可用空间大小
        return (freeBlocks * blockSize);
    }

    /**
     * 手机磁盘空间是否足够
     *
     * @param mb 判断大小
     * @return true | false
     */
    public static boolean isExternalStorageSpaceEnough(int mb) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Integer(mb)}, null, changeQuickRedirect, true, 5854, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Integer division rounds down: 1.9 MB free gives 1, so asking for 2 returns false.
        long freeSpace = getFreeSpace() / MB;
        return (freeSpace >= mb);
    }
}
