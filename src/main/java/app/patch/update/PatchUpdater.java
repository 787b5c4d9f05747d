/*
 * Drives one update check per start. restorePatchInfo loads the cached patch info and calls
 * fetchPatchInfo, which asks the server on a single-thread executor. If there is no patch, the
 * cache and patch files are cleared. If the local file's md5 matches the server's, it is applied
 * in mode 1; otherwise the old files are cleared and a new one is downloaded in mode 2.
 * RobustCallback forwards the library's events to PatchResultReporter.
 */
package app.patch.update;

import android.app.Application;

import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.utils.FileUtil;
import com.garnonia.base.utils.SPUtils;

import app.patch.PatchManager;
import app.patch.net.PatchApi;
import app.hotfix.track.HotfixConstants;
import app.hotfix.track.PatchResultReporter;
import app.hotfix.track.PatchStatus;
import app.patch.verify.PatchInfo;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 更新工具类
 */
public class PatchUpdater {
    public static PatchUpdater instance;
    /**
     * A single thread runs the check and then each PatchExecutor, in submission order.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Captured once when the singleton is built, so PatchManager.init must have stored the
     * application first.
     */
    public Application application = PatchManager.getInstance().getApplication();
    /**
     * Patch info restored from the stored JSON; null is treated as no cached patch.
     */
    public PatchInfo patchInfo;

    public static synchronized PatchUpdater getInstance() {
        if (instance == null) {
            instance = new PatchUpdater();
        }
        return instance;
    }

    public class RobustCallback implements com.meituan.robust.RobustCallback {
        public PatchInfo patchInfo;
        public String configId;
        /**
         * Collects every log and exception message, joined without separators, and is sent with
         * the final applied result.
         */
        public String logBuffer;

        public RobustCallback(PatchInfo patchInfo) {
            this.patchInfo = patchInfo;
            if (this.patchInfo != null) {
                this.configId = this.patchInfo.configId;
            }
        }

        @Override
        public void onPatchFetched(boolean isApply, boolean hasBackPatches, Patch info) {
            // Reported the same way whatever the flags and the patch are.
            PatchResultReporter.report(PatchStatus.SCENE_EMPTY_PATCH, configId, null, null);
        }

        @Override
        public void logNotify(String log, String onFlag) {
            String message = "RobustCallBack提示log: log=" + log + "where=" + onFlag;
            logBuffer = (logBuffer == null ? "" : logBuffer) + message;
            PatchResultReporter.report(PatchStatus.SCENE_DATA_15, configId, null, message);
        }

        @Override
        public void exceptionNotify(Throwable throwable, String onFlag) {
            String message = "RobustCallBack提示异常: " + "throwable=" + throwable.getMessage() + ";where=" + onFlag;
            logBuffer = (logBuffer == null ? "" : logBuffer) + message;
            PatchResultReporter.report(PatchStatus.SCENE_DATA_16, configId, null, message);
        }

        @Override
        public void onPatchApplied(boolean isSuccess, Patch patchInfo) {
            // The Patch md5 carries the configId set by PatchProvider, and the success flag is
            // sent as the code.
            PatchResultReporter.report(PatchStatus.SCENE_PARSE_FLAG, patchInfo.getMd5(), String.valueOf(isSuccess), logBuffer);
        }
    }

    /**
     * Acts only when cached patch info was restored: it removes the stored info and deletes the
     * whole files/patch directory, including every sdkVersion subfolder, while the patchInfo field
     * keeps its value.
     */
    public final void removePatchFiles(String currentMd5) {
        if (patchInfo != null) {
            //清除标志和原补丁文件
            SPUtils.getInstance(application, HotfixConstants.PREFS_NAME).remove(HotfixConstants.PATCH_INFO_KEY);
            String patchPath = application.getFilesDir().getAbsolutePath() + File.separator + "patch";
            File patchDir = new File(patchPath);
            FileUtil.deleteFileSafely(patchDir);
        }
    }

    public final void fetchPatchInfo() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PatchApi.checkVersion(new PatchApi.CheckVersionCallback() {
                            @Override
                            public void onPatchInfo(PatchInfo info) {
                                // A null info means the server has no patch, which is reported as
                                // SCENE_SUCCESS after cleanup.
                                if (info == null) {
                                    removePatchFiles(null);
                                    PatchResultReporter.report(PatchStatus.SCENE_SUCCESS, null, null, null);
                                } else {
                                    //本地补丁文件的md5与服务端最新的md5相同，直接加载
                                    if (patchInfo != null && PatchInfo.computeMd5(new File(patchInfo.localPath)).equals(info.md5)) {
                                        // The server info is reused with the old file's path, so
                                        // mode 1 loads it without downloading.
                                        info.localPath = patchInfo.localPath;
                                        //务必保证executor只有一个线程
                                        executor.execute(new PatchExecutor(application, new PatchProvider(info, 1), new RobustCallback(info)));
                                    } else {
                                        // Clears the old file and cached info before the download
                                        // writes into the same patch directory.
                                        removePatchFiles(info.md5);
                                        PatchResultReporter.report(PatchStatus.SCENE_DATA_5, info.configId, null, null);
                                        //下载
                                        executor.execute(new PatchExecutor(application, new PatchProvider(info, 2), new RobustCallback(info)));
                                    }
                                }
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                PatchResultReporter.report(PatchStatus.SCENE_ERROR_CODE, null, code, msg);
                            }
                        }
                );
            }
        });
    }

    /**
     * Does nothing when the application reference is null, so no check starts before init or after
     * the application has been collected.
     */
    public void restorePatchInfo() {
        if (application != null) {
            String s = SPUtils.getInstance(application, HotfixConstants.PREFS_NAME).getString(HotfixConstants.PATCH_INFO_KEY);
            patchInfo = GsonUtil.stringToBean(s, PatchInfo.class);
            fetchPatchInfo();
        }
    }

}
