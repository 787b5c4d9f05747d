/*
 * Answers device questions (OS version, brand, model, manufacturer, free space), picks and creates
 * app storage directories, and manages a local image-log tree for face comparison and same-frame
 * checks. The log tree is built by createLogDir as root/<millis>/{faceComparison,sameFrame}, and
 * the paths are stored in CommonConstants. reNameLogFiles, deleteLogFiles, retainLastLogs and
 * deleteFinishLogFiles then read CommonConstants.LOCAL_LOG_PATH, so createLogDir must have set it
 * first. A session directory moves from a bare number to "<n>_finish" and then to
 * "<n>_finish_new", and only names containing "finish" survive cleanup. Each public method first
 * offers its call to PatchProxy and returns the patch result when one applies.
 */
package com.garnonia.base.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.garnonia.base.bean.AppLocalLogInfo;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 设备信息（版本、品牌、型号、制造商）、存储目录及本地日志文件相关工具
 */
public class DeviceUtil {
    //补丁重定向入口，非空且命中时由补丁返回结果
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long getFolderFreeSpace(String path) {
        // Each method starts this way: it passes its arguments, a fixed id and its signature to
        // PatchProxy together with the static changeQuickRedirect. If the result reports
        // isSupported, the method returns that result (or returns nothing for void methods) and
        // skips its own body.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, (Object) null, changeQuickRedirect, true, 3329, new Class[]{String.class}, Long.TYPE);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        }
        android.os.StatFs fs = new StatFs(path);
        long size;
        long freeSize;
        // API 18 and later expose long-valued block counts. Older releases only have the int
        // getters in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            size = fs.getBlockSizeLong();
            freeSize = fs.getAvailableBlocksLong();
        } else {
            // The int results are widened into the long locals before the multiply, so the product
            // cannot overflow int. For example, 4096-byte blocks × 1,000,000 free blocks =
            // 4,096,000,000 bytes, which is larger than the int maximum.
            size = fs.getBlockSize();
            freeSize = fs.getAvailableBlocks();
        }
        //可用块数 * 块大小 即为剩余字节数
        return freeSize * size;
    }

    //创建日志目录
    public static void createLogDir(Context context, String currentTimer){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, currentTimer}, (Object) null, changeQuickRedirect, true, 3333, new Class[]{Context.class, String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // Of the values tested by the switch getters below, "00" turns both face comparison and
        // same-frame saving off. In that case no directory is made and the CommonConstants paths
        // keep whatever they held before.
        if(CommonConstants.FACE_SAVE_SWITCH.equals("00")){
            return;
        }
        DrLogger.d("RECORDING","getFaceExternalFilesDir===start：");
        File realRootDir;
        //最外层文件夹
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // External app files are used when external storage is mounted or is built in.
            // Otherwise the else branch falls back to internal app files. Both branches produce
            // the root folder "SLLocalLog_" + currentTimer.
            realRootDir = new File(context.getExternalFilesDir(null).getPath()
                    + File.separator
                    + "SLLocalLog_" + currentTimer);
        } else {
            realRootDir = new File(context.getFilesDir().getPath()
                    + File.separator
                    + "SLLocalLog_" + currentTimer);
        }
        // The mkdirs result is not checked, so the path below is stored even if creation failed.
        if (!realRootDir.exists()) {
            realRootDir.mkdirs();
        }
        // Every later cleanup and retain method reads this root. Until this line has run in the
        // process, they act on whatever LOCAL_LOG_PATH held before.
        CommonConstants.LOCAL_LOG_PATH = realRootDir.getAbsolutePath();
        PaLogger.d("获取到人脸比对（一级目录）的日志文件夹路径：" + realRootDir.getAbsolutePath());

        //二级文件夹  时间戳
        File realTimerDir = new File(realRootDir.getAbsolutePath()+ File.separator + System.currentTimeMillis());
        // The second level is named with the current epoch millis, which is all digits.
        // reNameLogFiles relies on this because it parses these names with Long.parseLong. Each
        // call adds a new session folder under the same root.
        if (!realTimerDir.exists()) {
            realTimerDir.mkdirs();
            PaLogger.d("创建二级子目录（以时间戳命名）："+realTimerDir.getAbsolutePath());
        }
        String realTimerDirPath = realTimerDir.getPath();
        //三级文件夹：人脸比对的
        File realFaceDir = new File(realTimerDirPath+ File.separator + "faceComparison");
        //三级文件夹：同框检测的
        File realSameFrameDir = new File(realTimerDirPath+ File.separator + "sameFrame");
        if (!realFaceDir.exists()) {
            realFaceDir.mkdirs();
            PaLogger.d("创建三级子目录（人脸比对的）："+realFaceDir.getAbsolutePath());
        }
        // Later writeImageLog callers are pointed at this path. retainLastLogs may redirect it to
        // a renamed session directory.
        CommonConstants.FACE_COMPARE_LOG_PATH = realFaceDir.getAbsolutePath();
        if (!realSameFrameDir.exists()) {
            realSameFrameDir.mkdirs();
            PaLogger.d("创建的三级子目录（同框检测的）："+realSameFrameDir.getAbsolutePath());
        }
        CommonConstants.SAME_FRAME_LOG_PATH = realSameFrameDir.getAbsolutePath();
    }

    public static String getExternalFilesDir(Context context){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 3330, new Class[]{Context.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        File file;
        // Uses the same storage choice as createLogDir: external files when mounted or
        // non-removable, otherwise internal files. The result is the base for a fixed
        // "doublerecord" subfolder.
        String sdCardPath =
               Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? context.getExternalFilesDir((String) null).getPath()
                        : context.getFilesDir().getPath();
        if (!(file = new File(sdCardPath + File.separator +
                "doublerecord")).exists()) {
            file.mkdirs();
        }
        // The absolute path is returned even when mkdirs failed.
        return file.getAbsolutePath();

    }
    /**
     * Same as the overload above, but the subfolder comes from aPath. mkdirs also creates any
     * intermediate folders, so a path with separators such as "a/b" yields both levels.
     */
    public static String getExternalFilesDir(Context context, String aPath){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, aPath}, (Object) null, changeQuickRedirect, true, 3331, new Class[]{Context.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        File file;
        String sdCardPath =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? context.getExternalFilesDir((String) null).getPath()
                        : context.getFilesDir().getPath();
        if (!(file = new File(sdCardPath + File.separator +
                aPath)).exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static File getFileDirectory(Context context, String pPath) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, pPath}, (Object) null, changeQuickRedirect, true, 3321, new Class[]{Context.class, String.class}, File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        // Although the directory lives under the internal cache dir, it is only returned when
        // external storage reports MEDIA_MOUNTED. Otherwise the result is null, so callers must
        // check for it.
        if (!sdAvailible()) {
            return null;
        }
        File cacheFile = context.getCacheDir();
        File realDir = new File(cacheFile, pPath);
        if (!realDir.exists()) {
            realDir.mkdirs();
        }
        return realDir;
    }

    //内部数据目录
    public static File getAppFileDirectory(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 3320, new Class[]{Context.class}, File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        if (!sdAvailible()) {
            return null;
        }
        // Resolves to <internal files>/<app name>. getAppCacheDir builds its subfolders under this
        // same parent.
        File cacheFile = context.getFilesDir();
        File realDir = new File(cacheFile, AppUtil.getAppName(context));
        if (!realDir.exists()) {
            realDir.mkdirs();
        }
        return realDir;
    }


    //内部数据目录下的子目录
    public static File getAppCacheDir(Context context, String pPath) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, pPath}, (Object) null, changeQuickRedirect, true, 3322, new Class[]{Context.class, String.class}, File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        if (!sdAvailible()) {
            return null;
        }
        // The base directory comes from AppUtil.mContext, while the context argument is only used
        // to look up the app name. The result is <files>/<app name>/<pPath>.
        File cacheFile = AppUtil.mContext.getFilesDir();
        File realDir = new File(cacheFile, AppUtil.getAppName(context));
        File realCacheDir = new File(realDir, pPath);
        if (!realCacheDir.exists()) {
            realCacheDir.mkdirs();
        }
        return realCacheDir;
    }

    //外部缓存目录
    public static File getExternalCacheDir(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 3323, new Class[]{Context.class}, File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        if (!sdAvailible()) {
            return null;
        }
        // Returns the platform's external cache dir directly, with no mkdirs of its own, and only
        // when external storage is mounted.
        return context.getExternalCacheDir();
    }


    //插件缓存根目录
    public static File getPluginRootCacheDir(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 3324, new Class[]{Context.class}, File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        // Builds a fixed path, /data/data/<package>/pluginCache. Unlike the methods above, it is
        // not gated on sdAvailible.
        File realRootDir = new File("/data/data" + File.separator + AppUtil.getPackageName(context) + File.separator + "pluginCache");
        if (!realRootDir.exists()) {
            realRootDir.mkdirs();
        }
        return realRootDir;
    }

    //插件缓存子目录
    public static File getPluginCacheDir(Context context, String pPath) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, pPath}, (Object) null, changeQuickRedirect, true, 3325, new Class[]{Context.class, String.class}, File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        // Going through getPluginRootCacheDir first creates the root, so pPath is made inside an
        // existing folder.
        File realRootDir = getPluginRootCacheDir(context);
        File realPathDir = new File(realRootDir, pPath);
        if (!realPathDir.exists()) {
            realPathDir.mkdirs();
        }
        return realPathDir;
    }

    /**
     * 判断sdcard是否可用
     */
    public static boolean sdAvailible() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 3326, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        String status = Environment.getExternalStorageState();
        // Only the exact MEDIA_MOUNTED state counts. A read-only mount or any other state gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(status) ? true : false;


    }

    /**
     * app log相关信息
     */
    //写图片日志
    public static void writeImageLog(String filePath, String content) {
        // When the patch applies, nothing is written. Otherwise the content is appended to
        // filePath.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{filePath, content}, (Object) null, changeQuickRedirect, true, 3334, new Class[]{String.class, String.class}, Void.TYPE);  if (patchResult.isSupported) {  } else {
            DrLogger.d("RECORDING","writeImageLog===start：");
            FileWriter fileWriter = null;
            try {
                //根据路径创建文件
                fileWriter = new FileWriter(filePath, true);
                fileWriter.write(content);
            } catch (Exception e) {
                DrLogger.d("AUDIO_VIDEO","writeImageLog文件图片日志io异常:" + e.getMessage());
            } finally {
                if (null != fileWriter) {
                    try {
                        // The nested try makes sure close still runs when flush throws. Either
                        // failure lands in the single catch below.
                        try {
                            fileWriter.flush();
                        } finally {
                            fileWriter.close();
                        }
                    } catch (Exception e1) {
                        DrLogger.d("AUDIO_VIDEO","writeImageLog文件图片日志io e1 异常:" + e1.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 文件日志清理
     */
    public static void reNameLogFiles(){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 3335, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // Same "00" early exit as createLogDir, so no rename or cleanup happens when saving is
        // off.
        if(CommonConstants.FACE_SAVE_SWITCH.equals("00")){
            return;
        }
        try {
            List<File> dirList = new ArrayList();
            DrLogger.d("RECORDING","人脸比对reNameLogFiles===start：");
            File realDir = new File(CommonConstants.LOCAL_LOG_PATH);
            // listFiles returns null when LOCAL_LOG_PATH is not a readable directory. The loop
            // then throws, and the catch at the end logs it.
            File[] fs = realDir.listFiles();
            List<Long> fileNumList = new ArrayList<>();
            for (int i = 0; i < fs.length; i++) {
                if(fs[i].isDirectory()){
                    String fileName = fs[i].getName();
                    // Any directory whose name lacks "finish" must be numeric. A name like "abc"
                    // throws NumberFormatException, which aborts the whole method before the
                    // rename and the delete.
                    if(!fileName.contains("finish")){
                        fileNumList.add(Long.parseLong(fileName));
                        dirList.add(fs[i]);
                    }
                }
                PaLogger.d("人脸比对开始遍历日志文件夹下面的子文件夹===" + fs[i].getName());
            }
            PaLogger.d("人脸比对开始遍历日志文件夹下面的子文件夹===dirList.size："+dirList.size());
            PaLogger.d("人脸比对开始遍历日志文件夹下面的子文件夹===fileNumList.size："+fileNumList.size());
            long fileNum = 0;
            int index = 0;
            for (int j = 0; j < fileNumList.size(); j++) {
                // The >= comparison keeps the largest number, and on a tie the later index wins.
                // Example: names 100, 250, 180 give fileNum 250 and index 1. With an empty list,
                // index stays 0 and dirList.get(0) below throws into the catch.
                if(fileNumList.get(j) >= fileNum){
                    fileNum = fileNumList.get(j);
                    index = j;
                }
            }
            DrLogger.d("RECORDING","人脸比对reNameLogFiles=== 找到了最新的文件夹："+dirList.get(index).getName());
            String lastFile = dirList.get(index).getPath();
            // The newest session gets the "_finish" suffix, for example "250" becomes
            // "250_finish". From then on, deleteLogFiles("finish") keeps it.
            File faceComparisonFile = new File(lastFile + "_finish");
            // When the target name already exists, the rename is skipped but the cleanup below
            // still runs.
            if (faceComparisonFile.exists()) {
                DrLogger.d("RECORDING","人脸比对reNameLogFiles===重命名文件夹失败：文件夹已存在");
            } else {
                if (dirList.get(index).renameTo(faceComparisonFile)) {
                    DrLogger.d("RECORDING","人脸比对reNameLogFiles===重命名文件夹成功："+dirList.get(index).getName());
                } else {
                    DrLogger.d("RECORDING","人脸比对reNameLogFiles===重命名文件夹失败："+dirList.get(index).getName());
                }
            }
            // Removes every subdirectory whose name lacks "finish". After a successful rename,
            // that means every older unfinished session. If the rename did not happen, the newest
            // session still lacks the marker and is removed as well.
            deleteLogFiles("finish");
        } catch (Exception e) {
            PaLogger.d("人脸比对遍历日志文件夹出现异常:"+e.getLocalizedMessage());
        }
    }

    //遍历删除日志文件夹下面不带标记位的文件夹
    public static void deleteLogFiles(String fileMarker){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{fileMarker}, (Object) null, changeQuickRedirect, true, 3336, new Class[]{String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        try {
            DrLogger.d("RECORDING","开始删除不带标记位的文件夹deleteLogFiles===start：");
            File realDir = new File(CommonConstants.LOCAL_LOG_PATH);
            File[] fs = realDir.listFiles();
            // Only directories are candidates, so plain files directly under the root are left
            // alone.
            for (int i = 0; i < fs.length; i++) {
                if(fs[i].isDirectory()){
                    if(fs[i].exists()){
                        // This is a case-sensitive substring test, so "250_finish" and
                        // "250_finish_new" both count as marked and are kept.
                        if(!fs[i].getName().contains(fileMarker)){
                            PaLogger.d("开始遍历二级子目录，删除不带finish的目录==="+fs[i].getName());
                            FileUtil.deleteDirectory(fs[i].getPath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            PaLogger.d("deleteLogFiles-遍历删除日志文件夹出现异常"+e.getMessage());
        }
    }

    //删除整个日志文件夹
    public static void deleteFinishLogFiles(){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 3337, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        try {
            DrLogger.d("RECORDING","开始删除不带标记位的文件夹deleteLogFiles===start：");
            File realDir = new File(CommonConstants.LOCAL_LOG_PATH);
            // The whole root, including any finish-marked sessions, is handed to
            // FileUtil.deleteDirectory.
            FileUtil.deleteDirectory(realDir.getPath());
        } catch (Exception e) {
            PaLogger.d("deleteLogFiles-遍历删除日志文件夹出现异常"+e.getMessage());
        }
    }

    /**
     * 找到最新的带finish标记的日志目录，生成日志入参并将该目录重命名
     */
    public static List<AppLocalLogInfo> retainLastLogs(String businessNo,String empNo,String relateId){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{businessNo, empNo, relateId}, (Object) null, changeQuickRedirect, true, 3338, new Class[]{String.class, String.class, String.class}, List.class);
        if (patchResult.isSupported) {
            return (List<AppLocalLogInfo>) patchResult.result;
        }
        try {
            List<AppLocalLogInfo> params = null;
            DrLogger.d("RECORDING","遍历文件夹，删除带标记位的二级目录，只保留最新的目录retainLastLogs===start：");
            File realDir = new File(CommonConstants.LOCAL_LOG_PATH);
            List<File> finishDirList = new ArrayList<>();
            File[] fs = realDir.listFiles();
            for (int i = 0; i < fs.length; i++) {
                if (fs[i].exists()) {
                    if (fs[i].isDirectory()) {
                        // Collects every finish-marked session, whether or not it already carries
                        // the "_new" suffix.
                        if (fs[i].getName().contains("finish")) {
                            PaLogger.d("开始遍历二级子目录，找到带finish的目录===" + fs[i].getName());
                            finishDirList.add(fs[i]);
                        }
                    }
                }
            }
            DrLogger.d("RECORDING","reNameLogFiles===开始遍历找最新的文件夹带finish标记：");
            long lastModify = 0;
            int index = 0;
            for (int k = 0; k < finishDirList.size(); k++) {
                // The strict > keeps the earliest index on ties. Example: times 5, 9, 9 select
                // index 1. If the list is empty, index stays 0 and the next call throws, so the
                // method returns null through the catch.
                if (finishDirList.get(k).lastModified() > lastModify) {
                    lastModify = finishDirList.get(k).lastModified();
                    index = k;
                }
            }
            // The upload entries are built from the session's current path, before it is renamed
            // below.
            params = getAppLocalLogInfoParams(businessNo,empNo,relateId,finishDirList,index);
            String lastDirPath = finishDirList.get(index).getPath();
            // The new name adds "_new", for example "250_finish" becomes "250_finish_new". It
            // still contains "finish", so later cleanups keep it.
            File newNameFile = new File(lastDirPath + "_new");
            if (newNameFile.exists()) {
                DrLogger.d("RECORDING","图片日志reNameLogFiles===重命名文件夹失败：文件夹已存在");
            } else {
                if (finishDirList.get(index).renameTo(newNameFile)) {
                    // Later image logs for both kinds are redirected into the renamed session's
                    // subfolders.
                    CommonConstants.FACE_COMPARE_LOG_PATH = newNameFile.getPath() + File.separator + "faceComparison";
                    CommonConstants.SAME_FRAME_LOG_PATH = newNameFile.getPath() + File.separator + "sameFrame";
                    DrLogger.d("RECORDING","图片日志reNameLogFiles===重命名文件夹成功："+finishDirList.get(index).getName());
                } else {
                    //重命名失败时沿用原目录路径
                    CommonConstants.FACE_COMPARE_LOG_PATH = finishDirList.get(index).getPath() + File.separator + "faceComparison";
                    CommonConstants.SAME_FRAME_LOG_PATH = finishDirList.get(index).getPath() + File.separator + "sameFrame";
                    DrLogger.d("RECORDING","图片日志reNameLogFiles===重命名文件夹失败："+finishDirList.get(index).getName());
                }
            }
            // params is non-null here. null is only returned when an exception reached the catch.
            return params;
        } catch (Exception e) {
            PaLogger.d("retainLastLogs-遍历删除日志文件夹出现异常"+e.getMessage());
        }
        return null;
    }

    /**
     * Turns every file in the chosen session's faceComparison and sameFrame folders into one
     * AppLocalLogInfo entry each. It returns an empty list when neither folder has files. Any file
     * name with too few "_" parts throws ArrayIndexOutOfBoundsException up to retainLastLogs,
     * which then returns null.
     */
    @NotNull
    private static List<AppLocalLogInfo> getAppLocalLogInfoParams(String businessNo, String empNo, String relateId, List<File> finishDirList, int index) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{businessNo, empNo, relateId, finishDirList, new Integer(index)}, (Object) null, changeQuickRedirect, true, 3339, new Class[]{String.class, String.class, String.class, List.class, Integer.TYPE}, List.class);
        if (patchResult.isSupported) {
            return (List<AppLocalLogInfo>) patchResult.result;
        }
        List<AppLocalLogInfo> params;
        DrLogger.d("RECORDING","人脸比对reNameLogFiles=== 找到了最新的文件夹："+finishDirList.get(index).getName());
        String lastDir = finishDirList.get(index).getPath();
        String faceDirStr = lastDir + File.separator + "faceComparison";
        String sameFrameStr = finishDirList.get(index).getPath() + File.separator + "sameFrame";
        File realFaceDir = new File(faceDirStr);
        File realSameFrameDir = new File(sameFrameStr);
        params = new ArrayList<>();
        // A missing folder, or a path that is a plain file, just contributes no entries.
        if(realFaceDir.exists() && realFaceDir.isDirectory()){
            PaLogger.d("找到最新的日志文件三级子目录（人脸比对的）开始遍历文件，生成入参 realFaceDir.getName() ："+realFaceDir.getName());
            File[] faceComparisonFiles = realFaceDir.listFiles();
            if (faceComparisonFiles != null && faceComparisonFiles.length > 0) {
                // One key is made per folder and shared by all its entries. The version without
                // ".zip" is stored in FACE_COMPARE_LOG_KEY.
                String logKey =  "log_"+ businessNo + "_faceComparison_" + System.currentTimeMillis();
                CommonConstants.FACE_COMPARE_LOG_KEY = logKey;
                String key = logKey + ".zip";
                PaLogger.d("找到最新的日志文件二级子目录 开始生成 key ："+logKey);
                for (File faceFile : faceComparisonFiles) {
                    String[] fileNameStr = faceFile.getName().split("_");
                    // Part 6 loses its last four characters to give the time. Example:
                    // "a_b_c_R_P_C_1234.abc" gives role R, point info P, cmd C and operateTime
                    // "1234".
                    String operateTime = fileNameStr[6].substring(0, fileNameStr[6].length() - 4);
                    String idDrRole = fileNameStr[3];
                    String idIcpDrPointInfo = fileNameStr[4];
                    String idCmd = fileNameStr[5];
                    // The size is in KiB as float text. For example, 1536 bytes gives "1.5" and
                    // 2048 bytes gives "2.0".
                    String size = faceFile.length() / 1024F + "";
                    AppLocalLogInfo appLocalLogInfo = new AppLocalLogInfo();
                    appLocalLogInfo.setDrRole(idDrRole);
                    appLocalLogInfo.setCmdId(idCmd);
                    appLocalLogInfo.setIdIcpDrPointInfo(idIcpDrPointInfo);
                    appLocalLogInfo.setBusinessNo(businessNo);
                    appLocalLogInfo.setEmpNo(empNo);
                    appLocalLogInfo.setKey(key);
                    appLocalLogInfo.setRelateId(relateId);
                    appLocalLogInfo.setOperatedTime(operateTime);
                    // Face-comparison entries get business type "01", and same-frame entries below
                    // get "02".
                    appLocalLogInfo.setBusinessType("01");
                    appLocalLogInfo.setFileSize(size);
                    params.add(appLocalLogInfo);
                }
            }

        }
        if(realSameFrameDir.exists() && realSameFrameDir.isDirectory()){
            PaLogger.d("找到最新的日志文件三级子目录（同框检测的）开始遍历文件，生成入参  realSameFrameDir.getName()："+realSameFrameDir.getName());
            File[] sameFrameFiles = realSameFrameDir.listFiles();
            if (sameFrameFiles != null && sameFrameFiles.length > 0) {
                // Same key scheme as the face folder, with "_sameFrame_", stored in
                // SAME_FRAME_LOG_KEY.
                String logKey =  "log_"+ businessNo + "_sameFrame_" + System.currentTimeMillis();
                CommonConstants.SAME_FRAME_LOG_KEY = logKey;
                String key = logKey + ".zip";
                PaLogger.d("找到最新的日志文件二级子目录 开始生成 key ："+logKey);
                for (File sameFile : sameFrameFiles) {
                    String[] fileNameStr = sameFile.getName().split("_");
                    String size = sameFile.length() / 1024F + "";
                    String idIcpDrPointInfo = fileNameStr[3];
                    // Point info is part 3, and the cmd id is only the first character of part 4.
                    // Example: "a_b_c_P_7x.abc" gives point info P and cmd "7". No role or operate
                    // time is set for these entries.
                    String idCmd = "" + fileNameStr[4].charAt(0);
                    AppLocalLogInfo appLocalLogInfo = new AppLocalLogInfo();
                    appLocalLogInfo.setCmdId(idCmd);
                    appLocalLogInfo.setIdIcpDrPointInfo(idIcpDrPointInfo);
                    appLocalLogInfo.setBusinessNo(businessNo);
                    appLocalLogInfo.setEmpNo(empNo);
                    appLocalLogInfo.setKey(key);
                    appLocalLogInfo.setRelateId(relateId);
                    appLocalLogInfo.setBusinessType("02");
                    appLocalLogInfo.setFileSize(size);
                    params.add(appLocalLogInfo);
                }
            }
        }
        return params;
    }


    /**
     *  获取device的系统版本、品牌、型号、制造商等信息
     */
    public static String getDeviceVersion(){
        // Unlike the other getters, this one has no patch hook and returns the release string as
        // is.
        return android.os.Build.VERSION.RELEASE;
    }
    public static String getBrand(){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 3327, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Spaces are removed, so "Ab Cd" becomes "AbCd". A null field gives "unknown".
        return android.os.Build.BRAND != null ? android.os.Build.BRAND.replace(" ","") : "unknown";
    }
    public static String getModel(){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 3328, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return android.os.Build.MODEL != null ? android.os.Build.MODEL.replace(" ","") : "unknown";
    }
    public static String getManufacturer(){
        // Unlike brand and model, the manufacturer keeps its spaces.
        return android.os.Build.MANUFACTURER != null ? android.os.Build.MANUFACTURER : "unknown";
    }

    public static void getCpuUsageByCmd(String pidStr){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{pidStr}, (Object) null, changeQuickRedirect, true, 3332, new Class[]{String.class}, Void.TYPE);  if (patchResult.isSupported) {  } else {
            String readline = "";
            StringBuilder sb = new StringBuilder();
            Process ps = null;
            BufferedReader br = null;
            try {
                // Runs one iteration of top through a shell and reads its standard output line by
                // line.
                ps = Runtime.getRuntime().exec(new String[]{"sh", "-c", "top -n 1"});
                br = new BufferedReader(new InputStreamReader(ps.getInputStream()));
                while ((readline = br.readLine()) != null) {
                    readline=readline.trim();
                    if (readline.isEmpty()) {
                        continue;
                    }
                    System.out.println("==========="+readline);
                    // Splitting on a single space keeps empty strings for runs of spaces, so
                    // array[16] counts those empty entries too.
                    String[] array = readline.split(" ");
                    // The last token loses its final character before the prefix test. A
                    // one-character token becomes empty, and every pidStr starts with the empty
                    // string.
                    String realPid = array[array.length-1].substring(0,array[array.length-1].length()-1);
                    if(pidStr.startsWith(realPid)){
                        System.out.println(readline);
                        System.out.println(array[16]);
                    }
                }
                System.out.println(sb.toString());
                // waitFor is only reached after the output is read to the end, so the process is
                // not left blocked on a full pipe.
                ps.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (ps != null) {
                    ps.destroy();
                }
            }
        }
    }

    public static void getCpuRate (Context context){

    }

    public static boolean getFaceCompareSwitch(){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 3341, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // True for "11" and "10", so the first character governs face comparison.
        return CommonConstants.FACE_SAVE_SWITCH.equals("11") || CommonConstants.FACE_SAVE_SWITCH.equals("10");
    }

    public static boolean getSameFrameSwitch(){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 3342, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // True for "11" and "01", so the second character governs same-frame detection.
        return CommonConstants.FACE_SAVE_SWITCH.equals("11") || CommonConstants.FACE_SAVE_SWITCH.equals("01");
    }

    public static String getAbsoluteTime(String timestamp){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{timestamp}, (Object) null, changeQuickRedirect, true, 3344, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The input must be epoch millis as digits. Anything else throws NumberFormatException to
        // the caller, and formatting uses the default time zone.
        Long longTime = Long.parseLong(timestamp);
        return sdf.format(new Date(longTime));
    }
    public static String getOperateTime(String timestamp){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{timestamp}, (Object) null, changeQuickRedirect, true, 3340, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
        // Same as getAbsoluteTime but with dots instead of colons in the time part.
        Long longTime = Long.parseLong(timestamp);
        return sdf.format(new Date(longTime));
    }

    public static String getOperateMillsTime(String timestamp){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{timestamp}, (Object) null, changeQuickRedirect, true, 3343, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }   SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Produces a compact 17-digit stamp ending in milliseconds, with the same parsing rules as
        // above.
        Long longTime = Long.parseLong(timestamp);
        return sdf.format(new Date(longTime));
    }



}
