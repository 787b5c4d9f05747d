/*
 * Supplies the patch list to the hot-fix library's PatchExecutor. fetchPatchList first derives the
 * per-version directories. In mode 1 it wraps the file already at patchInfo.localPath; in mode 2
 * it downloads, caches and verifies a new one. ensurePatchExist and verifyPatch always return
 * true, so the file checks are PatchUpdater's md5 comparison and PatchInfo.verify in this class.
 * Each step is reported to PatchResultReporter.
 */
package app.patch.update;

import android.content.Context;

import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.utils.SPUtils;

import app.patch.PatchManager;
import app.patch.net.PatchApi;
import app.hotfix.track.HotfixConstants;
import app.hotfix.track.PatchResultReporter;
import app.hotfix.track.PatchStatus;
import app.patch.verify.PatchInfo;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatchProvider extends PatchManipulate {
    public PatchInfo patchInfo;
    /**
     * Any value other than 1 is treated as remote.
     */
    public int mode;//1：local,2:remote
    public static String cachePatchDirPath;
    /**
     * Static and rewritten by each initPaths call; PatchApi.downloadPatch reads it as its target
     * directory.
     */
    public static String patchDirPath;
    public final String patchInfoImplClass = "com.telravo.robust.PatchesInfoImpl";

    public final String patchDirName = "patch";

    /**
     * @param info 服务器下发的补丁信息
     * @param mode 1：加载本地已有补丁，2：下载补丁
     */
    public PatchProvider(PatchInfo info, int mode) {
        patchInfo = info;
        this.mode = mode;
    }

    /**
     * 获取补丁列表，本地模式直接加载已有补丁，否则先下载
     *
     * @param context 上下文
     * @return 补丁集合
     */
    @Override
    public List<Patch> fetchPatchList(Context context) {
        initPaths(context);
        final List<Patch> patches = new ArrayList<>();
        if (isLocalMode()) {
            // In local mode, localPath is expected to have been copied in by PatchUpdater from the
            // cached patch info.
            addLocalPatchFile(patchInfo.localPath, patches);
        } else {
            return fetchRemotePatches(context);
        }
        return patches;
    }

    /**
     * 根据补丁文件路径添加补丁包
     *
     * @param patchDirPath 补丁文件路径
     * @param patches      补丁存在时将其添加到补丁集合当中
     */
    public final void addLocalPatchFile(String patchDirPath, List<Patch> patches) {
        PatchResultReporter.report(PatchStatus.SCENE_DATA_11, patchInfo.configId, null, null);
        File patchFile = new File(patchDirPath);
        // A missing file adds nothing, so the list stays empty and SCENE_DATA_20 is reported.
        if (patchFile.exists()) {
            PatchResultReporter.report(PatchStatus.SCENE_DATA_13, patchInfo.configId, null, null);
            Patch info = new Patch();
            info.setName(stripJarExtension(patchFile.getName()));
            // The .jar suffix is removed from the name and the paths; for example
            // .../patch/1.2.0/patch.jar becomes .../patch/1.2.0/patch.
            info.setLocalPath(stripJarExtension(patchFile.getPath()));
            info.setTempPath(stripJarExtension(patchFile.getPath()));
            info.setPatchesInfoImplClassFullName(patchInfoImplClass);
            // The configId, not a digest, is stored as the Patch md5; PatchUpdater.RobustCallback
            // reads it back as the configId in onPatchApplied.
            info.setMd5(patchInfo.configId);
            patches.add(info);
            PatchResultReporter.report(PatchStatus.SCENE_DATA_14, patchInfo.configId, null, patchInfo.newSdkVersion + ",路径=" + patchDirPath);

        } else {
            PatchResultReporter.report(PatchStatus.SCENE_DATA_20, patchInfo.configId, null, patchInfo.newSdkVersion + ",路径=" + patchDirPath);
        }
    }

    @Override
    public boolean ensurePatchExist(Patch robustPatchInfo) {
        return true;
    }

    @Override
    public boolean verifyPatch(Context context, Patch robustPatchInfo) {
        return true;
    }

    /**
     * 初始化路径
     *
     * @param context 上下文
     */
    public void initPaths(Context context) {
        // 获取app的内部存储的根目录，即data/data/包名/files/patch/{sdkversion}
        patchDirPath = context.getFilesDir().getAbsolutePath() + File.separator + patchDirName + File.separator + PatchManager.getInstance().config.sdkVersion;
        // 获取app的内部存储的根目录，即data/data/包名/cache/patch/{sdkversion}
        cachePatchDirPath = context.getCacheDir().getAbsolutePath() + File.separator + patchDirName + File.separator + PatchManager.getInstance().config.sdkVersion;

    }

    public final boolean isLocalMode() {
        return mode == 1;
    }

    public final List<Patch> fetchRemotePatches(Context context) {
        List<Patch> patches = new ArrayList<>();
        // downloadPatch runs synchronously, so the callbacks below have filled the list, or left
        // it empty, before it is returned.
        PatchApi.downloadPatch(patchInfo.zipUrl, new PatchApi.DownloadCallback() {
            @Override
            public void onSuccess(String file) {
                PatchResultReporter.report(PatchStatus.SCENE_DATA_6, patchInfo.configId, null, patchInfo.zipUrl);
                patchInfo.localPath = file;
                //缓存补丁信息
                SPUtils.getInstance(context, HotfixConstants.PREFS_NAME).put(HotfixConstants.PATCH_INFO_KEY, GsonUtil.beanToString(patchInfo));

                // A failed verify leaves the list empty, so nothing is applied in this run.
                if (patchInfo.verify()) {
                    addLocalPatchFile(patchInfo.localPath, patches);
                }
            }

            @Override
            public void onFail(String patchError) {
                PatchResultReporter.report(PatchStatus.SCENE_FAILED, patchInfo.configId, null, patchError + ",地址=" + patchInfo.zipUrl);
            }
        });
        return patches;
    }

    /**
     * Replaces every ".jar" occurrence, not only a trailing one.
     */
    public final String stripJarExtension(String name) {
        return name.replace(".jar", "");
    }
}
