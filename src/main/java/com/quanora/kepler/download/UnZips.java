/*
 * Extracts a module's zip archive into that module's directory and deletes the archive only when
 * extraction reports success. unzipAndDelZip builds both paths and calls unzip. For each file
 * entry, unzip builds a target path with splitJointPath, skips any path that resolves outside the
 * output directory, writes the entry to a temp file, prepares the target with newFileWithPath and
 * copies the temp file over with fileChannelCopy.
 */
package com.quanora.kepler.download;

import android.text.TextUtils;

import com.quanora.kepler.internal.Files;
import com.quanora.kepler.internal.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZips {
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Copies the whole source file into the target in one channel transfer, truncating any
     * existing target. An IOException is printed and not rethrown, so the caller has to check the
     * target itself to tell whether the copy failed.
     */
    private static void fileChannelCopy(File source, File target) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            fi = new FileInputStream(source);
            fo = new FileOutputStream(target);
            in = fi.getChannel();
            out = fo.getChannel();
            // transferTo returns the number of bytes it moved and may move fewer than in.size().
            // That count is ignored here, so unzip compares the two file lengths afterwards.
            in.transferTo(0, in.size(), out);
            Utility.closeQuietly(fi);
            Utility.closeQuietly(in);
            Utility.closeQuietly(fo);
            Utility.closeQuietly(out);
        } catch (IOException e) {
            e.printStackTrace();
            Utility.closeQuietly(fi);
            Utility.closeQuietly(in);
            Utility.closeQuietly(fo);
            Utility.closeQuietly(out);
        } catch (Throwable th) {
            Utility.closeQuietly(fi);
            Utility.closeQuietly(in);
            Utility.closeQuietly(fo);
            Utility.closeQuietly(out);
            throw th;
        }
    }

    /**
     * Returns null for an empty path. An existing regular file is deleted and recreated empty;
     * otherwise the parent directories are made (out/a/b.txt creates out/a) and a File that may
     * not exist yet is returned.
     */
    private static File newFileWithPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.exists() && !file.isDirectory()) {
            file.delete();
            try {
                file.createNewFile();
                return file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when the file didn't exist, is a directory, or could not be recreated.
        int lastInde = path.lastIndexOf(File.separator);
        if (lastInde != -1) {
            String p = path.substring(0, lastInde);
            if (!TextUtils.isEmpty(p)) {
                File f = new File(p.toString());
                if (!(f.exists() || f.isDirectory())) {
                    // The mkdirs result is not checked; if it fails, opening the target in
                    // fileChannelCopy fails and unzip then sees a length mismatch.
                    f.mkdirs();
                }
            }
        }
        return new File(path);
    }

    /**
     * Joins two path parts with exactly one slash between them: (a/, /b), (a/, b), (a, /b) and (a,
     * b) all give a/b. An empty part yields the other. Only one leading slash is dropped, so (a/,
     * //b) gives a//b.
     */
    public static String splitJointPath(String path, String append) {
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(append)) {
            return "";
        }
        if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(append)) {
            return append;
        }
        if (!TextUtils.isEmpty(path) && TextUtils.isEmpty(append)) {
            return path;
        }
        if (path.endsWith("/")) {
            if (append.startsWith("/")) {
                return path + append.substring(1);
            }
            return path + append;
        } else if (append.startsWith("/")) {
            return path + append;
        } else {
            return path + "/" + append;
        }
    }

    /**
     * Returns true when every file entry was written in full or skipped, and false on any
     * IOException. Other throwables are rethrown after cleanup.
     */
    private static boolean unzip(String zipFile, String outPutDir) {
        File unZipFile = new File(outPutDir);
        InputStream unZipIs = null;
        ZipInputStream zipIs = null;
        OutputStream unZipOs = null;
        File unZipTmpFile = null;
        try {
            unZipIs = new FileInputStream(zipFile);
            zipIs = new ZipInputStream(unZipIs);
            ZipEntry entity;
            while ((entity = zipIs.getNextEntry()) != null) {
                if (entity.isDirectory()) {
                    continue;
                }
                // The regex matches one backslash, so an entry named a\b.txt becomes a nested path
                // under outPutDir.
                String fileRealPath = splitJointPath(outPutDir, entity.getName().replaceAll("\\\\", File.separator));
                // Skip entries whose path would end up outside the output directory
                if (!new File(fileRealPath).getCanonicalPath().startsWith(unZipFile.getCanonicalPath() + File.separator)) {
                    // Adding the separator to the prefix stops a sibling such as out2/x from
                    // passing as inside out. An entry named ../x resolves above outPutDir and is
                    // skipped.
                    continue;
                }
                // unZipTmpFile remembers the temp file so either catch block can delete a partly
                // written copy.
                File tmpFile = File.createTempFile("unzip", ".tmp", unZipFile);
                unZipTmpFile = tmpFile;
                unZipOs = new FileOutputStream(tmpFile);
                Files.copyStream(zipIs, unZipOs, new byte[8192], 8192);
                zipIs.closeEntry();
                unZipOs.close();
                unZipOs = null;
                File targetFile = newFileWithPath(fileRealPath);
                // fileChannelCopy swallows its own IOException, so the length comparison below is
                // the only sign here that the copy failed.
                fileChannelCopy(tmpFile, targetFile);
                if (targetFile.length() != tmpFile.length()) {
                    throw new IOException("Copy incomplete: " + fileRealPath);
                }
                tmpFile.delete();
                unZipTmpFile = null;
            }
            zipIs.close();
            try {
                unZipIs.close();
            } catch (Exception e) {
            }
            // Directories and entries outside the output directory are skipped, not treated as
            // errors. A copy that leaves the target shorter than the entry returns false.
            return true;
        } catch (IOException e) {
            // Each cleanup step ignores its own failure so the remaining steps still run.
            e.printStackTrace();
            if (unZipTmpFile != null) {
                try {
                    unZipTmpFile.delete();
                } catch (Exception ignored) {
                }
            }
            if (unZipOs != null) {
                try {
                    unZipOs.close();
                } catch (Exception ignored) {
                }
            }
            if (zipIs != null) {
                try {
                    zipIs.closeEntry();
                } catch (Exception ignored) {
                }
            }
            if (unZipIs != null) {
                try {
                    unZipIs.close();
                } catch (Exception ignored) {
                }
            }
            // False keeps the archive, because unzipAndDelZip deletes it only on true.
            return false;
        } catch (Throwable th) {
            if (unZipTmpFile != null) {
                try {
                    unZipTmpFile.delete();
                } catch (Exception ignored) {
                }
            }
            if (unZipOs != null) {
                try {
                    unZipOs.close();
                } catch (Exception ignored) {
                }
            }
            if (zipIs != null) {
                try {
                    zipIs.closeEntry();
                } catch (Exception ignored) {
                }
            }
            if (unZipIs != null) {
                try {
                    unZipIs.close();
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
    }

    /**
     * The zip sits in the same directory it is extracted into, which is returned for the module
     * name.
     */
    public static void unzipAndDelZip(Modules modules) {
        String moduleZipPath = Files.generateAndCreateRootDirectory(modules.getModulesName()).getAbsolutePath() + File.separator + Files.toZipPath(modules.getModulesName());
        if (unzip(moduleZipPath, Files.generateAndCreateRootDirectory(modules.getModulesName()).getAbsolutePath())) {
            Utility.deleteFile(moduleZipPath);
        }
    }
}
