/*
 * Zips a folder of log or image files into a shared temp folder and uploads the zip with
 * IOBSFileUploader, then reports the outcome to an UploadCallback on the main thread. Each
 * zip-and-upload entry point first checks the user id and that the source folder has entries. It
 * then registers on the temp folder through claimTempDir and starts a WorkThread. That thread
 * compresses, uploads, and calls releaseTempDir on a compression failure and in both uploader
 * callbacks before posting the result. The static count sActiveWorkers under the class lock is
 * shared by every instance, so each claim must be matched by exactly one release. uploadMarkFile
 * skips all of this and passes a given file and callback straight to the uploader.
 */
package com.garnonia.base.logframework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garnonia.base.callback.UploadCallback;
import com.garnonia.base.logupload.IOBSFileUploader;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FileCompressHelper;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.io.File;

/**
 * Zips a log folder into the shared temp folder on a new thread, uploads the zip with
 * IOBSFileUploader, then deletes the temp folder once no other upload uses it. Results from
 * upload and uploadImageLog always reach the callback through the main-thread handler.
 */
public final class LogFileUploader {
    /**
     * Hotfix hook shared by all instances: whenever PatchProxy reports isSupported for a call, the
     * method returns at once and its own body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one observer set through setLogFileOperate serves every instance; it is consulted
     * only after a zip is built, and null means no call.
     */
    private static LogInterface.LogFileOperate mLogFileOperate;
    // Uploads currently using the shared temp folder; guarded by LogFileUploader.class.
    private static int sActiveWorkers;
    /**
     * Application context, handed to IOBSFileUploader by WorkThread.
     */
    private final Context mAppContext;
    /**
     * Every zip-and-upload method checks this for emptiness, and upload(callback) also builds its
     * zip name from it.
     */
    private final String mUserId;
    private final int mEnv;
    /**
     * Bound to the main looper, so results posted from the worker or uploader threads always run
     * on the UI thread.
     */
    private final Handler mHandler;
    /**
     * Source folder for both upload overloads; when it is null those methods report that the log
     * folder cannot be found.
     */
    private File mSaveDir;
    /**
     * Where zips are written; every constructor that takes a context resolves it through
     * LogFileUtil.getTempDir.
     */
    private File mTempDir;
    //图片日志文件下存储路径。
    private File mFaceImageSaveDir;

