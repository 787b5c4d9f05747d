/*
 * Manages one user's feedback log files inside a per-user subdirectory of a base directory. The
 * constructor creates that subdirectory if it is missing. newLogFile returns a fresh time-stamped
 * path in it without creating the file. getLogFiles lists the .txt and .log files there, ordered
 * oldest first by modification time.
 */
package com.garnonia.base.logframework;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 意见反馈日志文件管理类
 */
public final class LogFileManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Millisecond pattern; two newLogFile calls within the same millisecond produce the same name.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
    private final File mSaveDir;
    private final String mUserId;

    public LogFileManager(final File baseDir, final String userId) {
        mUserId = userId;
        // The user ID is used directly as the subdirectory name, which keeps each user's files
        // apart.
        mSaveDir = new File(baseDir, userId);
        if (!mSaveDir.exists()) {
            mSaveDir.mkdirs();
        }
    }

    public File newLogFile() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3071, new Class[0], File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        // The name is feedbackLog, the user ID, an underscore, the formatted time and .txt, so
        // user 42 gets feedbackLog42_ followed by the timestamp.
        return new File(mSaveDir, "feedbackLog" + mUserId + "_" + DATE_FORMAT.format(new Date()) + ".txt");
    }

    /**
     * 获取反馈日志队列
     * @return List<File>
     */
    public List<File> getLogFiles() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3072, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<File> fileList = new ArrayList<>();
        File dirFile = mSaveDir;
        if (dirFile.exists()) {
            File[] files = dirFile.listFiles();
            // listFiles returns null when the directory cannot be read; that case, a missing
            // directory and an empty one all yield an empty list.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String name = file.getName();
                    // Matches by suffix only, so any entry with these endings is included.
                    if (name.endsWith(".txt") || name.endsWith(".log")) {
                        fileList.add(file);
                    }
                }

                if (fileList.size() > 0) {
                    // 按最后修改时间升序排列
                    Collections.sort(fileList, new Comparator() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public int compare(Object first, Object second) {
                            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 3074, new Class[]{Object.class, Object.class}, Integer.TYPE);
                            if (patchResult.isSupported) {
                                return ((Integer) patchResult.result).intValue();
                            }
                            // The raw Comparator receives Objects; this casts them to File and
                            // delegates to the typed overload, so a non-File element would throw
                            // ClassCastException.
                            return compare((File) first, (File) second);
                        }

                        public int compare(File minFile, File maxFile) {
                            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{minFile, maxFile}, this, changeQuickRedirect, false, 3073, new Class[]{File.class, File.class}, Integer.TYPE);
                            if (patchResult.isSupported) {
                                return ((Integer) patchResult.result).intValue();
                            }
                            // File.lastModified returns 0 for a file that no longer exists, so
                            // such entries sort first. Comparing rather than subtracting keeps the
                            // sign right for any pair of long times.
                            long min = minFile.lastModified();
                            long max = maxFile.lastModified();
                            if (min < max) {
                                return -1;
                            } else if (min > max) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                }
            }
        }
        return fileList;
    }
}
