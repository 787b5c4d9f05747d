/*
 * Static file helpers for reading and writing bytes or text, copying single files and whole folder
 * trees, swapping one folder in for another, deleting files and directories recursively, measuring
 * and formatting sizes, and pruning old entries from a directory. Every method first passes its
 * arguments to PatchProxy.proxy together with the shared static changeQuickRedirect hook and its
 * own numeric id. When the returned result reports isSupported, that result is returned, or the
 * void method simply returns, and the body below is skipped. Stream work is handed to IOUtil
 * helpers. The String overloads check their names and then delegate to the File overloads, and
 * replaceFolder, delete and removeFileByTime are built on deleteDirectory and deleteFile.
 */
package com.garnonia.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    // Patch hook: when the dispatcher reports a call as handled, its result is used instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Opens a stream here and hands it to IOUtil.readAllBytesAndClose for the full content; a
     * missing file throws FileNotFoundException from the constructor before any read happens.
     */
    public static byte[] readBytes(File file) throws IOException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3379, new Class[]{File.class}, byte[].class);
        if (patchResult.isSupported) {
            return (byte[]) patchResult.result;
        }
        return IOUtil.readAllBytesAndClose(new FileInputStream(file));
    }

    public static void writeBytes(File file, byte[] bytes, boolean isAppend) throws IOException {
        // The boolean reaches the patch dispatcher boxed as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{file, bytes, new Byte(isAppend ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3380, new Class[]{File.class, byte[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With isAppend false an existing file is truncated, and with true the bytes go after its
        // current content; a missing file is created, but missing parent directories are not.
        OutputStream fos = new FileOutputStream(file, isAppend);
        try {
            fos.write(bytes);
        } finally {
            // Closing in finally releases the descriptor even when write throws, and that
            // exception still reaches the caller.
            IOUtil.safeClose(fos);
        }
    }

    public static String readUtf8(File file) throws IOException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3381, new Class[]{File.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return readChars(file, "UTF-8");
    }

    public static void writeUtf8(File file, CharSequence chars) throws IOException {
        if (PatchProxy.proxy(new Object[]{file, chars}, null, changeQuickRedirect, true, 3382, new Class[]{File.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        writeChars(file, "UTF-8", chars);
    }

    public static String readChars(File file, String charset) throws IOException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{file, charset}, null, changeQuickRedirect, true, 3383, new Class[]{File.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // An unknown charset name makes the InputStreamReader constructor throw
        // UnsupportedEncodingException, which is an IOException, so callers see it through the
        // same throws clause.
        return IOUtil.readAllCharsAndClose(new InputStreamReader(new FileInputStream(file), charset));
    }

    public static void writeChars(File file, String charset, CharSequence chars) throws IOException {
        if (PatchProxy.proxy(new Object[]{file, charset, chars}, null, changeQuickRedirect, true, 3384, new Class[]{File.class, String.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // The output stream is opened without the append flag, so any existing content is always
        // replaced.
        IOUtil.writeAllCharsAndClose(new OutputStreamWriter(new FileOutputStream(file), charset), chars);
    }

    public static boolean copyFileSafe(File from, File to) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{from, to}, null, changeQuickRedirect, true, 3388, new Class[]{File.class, File.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Only IOException becomes false, including the null-argument and missing-source cases
        // that copyFile reports that way; runtime exceptions still propagate.
        try {
            copyFile(from, to);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFileSafe(String fromFileName, String toFileName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{fromFileName, toFileName}, null, changeQuickRedirect, true, 3387, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        try {
            copyFile(fromFileName, toFileName);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void copyFile(String fromFileName, String toFileName) throws IOException {
        if (PatchProxy.proxy(new Object[]{fromFileName, toFileName}, null, changeQuickRedirect, true, 3386, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The source name is checked before the target, so when both are empty the message names
        // fromFileName.
        if (TextUtils.isEmpty(fromFileName)) {
            throw new IOException("fromFileName is null/empty");
        } else if (!TextUtils.isEmpty(toFileName)) {
            copyFile(new File(fromFileName), new File(toFileName));
        } else {
            throw new IOException("toFileName is null/empty");
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        if (PatchProxy.proxy(new Object[]{from, to}, null, changeQuickRedirect, true, 3385, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null arguments are reported as IOException rather than NullPointerException, which lets
        // copyFileSafe turn them into false.
        if (from == null || to == null) {
            throw new IOException("parameters has null value, from:" + from + ",to:" + to);
        } else if (from.exists()) {
            // An existing target is deleted first; otherwise missing parent directories are
            // created. Neither result is checked, so any failure shows up when the output stream
            // is opened below.
            if (to.exists()) {
                to.delete();
            } else {
                File parentFile = to.getParentFile();
                if (!(parentFile == null || parentFile.exists())) {
                    parentFile.mkdirs();
                }
            }
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(from);
                fileOutputStream = new FileOutputStream(to);
                // The whole source is streamed into the target by IOUtil.copyAllBytes; both
                // streams are closed in finally whether or not the copy succeeds.
                IOUtil.copyAllBytes(fileInputStream, fileOutputStream);
            } finally {
                IOUtil.safeClose(fileInputStream);
                IOUtil.safeClose(fileOutputStream);
            }
        } else {
            throw new IOException("copy from a file which is not exists:" + from);
        }
    }

    public static void copyFolder(File src, File dest) throws IOException {
        if (PatchProxy.proxy(new Object[]{src, dest}, null, changeQuickRedirect, true, 3391, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A directory is mirrored by recursing into each child name. mkdir creates only one level,
        // which works for nested entries because each parent is made before its children, but the
        // top-level dest's parent must already exist.
        if (src.isDirectory()) {
            if (!dest.exists()) {
                dest.mkdir();
            }
            String[] names = src.list();
            // list() returns null on an I/O error, in which case nothing below this directory is
            // copied and no error is raised.
            if (names != null) {
                for (String name : names) {
                    copyFolder(new File(src, name), new File(dest, name));
                }
            }
        } else {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(src);
                out = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, so the loop stops there. A zero-length read
                // would also end it, which cannot happen with a non-empty buffer on a blocking
                // FileInputStream.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } catch (FileNotFoundException e) {
                // The rethrown exceptions are new instances with no message and no cause, so the
                // original detail is not passed on.
                throw new FileNotFoundException();
            } catch (IOException e) {
                throw new IOException();
            } finally {
                IOUtil.safeClose(out);
                IOUtil.safeClose(in);
            }
        }
    }

    public static boolean replaceFolder(File newFolder, File targetFolder) throws IOException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{newFolder, targetFolder}, null, changeQuickRedirect, true, 3392, new Class[]{File.class, File.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // The current folder is moved aside first and removed once the new one is in place
        String oldPath = targetFolder.getAbsolutePath() + "_ofd";
        File oldFolder = new File(oldPath);
        if (oldFolder.exists() && !deleteDirectory(oldPath)) {
            return false;
        }
        // A missing target is allowed; in that case there is nothing to move aside and oldFolder
        // stays absent.
        if (targetFolder.exists() && !targetFolder.renameTo(oldFolder)) {
            return false;
        }
        // By this step an existing target has already been renamed aside, so throwing here leaves
        // targetFolder absent and its content under the _ofd path.
        if (!newFolder.exists()) {
            throw new IOException("Folder " + newFolder.getAbsolutePath() + " not exists!");
        }
        if (!newFolder.renameTo(targetFolder)) {
            return false;
        }
        // True when no old copy exists (the target was new); otherwise the result of removing the
        // moved-aside folder. The new folder is already in place either way.
        return !oldFolder.exists() || deleteDirectory(oldPath);
    }

    public static boolean delete(String path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3394, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Returns false when nothing exists at the path. Regular files go to deleteFile and
        // anything else to deleteDirectory, whose boolean is returned.
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return deleteFile(path);
        }
        return deleteDirectory(path);
    }

    public static boolean deleteFile(String path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3395, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        File file = new File(path);
        // isFile already implies that the path exists, so a directory or a missing path gives
        // false without touching the disk.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static void deleteFileSafely(File file) {
        if (!PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3389, new Class[]{File.class}, Void.TYPE).isSupported) {
            try {
                // Any exception from the recursive delete, including one raised by the file
                // system, is printed and not rethrown.
                deleteFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes recursively, ignoring every individual delete result, so partial failures are
     * silent; a null argument does nothing.
     */
    public static void deleteFile(File file) {
        if (!PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3390, new Class[]{File.class}, Void.TYPE).isSupported) {
            if (file != null) {
                if (file.isFile()) {
                    file.delete();
                    return;
                }
                // listFiles returns null for a path that does not exist or cannot be listed, and
                // then the directory itself is left in place as well.
                File[] childFileArray = file.listFiles();
                if (childFileArray != null) {
                    for (File child : childFileArray) {
                        if (child.isDirectory()) {
                            deleteFile(child);
                        } else {
                            child.delete();
                        }
                    }
                    // The directory is removed only after its children; if any child survived,
                    // this delete fails without notice.
                    file.delete();
                }
            }
        }
    }

    public static String formatFileSize(long fileLen) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Long(fileLen)}, null, changeQuickRedirect, true, 3401, new Class[]{Long.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // The "#.00" pattern always prints two decimals, for example 1536 gives 1536/1024 = 1.5,
        // printed as "1.50KB", and 500 gives "500.00B". The decimal separator follows the default
        // locale.
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero is special-cased because "#.00" would format it as ".00". Negative lengths fall
        // into the byte branch, so -5 gives "-5.00B".
        if (fileLen == 0) {
            return "0B";
        }
        // The thresholds are 1024, 1024² and 1024³, so exactly 1024 already becomes "1.00KB" and
        // exactly 1048576 becomes "1.00MB".
        if (fileLen < 1024) {
            return df.format((double) fileLen) + "B";
        } else if (fileLen < 1048576) {
            return df.format(((double) fileLen) / 1024.0d) + "KB";
        } else if (fileLen < 1073741824) {
            return df.format((((double) fileLen) / 1024.0d) / 1024.0d) + "MB";
        } else {
            return df.format(((((double) fileLen) / 1024.0d) / 1024.0d) / 1024.0d) + "GB";
        }
    }

    public static long getFileSize(File file) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3400, new Class[]{File.class}, Long.TYPE);
        if (patchResult.isSupported) {
            return ((Long) patchResult.result).longValue();
        }
        long size = 0;
        // A missing file gives 0. A null file throws NullPointerException here, because only
        // IOException is caught below.
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // available() on a freshly opened stream of a regular file gives its byte count as
                // an int, so it cannot report sizes beyond the int range; an IOException leaves
                // size at 0.
                size = fis.available();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    public static String getFileSize(String path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3402, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Both an empty path and a missing file produce "0B". Otherwise the length comes from
        // File.length() and not from opening a stream.
        if (TextUtils.isEmpty(path)) {
            return "0B";
        }
        File file = new File(path);
        if (file.exists()) {
            return formatFileSize(file.length());
        }
        return "0B";
    }

    public static void removeFileByTime(String path, long time) {
        if (PatchProxy.proxy(new Object[]{path, new Long(time)}, null, changeQuickRedirect, true, 3403, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the direct entries of the directory are examined. A subdirectory is judged by its
        // own lastModified and, when expired, deleted with all its contents.
        List<File> data = getDirAllFile(new File(path));
        if (data.size() > 0) {
            long now = System.currentTimeMillis();
            for (File file : data) {
                try {
                    // time is in seconds and lastModified in milliseconds, hence the factor 1000;
                    // with time = 86400, entries untouched for more than one day are removed.
                    if (now - file.lastModified() > 1000 * time) {
                        PaLogger.d("RTC音频缓存过期，删除缓存：" + file);
                        deleteFile(file);
                    }
                } catch (Exception e) {
                    // Failures are logged per entry, so one failed entry does not stop the rest of
                    // the loop.
                    DrLogger.d("COMMON", "removeFileByTime Exception = " + e.getMessage());
                }
            }
        }
    }

    public static List<File> getDirAllFile(File dir) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 3404, new Class[]{File.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // The result is a new mutable list. A missing path, a regular file or an unreadable
        // directory all give an empty list, while a null dir throws NullPointerException.
        List<File> resList = new ArrayList();
        File[] files = dir.listFiles();
        if (files == null) {
            return resList;
        }
        for (File f : files) {
            resList.add(f);
        }
        return resList;
    }

    public static boolean renameFile(String oldName, String newName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{oldName, newName}, null, changeQuickRedirect, true, 3397, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // oldName is checked with the null-tolerant TextUtils, while newName.isEmpty() requires
        // newName to be non-null.
        if (TextUtils.isEmpty(oldName) || newName.isEmpty()) {
            return false;
        }
        File oldNameFile = new File(oldName);
        if (oldNameFile.exists()) {
            // Returns whatever renameTo reports, and false when the source does not exist.
            return oldNameFile.renameTo(new File(newName));
        }
        return false;
    }

    public static boolean deleteDirectory(String path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3396, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // The added separator is removed again by File's path normalisation, so the trailing
        // separator does not change which directory is used.
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        // A missing path or a regular file gives false without deleting anything.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // Deletion is depth-first and stops at the first failing entry. Entries after it are left
        // in place, and the directory itself is removed only if every child succeeded.
        boolean flag = true;
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    if (files[i].isFile()) {
                        flag = deleteFile(files[i].getAbsolutePath());
                        if (!flag) {
                            break;
                        }
                    } else {
                        flag = deleteDirectory(files[i].getAbsolutePath());
                        if (!flag) {
                            break;
                        }
                    }
                }
            }
        }
        if (!flag || !dirFile.delete()) {
            return false;
        }
        return true;
    }

    public static File newFileWithPath(String filePathAndName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{filePathAndName}, null, changeQuickRedirect, true, 3393, new Class[]{String.class}, File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        // An empty string gives null, and a null argument throws NullPointerException.
        if (filePathAndName.isEmpty()) {
            return null;
        }
        // Only the parent directories are created, never the file itself. For "a/b/c.txt", "a/b"
        // is created and a File for "a/b/c.txt" is returned. "/c.txt" gives an empty prefix, and a
        // name with no separator creates nothing.
        int lsp = filePathAndName.lastIndexOf(File.separator);
        if (lsp != -1) {
            String pathDir = filePathAndName.substring(0, lsp);
            if (!pathDir.isEmpty()) {
                File destDir = new File(pathDir);
                // A path that does not exist cannot be a directory, so in effect this tests only
                // !exists().
                if (!destDir.exists() && !destDir.isDirectory()) {
                    destDir.mkdirs();
                }
            }
        }
        return new File(filePathAndName);
    }

    public static boolean fileIsExists(String path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3398, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // A null path makes the File constructor throw NullPointerException, which the catch turns
        // into false.
        try {
            if (!new File(path).exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean fileIsExistAACOrURL(Context context, String MD5Recoding, String fileName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, MD5Recoding, fileName}, null, changeQuickRedirect, true, 3399, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Checks for <cacheDir>/<MD5Recoding>/<fileName>. A null context fails here, outside the
        // try, while a null fileName throws inside the try and gives false.
        String path_temp = context.getCacheDir().getAbsolutePath() + File.separator + MD5Recoding;
        try {
            if (!new File(path_temp, fileName).exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void SaveFile(String path, String content) {
        if (PatchProxy.proxy(new Object[]{path, content}, null, changeQuickRedirect, true, 3405, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Overwrite on and append off, so the file ends up holding exactly content.
        SaveFile(path, content, true, false);
    }

    /**
     * Content is preserved only when isOverWrite is false and isAppend is true. With append off,
     * the stream truncates the file anyway, so isOverWrite then changes nothing about the final
     * content.
     */
    public static void SaveFile(String path, String content, boolean isOverWrite, boolean isAppend) {
        if (!PatchProxy.proxy(new Object[]{path, content, new Byte(isOverWrite ? (byte) 1 : (byte) 0), new Byte(isAppend ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3406, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            File file = new File(path);
            FileOutputStream fops = null;
            try {
                if (file.exists()) {
                    if (isOverWrite) {
                        file.delete();
                        file.createNewFile();
                    }
                } else {
                    // createNewFile throws when the parent directory is missing; the catch below
                    // swallows it and nothing is written.
                    file.createNewFile();
                }
                fops = new FileOutputStream(file, isAppend);
                // getBytes() encodes with the platform default charset, unlike the
                // explicit-charset writers above.
                fops.write(content.getBytes());
                fops.close();
            } catch (Exception e) {
                if (fops != null) {
                    try {
                        fops.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }
}