    /**
     * Takes context, user id and env from global statics and sets none of mSaveDir, mTempDir or
     * mFaceImageSaveDir, so they all stay null.
     */
    public LogFileUploader() {
        this.mAppContext = AppUtil.mContext;
        this.mUserId = CommonConstants.USER_TYPE;
        this.mEnv = CommonConstants.env;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Deletes only the direct children of tempDir and does not recurse, so a non-empty subfolder
     * survives, and with deleteSelf the folder then stays too. Delete results are ignored, and a
     * null or non-directory argument does nothing.
     */
    private void deleteTempFile(File tempDir, boolean deleteSelf) {
        // The boolean travels to the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{tempDir, new Byte(deleteSelf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3080, new Class[]{File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tempDir != null && tempDir.isDirectory()) {
            File[] files = tempDir.listFiles();
            if (files != null && files.length > 0) {
                int length = files.length;

                int i;
                for (i = 0; i < length; ++i) {
                    File file = files[i];

                    try {
                        // Each delete has its own try, so one exception is printed and the loop
                        // moves on to the next file.
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (deleteSelf) {
                try {
                    tempDir.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Runs under the same class lock as releaseTempDir, so the count check, the folder work and
     * the increment stay atomic across all instances. A missing folder is created, and the count
     * rises on every call.
     */
    private void claimTempDir() {
        synchronized (LogFileUploader.class) {
            if (!mTempDir.exists()) {
                mTempDir.mkdirs();
            } else if (sActiveWorkers == 0) {
                // Clearing is skipped while another upload runs, because that upload's zip still
                // sits in this folder.
                deleteTempFile(mTempDir, false);
            }
            sActiveWorkers++;
        }
    }

    /**
     * The count reaches zero only when every claim is released, e.g. with two running uploads the
     * first release goes 2 to 1 and keeps the folder, and the second goes 1 to 0 and deletes it.
     */
    private void releaseTempDir() {
        synchronized (LogFileUploader.class) {
            if (--sActiveWorkers == 0) {
                deleteTempFile(mTempDir, true);
            }
        }
    }

    /**
     * Posting makes every failure asynchronous: the caller returns before onFailure runs, even for
     * the early checks in the upload methods.
     */
    private void notifyOnFailure(Exception exception, UploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{exception, callback}, this, changeQuickRedirect, false, 3079, new Class[]{Exception.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.post(new LogFileUploader.FailureCallback(exception, callback));
    }

    private void notifyOnSuccess(String filePath, UploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{filePath, callback}, this, changeQuickRedirect, false, 3078, new Class[]{String.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.post(new LogFileUploader.SuccessCallback(filePath, callback));
    }

    /**
     * Static setter affecting every instance; passing null turns the size call off.
     */
    public static void setLogFileOperate(LogInterface.LogFileOperate logFileOperate) {
        mLogFileOperate = logFileOperate;
    }

    /**
     * Zips mSaveDir into the temp folder under a name built from mUserId and uploads it on a
     * WorkThread. An empty id, a missing or non-directory folder, and an empty folder each become
     * a posted failure, and no claim is taken.
     */
    public void upload(UploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3075, new Class[]{UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(mUserId)) {
            this.notifyOnFailure(new IllegalArgumentException("userId不能为空"), callback);
        } else {
            Object e;
            try {
                e = this.mSaveDir;
            } catch (Exception ex) {
                this.notifyOnFailure(ex, callback);
                return;
            }

            if (e != null && ((File) e).exists() && ((File) e).isDirectory()) {
                File[] files = ((File) e).listFiles();
                // listFiles returns null on an I/O error, which is treated the same as an empty
                // folder.
                if (files != null && files.length != 0) {
                    // When no other upload is running, the temp folder is emptied but kept, so the
                    // new zip never meets one left by an earlier run. Every instance built with a
                    // context resolves to the same DrLogTemp folder, and the last running upload
                    // to finish deletes that folder.
                    File tempdir = this.mTempDir;
                    claimTempDir();

                    // Example: mUserId "Ab-12" on a device whose brand is "Xy" gives
                    // feedbacklogab12xy.zip.
                    File dstFile = new File(tempdir, LogFileUtil.getZipFileName(this.mUserId));
                    (new LogFileUploader.WorkThread((File) e, dstFile, callback)).start();
                } else {
                    this.notifyOnFailure(new Exception("没有需要上传的本地日志"), callback);
                }

            } else {
                this.notifyOnFailure(new Exception("找不到本地日志文件夹"), callback);
            }
        }
    }

    /**
     * 批量上传 图片日志文件。
     *
     * @param callback
     */
    public void uploadImageLog(String userId, UploadCallback callback) {
        // Zips mFaceImageSaveDir instead of mSaveDir; the empty check applies to mUserId, while
        // the zip name comes from the userId argument, e.g. "u1" gives u1.zip.
        if (PatchProxy.proxy(new Object[]{userId, callback}, this, changeQuickRedirect, false, 3077, new Class[]{String.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(mUserId)) {
            notifyOnFailure(new IllegalArgumentException("userId不能为空"), callback);
        } else {
            Object mFaceImageSaveDir;
            try {
                mFaceImageSaveDir = this.mFaceImageSaveDir;
            } catch (Exception ex) {
                notifyOnFailure(ex, callback);
                return;
            }

            // mFaceImageSaveDir is null unless the type constructor matched one of its two keys,
            // and that case reports the folder as not found.
            if (mFaceImageSaveDir != null && ((File) mFaceImageSaveDir).exists() && ((File) mFaceImageSaveDir).isDirectory()) {
                File[] files = ((File) mFaceImageSaveDir).listFiles();
                if (files != null && files.length != 0) {
                    File tempdir = this.mTempDir;
                    claimTempDir();
                    File dstFile = new File(tempdir, LogFileUtil.getImageZipFileName(userId));
                    LogFileUploader.WorkThread workThread = new LogFileUploader.WorkThread((File) mFaceImageSaveDir, dstFile, callback);
                    workThread.start();
                } else {
                    notifyOnFailure(new Exception("没有需要上传的本地日志"), callback);
                }

            } else {
                notifyOnFailure(new Exception("找不到本地日志文件夹"), callback);
            }
        }
    }

    /**
     * No user-id check, temp folder or zip: the file and callback go straight to IOBSFileUploader,
     * so the callback is not routed through mHandler and its thread depends on the uploader.
     */
    public void uploadMarkFile(Context context, String env, File markFile, String batchNumber, String username, UploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, env, markFile, batchNumber, username, callback}, this, changeQuickRedirect, false, 3081, new Class[]{Context.class, String.class, File.class, String.class, String.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new IOBSFileUploader(context, env, markFile, username, batchNumber).upload(callback);
    }

    /**
     * Source becomes filesDir/DrLog/<userId> and temp becomes filesDir/DrLogTemp; the application
     * context is kept so the instance holds no activity.
     */
    public LogFileUploader(Context context, String userId, int env) {
        this.mAppContext = context.getApplicationContext();
        this.mUserId = userId;
        this.mEnv = env;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mSaveDir = LogFileUtil.getUserLogDir(context, userId);
        this.mTempDir = LogFileUtil.getTempDir(context);
    }

    /**
     * 图片日志使用。
     *
     * @param context
     * @param userId
     * @param env
     * @param type    文件保存方式标识。
     */
    public LogFileUploader(Context context, String userId, int env, String type) {
        // Sets only mFaceImageSaveDir and mTempDir, never mSaveDir, so with this constructor only
        // uploadImageLog can get past the folder check.
        this.mAppContext = context.getApplicationContext();
        this.mUserId = userId;
        this.mEnv = env;
        this.mHandler = new Handler(Looper.getMainLooper());
        DrLogger.d("COMMON", "LogFileUploader 开始上传图片日志文件======");
        // The constant is the receiver of equals, so a null type is simply no match and leaves
        // both directories null.
        if (CommonConstants.SAME_FRAME_LOG_KEY.equals(type)) {//同框检测图片。
            this.mFaceImageSaveDir = new File(CommonConstants.SAME_FRAME_LOG_PATH);
            this.mTempDir = LogFileUtil.getTempDir(context);
            DrLogger.d("COMMON", "LogFileUploader 开始上传同框检测 图片日志文件 mFaceImageSaveDir======" + mFaceImageSaveDir.getPath());
        } else if (CommonConstants.FACE_COMPARE_LOG_KEY.equals(type)) {//人脸比对图片。
            this.mFaceImageSaveDir = new File(CommonConstants.FACE_COMPARE_LOG_PATH);
            this.mTempDir = LogFileUtil.getTempDir(context);
            DrLogger.d("COMMON", "LogFileUploader 开始上传人脸比对 图片日志文件 mFaceImageSaveDir====== " + mFaceImageSaveDir.getPath());

        }
    }

    /**
     * 上传图片
     *
     * @param userId
     * @param callback
     */
    public void upload(String userId, UploadCallback callback) {
        // Same flow as upload(callback) on mSaveDir, but the zip is named from the userId argument
        // plus ".zip" rather than from mUserId.
        if (PatchProxy.proxy(new Object[]{userId, callback}, this, changeQuickRedirect, false, 3076, new Class[]{String.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(mUserId)) {
            this.notifyOnFailure(new IllegalArgumentException("userId不能为空"), callback);
        } else {
            Object e;
            try {
                e = this.mSaveDir;
            } catch (Exception ex) {
                this.notifyOnFailure(ex, callback);
                return;
            }

            if (e != null && ((File) e).exists() && ((File) e).isDirectory()) {
                File[] files = ((File) e).listFiles();
                if (files != null && files.length != 0) {
                    File tempdir = this.mTempDir;
                    claimTempDir();

                    File dstFile = new File(tempdir, LogFileUtil.getImageZipFileName(userId));
                    (new LogFileUploader.WorkThread((File) e, dstFile, callback)).start();
                } else {
                    this.notifyOnFailure(new Exception("没有需要上传的本地日志"), callback);
                }

            } else {
                this.notifyOnFailure(new Exception("找不到本地日志文件夹"), callback);
            }
        }
    }

    /**
     * 使用指定日志目录上传
     *
     * @param userId
     * @param saveDir
     * @param env
     */
    public LogFileUploader(Context context, String userId, String saveDir, int env) {
        this.mAppContext = context.getApplicationContext();
        this.mUserId = userId;
        this.mEnv = env;
        this.mHandler = new Handler(Looper.getMainLooper());
        // The path is taken as given with no existence check; a missing folder is reported only
        // when an upload is attempted.
        this.mSaveDir = new File(saveDir);
        this.mTempDir = LogFileUtil.getTempDir(context);
    }

    /**
     * Posted to mHandler; a null callback means the failure is dropped silently.
     */
    public final class FailureCallback implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Exception exception;
        private final UploadCallback callback;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3085, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.callback != null) {
                this.callback.onFailure(this.exception);
            }

        }

        /**
         * Private, so only the enclosing uploader creates it.
         */
        private FailureCallback(Exception exception, UploadCallback callback) {
            this.exception = exception;
            this.callback = callback;
        }
    }

    /**
     * Posted to mHandler with the local zip path; a null callback means the success is dropped
     * silently.
     */
    public final class SuccessCallback implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String filePath;
        private final UploadCallback callback;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3086, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.callback != null) {
                this.callback.onSuccess(this.filePath);
            }

        }

        private SuccessCallback(String filePath, UploadCallback callback) {
            this.filePath = filePath;
            this.callback = callback;
        }
    }

    /**
     * One thread per accepted upload, created after claimTempDir; it owns that one claim and must
     * release it exactly once, whichever way it ends.
     */
    public final class WorkThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final File srcFile;
        private final File dstFile;
        private final UploadCallback callback;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3087, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Compression runs on this background thread, and upload is only reached from within
            // compress.
            this.compress();
        }

        private void compress() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3088, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Packs srcFile into dstFile inside the claimed temp folder.
            FileCompressHelper helper = new FileCompressHelper(this.srcFile, this.dstFile);

            try {
                helper.compress();
                // Runs only after compression did not throw, so the observer sees the finished
                // zip; the returned size is not kept.
                if (mLogFileOperate != null) {
                    mLogFileOperate.getFileSize(dstFile);
                }
            } catch (Exception e) {
                // The temp folder is released before the failure is reported; if no other upload
                // is running, it and any partial zip are removed.
                LogFileUploader.this.releaseTempDir();
                LogFileUploader.this.notifyOnFailure(e, this.callback);
                return;
            }

            // Reached only when compression and the size call did not throw, since the catch
            // returns first.
            this.upload();
        }

        /**
         * The uploader's callbacks may run on any thread, and both release the claim and then
         * re-post through mHandler, so the caller's callback still runs on the main thread.
         */
        private void upload() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3089, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            (new IOBSFileUploader(LogFileUploader.this.mAppContext, LogFileUploader.this.mUserId, this.dstFile, true)).upload(new UploadCallback() {
                // The anonymous callback has its own hotfix hook, separate from WorkThread's.
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(String url) {
                    if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3090, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The temp folder is released before the success is posted; if no other upload
                    // is running it is deleted, zip included, so the path passed to the callback
                    // may name a file that no longer exists.
                    // The url from the uploader is not passed on.
                    LogFileUploader.this.releaseTempDir();
                    WorkThread.this.getOuter().notifyOnSuccess(WorkThread.this.dstFile.getAbsolutePath(), WorkThread.this.callback);
                }

                public void onFailure(Exception exception) {
                    if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 3091, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Released before posting, matching the success path, so the claim count drops
                    // whatever the outcome.
                    LogFileUploader.this.releaseTempDir();
                    WorkThread.this.getOuter().notifyOnFailure(exception, WorkThread.this.callback);
                }
            });
        }

        private WorkThread(File srcFile, File dstFile, UploadCallback callback) {
            this.srcFile = srcFile;
            this.dstFile = dstFile;
            this.callback = callback;
        }

        /**
         * Returns the enclosing instance, the same object that LogFileUploader.this names
         * elsewhere.
         */
        private LogFileUploader getOuter() {
            return LogFileUploader.this;
        }
    }
}
