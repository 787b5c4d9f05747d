/*
 * Zips one file, or every file below a directory, into a single archive. compress validates the
 * source and target, then gathers files breadth-first through getFiles and listDir; directories
 * are not entries, and the optional filter applies only to files found by the traversal. It sets
 * mStartPath to the source's parent so entry names are relative, then doZip streams each file in
 * through addZipEntry with one shared 1 KB buffer. Files whose absolute path contains "./" or
 * "../" are skipped without error, and setFileFilter must be called before compress to take
 * effect.
 */
package com.garnonia.base.utils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * zip压缩工具类 
 * 用以压缩文件或者文件夹 <br>
 * 直接调用compress() 即可，如需要设置文件过滤器(setFileFilter)<br>
 * 压缩包内的路径为相对于被压缩文件所在目录的路径 <br>
 */
public final class FileCompressHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final File mSrcFile;

    private final File mZipFile;
    /**
     * 设置文件过滤器
     */
    private FileFilter mFileFilter;

    /**
     * Prefix removed from each absolute path to form the entry name; an empty value, as when the
     * source has no parent, keeps absolute paths as names.
     */
    private String mStartPath;

    /**
     * 构造
     *
     * @param srcFile 源文件夹路径
     * @param zipFile zip输出文件路径
     */
    public FileCompressHelper(File srcFile, File zipFile) {
        this.mSrcFile = srcFile;
        this.mZipFile = zipFile;
    }

    /**
     * 添加文件到Zip文件中
     */
    private void addZipEntry(File file, ZipOutputStream zos, byte[] buffer) throws IOException {
        if (PatchProxy.proxy(new Object[]{file, zos, buffer}, this, changeQuickRedirect, false, 3365, new Class[]{File.class, ZipOutputStream.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry means the path was rejected, so the file is skipped and nothing is written
        // for it.
        ZipEntry entry = createZipEntry(file);
        if (entry == null) {
            return;
        }
        entry.setComment(file.getName());
        // The entry must be opened before its bytes are written and closed afterwards; if reading
        // throws, the input is still closed but closeEntry is not reached and the exception
        // propagates.
        zos.putNextEntry(entry);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int bytesIn = 0;
            while ((bytesIn = in.read(buffer)) != -1) {
                zos.write(buffer, 0, bytesIn);
            }
        } finally {
            closeStreamSafely(in);
        }
        zos.closeEntry();
    }

    /**
     * 校验路径,防止路径倒置攻击
     *
     * @param file
     * @return 是否允许该路径
     */
    private boolean checkPathSecurity(File file) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 3366, new Class[]{File.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean isAllowPath = true;
        // The absolute path is searched for "./" or "../" anywhere, so /data/logs/../x is
        // rejected, as is any path through a folder whose name ends in a dot, such as "v1.".
        String path = file.getAbsolutePath();
        String unSafe1 = "." + File.separator;
        String unSafe2 = ".." + File.separator;
        int indexSafe1 = path.indexOf(unSafe1);
        int indexSafe2 = path.indexOf(unSafe2);
        if (indexSafe1 != -1 || indexSafe2 != -1) {// "./" -> indexSafe1 != -1   ../ -> indexSafe2 != -1
            isAllowPath = false;
        }
        return isAllowPath;
    }


    /**
     * Ignores null and prints and swallows any close failure, so it can run in finally blocks
     * without hiding the original exception.
     */
    private void closeStreamSafely(Closeable io) {
        if (PatchProxy.proxy(new Object[]{io}, this, changeQuickRedirect, false, 3368, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (null != io) {
                io.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创造Zip文件实体
     *
     * @param file 被压缩文件
     * @return Zip文件实体
     */
    private ZipEntry createZipEntry(File file) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 3367, new Class[]{File.class}, ZipEntry.class);
        if (patchResult.isSupported) {
            return (ZipEntry) patchResult.result;
        }
        if (null == file) {
            return null;
        }
        ZipEntry zipEntry = null;
        boolean isAllowPath = checkPathSecurity(file);
        if (isAllowPath) {
            String filePath = null;
            if (mStartPath == null || "".equals(mStartPath)) {
                filePath = file.getAbsolutePath();
            } else {
                // E.g. source /data/logs with parent /data turns /data/logs/a/b.txt into
                // /logs/a/b.txt; replace removes every occurrence of the prefix, not only the
                // leading one.
                filePath = file.getAbsolutePath().replace(mStartPath, "");
            }
            zipEntry = new ZipEntry(filePath);
        }
        return zipEntry;
    }

    /**
     * 压缩文件
     */
    private void doZip(List<File> filelist, File zipFile) throws IOException {
        if (PatchProxy.proxy(new Object[]{filelist, zipFile}, this, changeQuickRedirect, false, 3364, new Class[]{List.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream fos = null;
        ZipOutputStream zos = null;

        try {
            // Creates the target file or truncates an existing one.
            fos = new FileOutputStream(zipFile);
            zos = new ZipOutputStream(fos);
            // 1K buffer
            byte[] bufs = new byte[1024];

            // Entries are written in list order, which is the breadth-first order produced by
            // listDir.
            for (File file : filelist) {
                addZipEntry(file, zos, bufs);
            }

            // Closing inside the try lets an error while finishing the archive propagate; the
            // finally calls only ensure the streams are released when an earlier step threw.
            zos.flush();
            zos.close();

        } finally {
            // 关闭所有IO流
            closeStreamSafely(zos);
            closeStreamSafely(fos);
        }
    }


    /**
     * 获取所有需要被压缩的文件,即mSrcFile递归文件夹下所有的文件（不包含文件夹） <br>
     * 若mSrcFile本身是文件,那么返回只含其本身的list
     *
     * @return 文件list
     */
    private List<File> getFiles() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3362, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<File> fileList = new ArrayList<File>();
        // A single source file is added even if the filter would reject it, because the filter is
        // only consulted in listDir.
        if (mSrcFile.isDirectory()) {
            fileList.addAll(listDir(mSrcFile));
        } else {
            fileList.add(mSrcFile);
        }

        return fileList;
    }

    /**
     * 递归获取文件夹下的所有文件,不包括文件夹
     *
     * @param root 根目录
     * @return 文件list
     */
    private List<File> listDir(File root) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 3363, new Class[]{File.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<File> result = new ArrayList<File>();

        // fileList holds the directories of the current level and tmpList collects the next level,
        // so traversal proceeds level by level.
        List<File> fileList = new ArrayList<File>();
        fileList.add(root);
        List<File> tmpList = new ArrayList<File>();
        File[] subFiles = null;
        FileFilter filter = mFileFilter;

        while (!fileList.isEmpty()) {
            for (File file : fileList) {
                subFiles = file.listFiles();

                // listFiles returns null for an unreadable directory, which is skipped like an
                // empty one.
                if (null == subFiles || subFiles.length == 0) {
                    continue;
                }

                for (File subFile : subFiles) {
                    // Subdirectories are always descended; the filter decides only on regular
                    // files.
                    if (subFile.isDirectory()) {
                        tmpList.add(subFile);
                    } else {
                        if (null == filter) {
                            result.add(subFile);
                        } else {
                            if (filter.accept(subFile)) {
                                result.add(subFile);
                            }
                        }
                    }
                }
            }

            // The next level becomes the current one; the loop ends when a level contains no
            // subdirectories.
            fileList.clear();
            fileList.addAll(tmpList);

            tmpList.clear();
        }

        return result;
    }

    /**
     * 压缩文件成zip
     */
    public void compress() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These checks run before any file is touched: a missing source, a null target or a target
        // that is an existing directory is rejected.
        if (null == mSrcFile || !mSrcFile.exists()) {
            throw new IllegalArgumentException("srcFile为空或不存在");
        }

        if (null == mZipFile) {
            throw new IllegalArgumentException("zipFile不能为null");
        }

        if (mZipFile.exists() && mZipFile.isDirectory()) {
            throw new RuntimeException("zipFile是文件夹且不能覆盖");
        }

        // Throws when a directory yields no files, e.g. it contains only subfolders or the filter
        // rejects everything.
        List<File> fileList = getFiles();
        if (fileList.isEmpty()) {
            throw new Exception("srcFile文件夹为空");
        }

        File parentFile = mSrcFile.getParentFile();
        // Reset on each call so a previous call's prefix is never reused.
        mStartPath = "";
        if (parentFile != null) {
            mStartPath = parentFile.getAbsolutePath();
        }

        doZip(fileList, mZipFile);
    }

    /**
     * 设置文件过滤器
     */
    public void setFileFilter(FileFilter filter) {
        // Takes effect on the next compress only.
        mFileFilter = filter;
    }
}
