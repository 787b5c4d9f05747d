/*
 * Zips a file, or the plain files directly inside a directory, into one archive on an AsyncTask
 * and reports the outcome to a listener on the main thread. compress starts a CompressTask. While
 * that task's doInBackground runs, the source's absolute path is marked true in a shared map
 * guarded by sLock, and isCompressing reads that map. doZip gathers inputs with listFiles, writes
 * each one through addZipEntry using a single shared buffer, and closes its streams in a finally
 * block. The outcome travels as a CompressResult to onPostExecute. Each method with a body, other
 * than the constructors, first asks PatchDispatcher and returns the dispatcher's result instead of
 * running its own code whenever that result is marked supported.
 */
package com.garnonia.base.utils;

import android.os.AsyncTask;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileCompressUtil {
    public static PatchChange changeQuickRedirect;
    public interface CompressListener {
        void onSuccess(File srcFile, File dstFile);

        void onFailure(Throwable e);
    }

    /**
     * Guards every read and write of sUploadStatusMap, which the static method and the background
     * task reach from different threads.
     */
    private static final Object sLock;
    /**
     * Maps a source file's absolute path to true. An entry exists only while a task is zipping
     * that source.
     */
    private static final Map<String, Boolean> sUploadStatusMap;

    public static boolean isCompressing(File file) {
        boolean compressing = false;
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{file}, null, changeQuickRedirect, true, 3369, new Class[]{File.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // A null file is reported as not compressing, without touching the map.
        if (file == null) {
            return false;
        }
        synchronized (sLock) {
            // The lookup key is the absolute path, so a relative File and an absolute File naming
            // the same path match. A path with no entry gives false.
            Boolean bool = sUploadStatusMap.get(file.getAbsolutePath());
            if (bool != null) {
                compressing = bool.booleanValue();
            }
        }
        return compressing;
    }

    static {
        sLock = new Object();
        sUploadStatusMap = new HashMap();
    }

    /**
     * Returns true once a task has been queued, not when zipping succeeds. The real outcome
     * arrives later through the listener. A null for any of the three arguments returns false and
     * starts nothing.
     */
    public static boolean compress(File srcFile, File dstFile, CompressListener compressListener) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{srcFile, dstFile, compressListener}, null, changeQuickRedirect, true, 3370, new Class[]{File.class, File.class, CompressListener.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else if (srcFile == null || dstFile == null || compressListener == null) {
            return false;
        } else {
            // AsyncTask.execute must be called from the main thread, so compress must be too.
            new CompressTask(srcFile, dstFile, compressListener).execute(new Void[0]);
            return true;
        }
    }

    public static final class CompressTask extends AsyncTask<Void, Void, CompressResult> {
        public static PatchChange changeQuickRedirect = null;
        private final File mDstFile;
        /**
         * Held weakly so a pending task does not keep the listener alive. If the listener is
         * collected before the task finishes, no callback happens.
         */
        private final WeakReference<CompressListener> mListenerReference;
        private final File mSrcFile;

        private CompressTask(File srcFile, File dstFile, CompressListener listener) {
            this.mSrcFile = srcFile;
            this.mDstFile = dstFile;
            this.mListenerReference = new WeakReference(listener);
        }

        public CompressResult doInBackground(Void... params) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{params}, this, changeQuickRedirect, false, 3371, new Class[]{Void[].class}, CompressResult.class);
            if (patchResult.isSupported) {
                return (CompressResult) patchResult.result;
            }
            CompressResult result = new CompressResult();
            synchronized (FileCompressUtil.sLock) {
                // The mark is set before zipping and removed below whether doZip returns normally
                // or throws an Exception, because the catch absorbs that exception.
                FileCompressUtil.sUploadStatusMap.put(this.mSrcFile.getAbsolutePath(), Boolean.valueOf(true));
            }
            try {
                doZip(this.mSrcFile, this.mDstFile);
                result.success = true;
            } catch (Exception e) {
                e.printStackTrace();
                result.success = false;
                result.throwable = e;
            }
            synchronized (FileCompressUtil.sLock) {
                FileCompressUtil.sUploadStatusMap.remove(this.mSrcFile.getAbsolutePath());
            }
            return result;
        }

        /**
         * Runs on the main thread with the value returned by doInBackground.
         */
        public void onPostExecute(CompressResult result) {
            if (PatchDispatcher.dispatch(new Object[]{result}, this, changeQuickRedirect, false, 3372, new Class[]{CompressResult.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            CompressListener compressListener = this.mListenerReference.get();
            if (compressListener != null) {
                if (result.success) {
                    compressListener.onSuccess(this.mSrcFile, this.mDstFile);
                } else {
                    compressListener.onFailure(result.throwable);
                }
            }
        }

        private void doZip(File srcFile, File dstFile) throws IOException {
            if (PatchDispatcher.dispatch(new Object[]{srcFile, dstFile}, this, changeQuickRedirect, false, 3374, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
                return;
            }
            List<File> fileList = listFiles(srcFile);
            // With no input files, no archive is created and doInBackground still reports success.
            if (!fileList.isEmpty()) {
                ZipOutputStream zipOutputStream = null;
                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(dstFile);
                    zipOutputStream = new ZipOutputStream(os);
                    // One 1024-byte buffer is reused for every entry.
                    byte[] buffer = new byte[1024];
                    for (int i = 0; i < fileList.size(); i++) {
                        addZipEntry(fileList.get(i), zipOutputStream, buffer);
                    }
                    zipOutputStream.flush();
                    zipOutputStream.close();
                } finally {
                    closeStreamSafely(zipOutputStream);
                    closeStreamSafely(os);
                }
            }
        }

        private List<File> listFiles(File fileParent) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{fileParent}, this, changeQuickRedirect, false, 3373, new Class[]{File.class}, List.class);
            if (patchResult.isSupported) {
                return (List) patchResult.result;
            }
            // Files nested in subdirectories are not included.
            List<File> fileList = new ArrayList();
            // A plain file gives a one-entry archive. For a directory, only its direct child files
            // are added, each under its bare name.
            if (fileParent.isFile()) {
                fileList.add(fileParent);
            } else {
                File[] files = fileParent.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isFile()) {
                            fileList.add(file);
                        }
                    }
                }
            }
            return fileList;
        }

        private void addZipEntry(File file, ZipOutputStream zipOutputStream, byte[] buf) throws IOException {
            if (PatchDispatcher.dispatch(new Object[]{file, zipOutputStream, buf}, this, changeQuickRedirect, false, 3375, new Class[]{File.class, ZipOutputStream.class, byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            // The entry is named by the bare file name, and its comment repeats that name.
            ZipEntry zipEntry = new ZipEntry(file.getName());
            zipEntry.setComment(file.getName());
            zipOutputStream.putNextEntry(zipEntry);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // Copies in chunks of at most the buffer length until read returns -1. For
                // example, a 2500-byte file is written as 1024, 1024 and 452 bytes.
                while (true) {
                    int len = fis.read(buf);
                    if (len == -1) {
                        break;
                    }
                    zipOutputStream.write(buf, 0, len);
                }
            } finally {
                // Closing happens here even if copying throws. In that case closeEntry below is
                // skipped and the exception reaches doInBackground.
                closeStreamSafely(fis);
            }
            zipOutputStream.closeEntry();
        }

        /**
         * Accepts null. A failure while closing is printed instead of thrown, so a close in a
         * finally block cannot replace the exception already propagating.
         */
        private void closeStreamSafely(Closeable stream) {
            if (PatchDispatcher.dispatch(new Object[]{stream}, this, changeQuickRedirect, false, 3376, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
                return;
            } else if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * success defaults to false. throwable is set only when doZip throws.
     */
    public static final class CompressResult {
        public boolean success;
        public Throwable throwable;

        private CompressResult() {
        }
    }
}
