/*
 * Static file helpers for copying, deleting and renaming files and for opening streams that start
 * from an empty file. They also check storage state and file existence, clear the app's private
 * recording folder, and append bytes to a year-prefixed file in its yuv subfolder. The methods
 * share no state, and writeBytesToFile is the only one that uses another here, getYUVFilePath.
 * Each first passes its arguments to PatchProxy.proxy and uses the proxied result when isSupported
 * is true. Several swallow exceptions, so failure shows only as a null stream or an unchanged
 * file.
 */
package com.brirovan.remoterecordersdk.util;

import android.os.Environment;
import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.utils.AppUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaces newFilePath with a byte copy of oldFilePath. A missing source leaves everything
     * untouched, and any failure is swallowed.
     */
    public static void CopyFile(String oldFilePath, String newFilePath) {
        if (!PatchProxy.proxy(new Object[]{oldFilePath, newFilePath}, null, changeQuickRedirect, true, 238, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            try {
                File oldFile = new File(oldFilePath);
                File newFile = new File(newFilePath);
                if (oldFile.exists()) {
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                    // Deleting and recreating leaves an empty target before writing begins.
                    newFile.createNewFile();
                    FileInputStream fis = new FileInputStream(oldFilePath);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(newFilePath);
                        byte[] buffer = new byte[1024];
                        // Copies in 1 KiB chunks; the return at end of input still runs the
                        // finally block, which closes both streams.
                        while (true) {
                            int bytesum = fis.read(buffer);
                            if (bytesum != -1) {
                                fos.write(buffer, 0, bytesum);
                            } else {
                                return;
                            }
                        }
                    } finally {
                        fis.close();
                        if (fos != null) {
                            fos.close();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * mkdirs also creates missing parent folders; its result is not checked.
     */
    private static void CreateDirectory(String Path) {
        if (!PatchProxy.proxy(new Object[]{Path}, null, changeQuickRedirect, true, 235, new Class[]{String.class}, Void.TYPE).isSupported) {
            File file = new File(Path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    public static void DeleteFile(String FilePath) {
        // A null or empty path is ignored, and the delete result is discarded.
        if (!PatchProxy.proxy(new Object[]{FilePath}, null, changeQuickRedirect, true, 237, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(FilePath)) {
            File file = new File(FilePath);
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Recreates the file empty and returns a buffered stream, or null if creation fails. The
     * caller owns the stream and must flush or close it so buffered bytes reach the file.
     */
    public static BufferedOutputStream GetBufferedOutputStreamFromFile(String Path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Path}, null, changeQuickRedirect, true, 241, new Class[]{String.class}, BufferedOutputStream.class);
        if (proxyResult.isSupported) {
            return (BufferedOutputStream) proxyResult.result;
        }
        BufferedOutputStream res = null;
        try {
            File file = new File(Path);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            res = new BufferedOutputStream(new FileOutputStream(file));
            return res;
        } catch (Exception e) {
            return res;
        }
    }

    public static FileInputStream GetFileInputStreamFromFile(String Path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Path}, null, changeQuickRedirect, true, 239, new Class[]{String.class}, FileInputStream.class);
        if (proxyResult.isSupported) {
            return (FileInputStream) proxyResult.result;
        }
        FileInputStream res = null;
        try {
            File file = new File(Path);
            // Returns null when the file cannot be opened, for example when it does not exist.
            res = new FileInputStream(file);
            return res;
        } catch (Exception e) {
            return res;
        }
    }

    /**
     * Same recreate-then-open steps as the buffered variant, without a buffer; returns null on any
     * failure.
     */
    public static FileOutputStream GetFileOutputStreamFromFile(String Path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Path}, null, changeQuickRedirect, true, 240, new Class[]{String.class}, FileOutputStream.class);
        if (proxyResult.isSupported) {
            return (FileOutputStream) proxyResult.result;
        }
        FileOutputStream res = null;
        try {
            File file = new File(Path);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            res = new FileOutputStream(file);
            return res;
        } catch (Exception e) {
            return res;
        }
    }

    public static boolean IsExitsSdcard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 233, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static boolean IsFileExists(String FilePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{FilePath}, null, changeQuickRedirect, true, 234, new Class[]{String.class}, Boolean.TYPE);
        // A null or empty path yields false without touching the file system.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : !TextUtils.isEmpty(FilePath) && new File(FilePath).exists();
    }

    public static void RenameFile(String Path, String NewPath) {
        if (!PatchProxy.proxy(new Object[]{Path, NewPath}, null, changeQuickRedirect, true, 242, new Class[]{String.class, String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(Path) && !TextUtils.isEmpty(NewPath)) {
            // The existing target is deleted before the source is checked, so a missing source
            // still leaves NewPath removed. The boolean result of renameTo is discarded.
            File newFile = new File(NewPath);
            if (newFile.exists()) {
                newFile.delete();
            }
            File file = new File(Path);
            if (file.exists()) {
                try {
                    file.renameTo(new File(NewPath));
                } catch (Exception e) {
                }
            }
        }
    }

    public static void SaveFile(String FilePath, String FileName) {
        if (!PatchProxy.proxy(new Object[]{FilePath, FileName}, null, changeQuickRedirect, true, 236, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Fully qualified because this class has the same simple name as the base library's
            // FileUtil it delegates to.
            com.garnonia.base.utils.FileUtil.SaveFile(FilePath, FileName);
        }
    }

    public static void deleteFolderFile(boolean isDeleteFolder) {
        // The boolean travels to the proxy boxed as a Byte, 1 for true and 0 for false.
        if (!PatchProxy.proxy(new Object[]{new Byte(isDeleteFolder ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 245, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                // Only one level is cleared. Top-level files are always deleted; with
                // isDeleteFolder, each subfolder's direct children are deleted and then the
                // subfolder, and a subfolder still holding non-empty folders stays. If the folder
                // is missing, listFiles returns null and the resulting NullPointerException is
                // caught and printed.
                File[] file = new File(AppUtil.mContext.getFilesDir().getCanonicalPath() + "/远程双录/").listFiles();
                for (int i = 0; i < file.length; i++) {
                    if (file[i].isFile()) {
                        new File(file[i].getPath()).delete();
                    } else if (isDeleteFolder) {
                        File[] subFile = file[i].listFiles();
                        for (int j = 0; j < subFile.length; j++) {
                            new File(subFile[j].getPath()).delete();
                        }
                        file[i].delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String getYUVFilePath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 244, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Creates the yuv folder on first use and returns its path with a trailing slash, or
            // null if the canonical path cannot be resolved.
            String file_path = AppUtil.mContext.getFilesDir().getCanonicalPath() + "/远程双录/yuv/";
            File file = new File(file_path);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file_path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeBytesToFile(String name, byte[] content) throws IOException {
        if (!PatchProxy.proxy(new Object[]{name, content}, null, changeQuickRedirect, true, 243, new Class[]{String.class, byte[].class}, Void.TYPE).isSupported) {
            // A four-digit year prefixes the file name, and the true flag opens the file in append
            // mode, so every call in the same year with the same name appends to one file.
            String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
            OutputStream os = new FileOutputStream(getYUVFilePath() + time + name, true);
            try {
                InputStream is = new ByteArrayInputStream(content);
                byte[] buffer = new byte[1024];
                while (true) {
                    int temp = is.read(buffer);
                    if (temp != -1) {
                        os.write(buffer, 0, temp);
                    } else {
                        is.close();
                        return;
                    }
                }
            } finally {
                // The output is closed even when a write throws, and the IOException then reaches
                // the caller, unlike in the other helpers.
                os.close();
            }
        }
    }
}
