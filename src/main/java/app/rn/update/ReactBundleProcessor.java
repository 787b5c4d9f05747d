/*
 * Keeps the on-device React Native bundle current by fetching a remote info JSON and choosing
 * between applying a binary patch to the saved base zip and downloading a complete zip; the
 * feature switch checked in checkAndUpdate picks which path runs first. Each route ends in
 * updateLocalFile, which checks the zip against the expected MD5, unzips it, finds
 * index.android.jsbundle and records its paths and versions in local storage. Both routes pass
 * state through the bundleMd5 and rnVersion fields, which the info callbacks set and the later
 * verify and save steps read. reload swaps the React instance's bundle loader by reflection and
 * rebuilds the React context so the stored bundle is used.
 */
package app.rn.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.PatchUtils;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.config.ConfigManager;
import com.zalberex.fibp.rn.ReactManager;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.util.AppUtils;
import app.log.Logger2;
import app.search.StringUtils2;
import app.cache.Md5Utils;
import app.stats.TalkingDataReporter;
import app.config.ServerConfig;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.util2.LogFiles;
import app.upgrade.UpgradePaths;
import app.download.core.task.DownloadTask;
import f.g.a.download.DownloadManager2;
import f.g.a.download.DownloadListener2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public final class ReactBundleProcessor {

    /**
     * Lazily created by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads once assigned.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ReactBundleProcessor instance = null;

    /**
     * Expected MD5 of the complete bundle zip, taken from the info JSON's androidBundleMD5.
     * updateLocalFile compares a downloaded or merged zip against it, and saveBundlePath stores
     * it, so it must be set before either runs.
     */
    public String bundleMd5;
    /**
     * Bundle version from the info JSON's rn_version. saveBundlePath stores it under
     * rn_version_no, which then drives checkRnVersion, isBaseVersionOutdated and reload.
     */
    public String rnVersion;

    /**
     * Created on first use by downloadPatch or downloadAndUpgrade and reused after that, so both
     * routes share one download manager.
     */
    public DownloadManager2 downloader;

    /**
     * Context given to the first getInstance call; later calls with another context get the
     * existing instance and their context is ignored.
     */
    public Context context;

    public ReactBundleProcessor(Context context) {
        this.context = context;
    }

    /**
     * Returns the single shared processor; the second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static ReactBundleProcessor getInstance(Context context) {
        if (null == instance) {
            synchronized (ReactBundleProcessor.class) {
                if (null == instance) {
                    instance = new ReactBundleProcessor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Picks the base host for the info request from the environment flag: flags 1 and 2 select the
     * -stg host, while -1, 0 and any other value fall back to the default host.
     */
    public final String getServerUrl() {
        String serverUrl;
        int mode = ServerConfig.getEnvironmentFlag();
        switch (mode) {
            case -1:
            case 0:
                serverUrl = "https://rn-update.example";
                break;
            case 1:
            case 2:
                serverUrl = "https://rn-update-stg.example";
                break;
            default:
                serverUrl = "https://rn-update.example";
                break;
        }
        return serverUrl;
    }

    /**
     * Unlike getServerUrl, flags 1 and 2 each map to their own info path here; -1, 0 and unknown
     * flags use rnInfoUrl. The result is passed to the API client as the path under getServerUrl's
     * base.
     */
    public final String getConfigUrl() {
        String downloadUrl;
        int mode = ServerConfig.getEnvironmentFlag();
        switch (mode) {
            case -1:
            case 0:
                downloadUrl = ReactNativePaths.rnInfoUrl;
                break;
            case 1:
                downloadUrl = ReactNativePaths.rnInfoStg1Url;
                break;
            case 2:
                downloadUrl = ReactNativePaths.rnInfoStg2Url;
                break;
            default:
                downloadUrl = ReactNativePaths.rnInfoUrl;
                break;
        }
        Logger2.logDebug("ReactBundleProcessor#getConfigUrl download url: " + downloadUrl);
        return downloadUrl;
    }

    /**
     * 通过sp获取保存的rn_version_no
     * @return rn_version_no
     */
    public String getSavedRnVersion() {
        // This is the same rn_version_no key that saveBundlePath writes, so it reflects the most
        // recently saved download rather than the bundle built into the app.
        return LocalStoreUtils.instance.getString("BaseMapId", "rn_version_no");
    }

    /**
     * The react-native-patch switch decides the first route: on, it tries the incremental route,
     * which can itself fall back to fullUpdate; off, it goes straight to the full download.
     */
    public void checkAndUpdate() {
        TalkingDataReporter.trackPageEvent("P8081", "reactnative", "I8081_01", "开始更新", "INFO");
        if (ConfigManager.INSTANCE.enable("react-native-patch")) {
            TalkingDataReporter.trackPageEventRemark("P8081", "reactnative", "I8081_0101", "配置开关", "INFO", "", "success");
            incrementalUpdate();
        } else {
            TalkingDataReporter.trackPageEventRemark("P8081", "reactnative", "I8081_0101", "配置开关", "INFO", "", "fail");
            fullUpdate();
        }
    }

    /**
     * Applies a saved bundle only when it differs from the running one. It stops quietly if either
     * version is empty, the versions match, the saved path is empty or missing on disk, or the
     * loader swap fails.
     */
    public void reload() {
        String currVersion = ReactManager.INSTANCE.getBuildNo();
        if (TextUtils.isEmpty(currVersion)) {
            Logger2.logInfo("ReactBundleProcessor#reload current rn version is empty");
            return;
        }

        String latestVersion = getSavedRnVersion();
        if (TextUtils.isEmpty(latestVersion)) {
            Logger2.logInfo("ReactBundleProcessor#reload latest rn version is empty");
            return;
        }

        // Equal versions mean the running bundle is already the saved one, so rebuilding the
        // context would only reload the same code.
        if (TextUtils.equals(currVersion, latestVersion)) {
            Logger2.logDebug("ReactBundleProcessor#reload current version is: " + currVersion + ", latest version is: " + latestVersion);
            return;
        }

        // getLatestBundlePath returns an empty string when the saved version is below the built-in
        // baseline, so a stale download is never loaded here.
        String bundlePath = getLatestBundlePath();
        if (TextUtils.isEmpty(bundlePath)) {
            Logger2.logInfo("ReactBundleProcessor#reload latest bundle path is empty");
            return;
        }

        File file = new File(bundlePath);
        if (!file.exists()) {
            Logger2.logInfo("ReactBundleProcessor#reload latest bundle file is not exists");
            return;
        }

        // The loader has to be replaced before the context is rebuilt; otherwise the rebuild would
        // load the old bundle again.
        String msg = setJsBundle(CMUApplication.getInstance().getReactInstanceManager(), bundlePath);
        if (!TextUtils.isEmpty(msg)) {
            Logger2.logInfo("ReactBundleProcessor#reload setJsBundle fail, message: " + msg);
            return;
        }

        // The context rebuild is posted to the main looper, so it runs on the UI thread no matter
        // which thread called reload.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            try {
                CMUApplication.getInstance().getReactInstanceManager().recreateReactContextInBackground();
            } catch (Exception ex) {
                Logger2.logInfo("ReactBundleProcessor#reload catch error. message: " + ex.getMessage());
                ex.printStackTrace();
            }
        });
    }

    /**
     * 检查基准包版本是否需要更新
     */
    public boolean isBaseVersionOutdated() {
        String oldVersion = LocalStoreUtils.instance.getString("BaseMapId", "rn_version_no", "");
        /* 缓存RN版本为空 */
        if (TextUtils.isEmpty(oldVersion)) {
            return true;
        }
        // The saved bundle counts as outdated when AppUtils.compareVersion gives a positive result
        // for the fixed baseline 1.68.1 against it; with a saved value of 1.60.0, for example, the
        // saved download is ignored.
        return AppUtils.compareVersion("1.68.1", oldVersion) > 0;
    }

    /**
     * 获取最新版的bundle路径
     */
    public String getLatestBundlePath() {
        if (isBaseVersionOutdated()) {
            return "";
        }

        return LocalStoreUtils.instance.getString("BaseMapId", "rn_bundle_path");
    }

    /**
     * Path of the last saved complete zip. checkBasePack requires it and mergePatch uses it as the
     * old file the patch is applied to.
     */
    public final String getBundleZipPath() {
        return LocalStoreUtils.instance.getString("BaseMapId", "rn_bundle_zip");
    }

    /**
     * 保存bundle包路径、md5和rn版本
     * @param bundleZip 最新的bundle.zip路径
     * @param bundlePath 最新的bundle.js路径
     */
    public void saveBundlePath(String bundleZip, String bundlePath) {
        LocalStoreUtils sp = LocalStoreUtils.instance;
        sp.save("BaseMapId", "rn_bundle_zip", bundleZip);
        sp.save("BaseMapId", "rn_bundle_path", bundlePath);
        // Both values come from the fields, not from parameters, so this has to run after an info
        // response has set bundleMd5 and rnVersion.
        sp.save("BaseMapId", "rn_bundle_md5", bundleMd5);
        sp.save("BaseMapId", "rn_version_no", rnVersion);
        Logger2.logDebug("ReactBundleProcessor#saveBundlePath version: " + rnVersion + ", zip: " + bundleZip + ", md5: " + bundleMd5 + ", path: " + bundlePath);
    }

    /**
     * Sends a device event to JavaScript. If no React context exists yet, the event is dropped
     * instead of queued.
     */
    public void emitToRn(String event, Object data) {
        ReactInstanceManager instanceManager = CMUApplication.getInstance().getReactInstanceManager();
        ReactContext reactContext = instanceManager.getCurrentReactContext();
        if (null == reactContext) {
            return;
        }
        Logger2.logDebug("ReactBundleProcessor emit to rn. event: " + event + ", params: " + data.toString());
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(event, data);
    }

    public final String setJsBundle(ReactInstanceManager instanceManager, String bundlePath) {
        try {
            JSBundleLoader jsBundleLoader;
            if (bundlePath.toLowerCase().startsWith("assets://")) {
                jsBundleLoader = JSBundleLoader.createAssetLoader(CMUBaseApplication.getAppContext(), bundlePath, false);
            } else {
                jsBundleLoader = JSBundleLoader.createFileLoader(bundlePath);
            }

            // 通过反射替换ReactInstanceManager中的mBundleLoader
            Class<?> classType = instanceManager.getClass();
            // getDeclaredField looks only at the runtime class itself, so a subclass of
            // ReactInstanceManager without its own mBundleLoader field would throw here, and the
            // catch below would return the message.
            Field field = classType.getDeclaredField("mBundleLoader");
            field.setAccessible(true);
            field.set(instanceManager, jsBundleLoader);
        } catch (Exception ex) {
            Logger2.logInfo("ReactBundleProcessor#setJsBundle catch error. message: " + ex.getMessage());
            ex.printStackTrace();
            return ex.getMessage();
        }
        return "";
    }

    /**
     * Incremental route: check that a base zip exists, fetch the info JSON, require the app
     * version check and checkRnVersion to pass, find a patch entry for the current build number,
     * then download and merge it. A missing base zip or a missing patch entry switches to
     * fullUpdate. Version check failures only report and stop.
     */
    public final void incrementalUpdate() {
        Logger2.logDebug("ReactBundleProcessor#incrementalUpdate start");
        TalkingDataReporter.trackPageEvent("P8081", "reactnative", "I8081_03", "开始增量更新", "INFO");
        if (!checkBasePack()) {
            fullUpdate();
            Logger2.logDebug("ReactBundleProcessor#incrementalUpdate interrupt, check base package fail.");
            return;
        }

        TalkingDataReporter.trackPageEventRemark("P8081", "reactnative", "I8081_0301", "校验基准包文件", "INFO", "", "success");
        String serverUrl = getServerUrl();
        String configUrl = getConfigUrl();
        // Report fields build up here between reports. toJson clears the map each time it runs, so
        // each report carries only the keys added since the previous one.
        Map<String, String> params = new HashMap<>();
        ApiClient.getInstance().baseUrl(serverUrl).get(configUrl, new BaseApiCallback() {
            @Override
            public void onError(String url, String resultCode, String errorMsg) {
                super.onError(url, resultCode, errorMsg);
                Logger2.logDebug("ReactBundleProcessor#incrementalUpdate error, url [" + url + "], code [" + resultCode + "], msg [" + errorMsg +"]");
                params.put("errorMsg", "ReactBundleProcessor#incrementalUpdate error,url:"+url+",resultCode"+resultCode+",errorMsg:"+errorMsg);
                TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0302","获取rninfo.json","INFO","","fail","","","", toJson(params));
            }

            @Override
            public void onException(Throwable exception, String msg) {
                super.onException(exception, msg);
                Logger2.logDebug("ReactBundleProcessor#incrementalUpdate failure: " + msg);
                params.put("errorMsg", "ReactBundleProcessor#incrementalUpdate failure:"+msg);
                TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0302","获取rninfo.json","INFO","","fail","","","", toJson(params));
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    TalkingDataReporter.trackPageEventRemark("P8081", "reactnative", "I8081_0302","获取rninfo.json","INFO","","success");
                    
                    String version = ReactManager.INSTANCE.getBuildNo();
                    JSONObject obj = new JSONObject(result);
                    // Both fields are set before any check. If a check below stops the update,
                    // they keep these new values until the next response replaces them.
                    bundleMd5 = obj.optString("androidBundleMD5");
                    rnVersion = obj.optString("rn_version");

                    String localVersion = AppUtils.getVersionName(context);
                    String infoVersion = obj.optString("android_version");
                    params.put("localVersion", localVersion);
                    params.put("infoVersion", infoVersion);
                    String postInfo = toJson(params);
                    // isVersionNewer(local, info) is true only when the installed app version is
                    // strictly greater than the info's android_version, so an equal or older app
                    // stops the update here.
                    if (!isVersionNewer(localVersion, infoVersion)) {
                        Logger2.logDebug("ReactBundleProcessor#incrementalUpdate interrupt, check version fail. origin [" + localVersion + "], target [" + infoVersion + "]");
                        TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0304","比较app_version判断更新","INFO","","fail","","","", postInfo);
                        return;
                    }
                    TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0304","比较app_version判断更新","INFO","","success","","","", postInfo);

                    String lastVersion = obj.optString("rn_version");

                    params.put("localRnVersion", version);
                    params.put("infoRnVersion", lastVersion);
                    postInfo = toJson(params);
                    // checkRnVersion sends its own failure report, which is why this branch just
                    // returns.
                    if (!checkRnVersion(lastVersion)) {
                        return;
                    }
                    TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0303","比较rn_version判断更新","INFO","","success","","","", postInfo);

                    // Patch entries are keyed by appVersion, which is compared against the bundle
                    // build number (not the app version name). With build 1.2.0, only an entry
                    // whose appVersion is 1.2.0 qualifies.
                    JSONObject patchJson = findPatch(version, obj.optJSONArray("rnPatch"));
                    // The joined list of old versions goes only into the report fields; it plays
                    // no part in choosing the patch.
                    String oldRnVersion = joinRnVersions(obj.optJSONArray("oldRNVersion"));
                    params.put("localRnVersion", version);
                    params.put("supportRnVersion", oldRnVersion);
                    postInfo = toJson(params);
                    if (patchJson == null) {
                        Logger2.logDebug("ReactBundleProcessor#incrementalUpdate interrupt, check patch version fail. patch not contain current version " + version);
                        TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0305","当前rn版本是否支持增量","INFO","","fail","","","", postInfo);
                        fullUpdate();
                        return;
                    }
                    TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0305","当前rn版本是否支持增量","INFO","","success","","","", postInfo);
                    downloadPatch(patchJson);
                } catch (Exception e) {
                    Logger2.logDebug("ReactBundleProcessor#incrementalUpdate catch error: " + e.getMessage());
                    params.put("errorMsg", "ReactBundleProcessor#incrementalUpdate catch error:"+e.getMessage());
                    TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0302","获取rninfo.json","INFO","","fail","","","", toJson(params));
                }
            }
        });
    }

    /**
     * Full route: fetch the info JSON, skip if its MD5 equals the saved zip's MD5, require the app
     * version check to pass, then download the complete zip from androidBundlePath. Unlike the
     * incremental route, it has no fallback after a failure; it reports and stops.
     */
    public final void fullUpdate() {
        Logger2.logDebug("ReactBundleProcessor#fullUpdate start");
        TalkingDataReporter.trackPageEvent("P8081", "reactnative", "I8081_02", "开始全量更新", "INFO");

        String serverUrl = getServerUrl();
        String configUrl = getConfigUrl();
        Map<String, String> params = new HashMap<>();
        ApiClient.getInstance().baseUrl(serverUrl).get(configUrl, new BaseApiCallback() {
            @Override
            public void onError(String url, String resultCode, String errorMsg) {
                super.onError(url, resultCode, errorMsg);
                Logger2.logDebug("ReactBundleProcessor#fullUpdate error, url [" + url + "], code [" + resultCode + "], msg [" + errorMsg +"]");
                params.put("errorMsg", "ReactBundleProcessor#fullUpdate error,url:"+url+",resultCode:"+resultCode+",errorMsg:"+errorMsg);
                TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0201","获取rninfo.json","INFO","","fail","","","", toJson(params));
            }

            @Override
            public void onException(Throwable exception, String msg) {
                super.onException(exception, msg);
                Logger2.logDebug("ReactBundleProcessor#fullUpdate failure: " + msg);
                params.put("errorMsg", "ReactBundleProcessor#fullUpdate failure: "+msg);
                TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0201","获取rninfo.json","INFO","","fail","","","", toJson(params));
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    TalkingDataReporter.trackPageEventRemark("P8081", "reactnative", "I8081_0201","获取rninfo.json","INFO","","success");

                    JSONObject obj = new JSONObject(result);
                    String oldMd5 = LocalStoreUtils.instance.getString("BaseMapId", "rn_bundle_md5");
                    bundleMd5 = obj.optString("androidBundleMD5");
                    params.put("localMd5", oldMd5);
                    params.put("infoMd5", bundleMd5);
                    String postInfo = toJson(params);
                    // An unchanged MD5 means the saved zip already matches the server's, so
                    // nothing is downloaded. When nothing has been saved yet, the stored value
                    // differs from any non-empty server MD5 and the update continues.
                    if (TextUtils.equals(oldMd5, bundleMd5)) {
                        Logger2.logDebug("ReactBundleProcessor#fullUpdate interrupt, check md5 fail, origin [" + oldMd5 + "], target [" + bundleMd5 +"]");
                        TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0202","比较md5判断更新","INFO","","fail","","","", postInfo);
                        return;
                    }
                    TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0202","比较md5判断更新","INFO","","success","","","", postInfo);

                    String localVersion = AppUtils.getVersionName(context);
                    String infoVersion = obj.optString("android_version");
                    params.put("localVersion", localVersion);
                    params.put("infoVersion", infoVersion);
                    postInfo = toJson(params);
                    if (!isVersionNewer(localVersion, infoVersion)) {
                        Logger2.logDebug("ReactBundleProcessor#fullUpdate interrupt, check app version fail. current [" + localVersion + "], target [" + infoVersion +"]");
                        TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0203","比较app_version判断更新","INFO","","fail","","","", postInfo);
                        return;
                    }
                    TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0203","比较app_version判断更新","INFO","","success","","","", postInfo);
                    // rnVersion is set only after both checks pass here, in contrast to
                    // incrementalUpdate, which sets it straight away.
                    rnVersion = obj.optString("rn_version");

                    String bundlePath = obj.optString("androidBundlePath");
                    String size = obj.optString("androidZipSize");
                    // androidZipSize is passed along only so a download failure can include it in
                    // its report.
                    downloadAndUpgrade(bundlePath, size);
                } catch (Exception e) {
                    Logger2.logDebug("ReactBundleProcessor#fullUpdate catch error: " + e.getMessage());
                    params.put("errorMsg", "ReactBundleProcessor#fullUpdate catch error:"+e.getMessage());
                    TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0201","获取rninfo.json","INFO","","fail","","","", toJson(params));
                }
            }
        });
    }

    /**
     * The incremental route needs the previously saved complete zip as the old file for the patch.
     * This fails, and reports why, when no path is stored or the stored file is gone.
     */
    public final boolean checkBasePack() {
        Map<String, String> params = new HashMap<>();
        String zip = getBundleZipPath();
        if (TextUtils.isEmpty(zip)) {
            Logger2.logDebug("ReactBundleProcessor#checkBasePack fail, bundle zip is not saved");
            params.put("errorMsg", "bundle zip is not saved");
            TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0301","校验基准包文件","INFO","","fail","","","", toJson(params));
            return false;
        }

        File zipFile = new File(zip);
        if (!zipFile.exists()) {
            Logger2.logDebug("ReactBundleProcessor#checkBasePack fail, bundle zip is not exists, path: " + zip);
            params.put("errorMsg", "bundle zip is not exists,path:"+zip);
            TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0301","校验基准包文件","INFO","","fail","","","", toJson(params));
            return false;
        }
        return true;
    }

    /**
     * Two gates, each needing the server's rn_version to be strictly higher. First, the bundle
     * build number must be lower. Second, if a downloaded version is saved, it must also be lower.
     * Example: build 1.2.0, server 1.3.0, saved 1.3.0 passes the first gate and fails the second,
     * so the same patch is not applied twice.
     */
    public final boolean checkRnVersion(String lastRnVersion){
        Map<String, String> params = new HashMap<>();
        String currVersion = ReactManager.INSTANCE.getBuildNo();// 当前包内版本
        if (AppUtils.compareVersion(currVersion,lastRnVersion) >= 0) {
            params.put("localVersion", currVersion);
            params.put("infoVersion", lastRnVersion);
            String postInfo = toJson(params);
            Logger2.logDebug("ReactBundleProcessor#incrementalUpdate interrupt, check version fail. current: " + currVersion + ", last: " + lastRnVersion);
            TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0303","比较rn_version判断更新","INFO","","fail","","","", postInfo);
            return false;
        }
        String downLoadVersion = LocalStoreUtils.instance.getString("BaseMapId", "rn_version_no");// 下载的增量包版本
        // With no saved download, only the built-in build number matters, and that gate has
        // already passed.
        if(TextUtils.isEmpty(downLoadVersion)){
            return true;
        }
        if (AppUtils.compareVersion(downLoadVersion, lastRnVersion) >= 0) {
            params.put("downloadVersion", downLoadVersion);
            params.put("infoVersion", lastRnVersion);
            String postInfo = toJson(params);
            Logger2.logDebug("ReactBundleProcessor#incrementalUpdate interrupt, check version fail. cache: " + downLoadVersion + ", last: " + lastRnVersion);
            TalkingDataReporter.trackLocalSourceExt("P8081","reactnative","I8081_0303","比较rn_version判断更新","INFO","","fail","","","", postInfo);
            return false;
        }
        return true;
    }

    /**
     * Returns the first entry whose appVersion equals buildNo, or null when the array is missing,
     * empty or has no match. Entries that are not JSON objects are skipped.
     */
    public final JSONObject findPatch(String buildNo, JSONArray rnPatch) {
        if (rnPatch == null || rnPatch.length() == 0) {
            Logger2.logDebug("ReactBundleProcessor#incrementalUpdate interrupt, check patch config fail. rnPatch if empty");
            return null;
        }

        JSONObject obj = null;
        for (int i = 0; i < rnPatch.length(); i++) {
            JSONObject curr = rnPatch.optJSONObject(i);
            if (curr == null) {
                continue;
            }

            String version = curr.optString("appVersion");
            if (TextUtils.equals(buildNo, version)) {
                obj = curr;
                break;
            }
        }
        return obj;
    }

    /**
     * Joins the entries with a comma after each one, so ["1.0","1.1"] becomes "1.0,1.1,". A
     * missing or empty array gives "".
     */
    public final String joinRnVersions(JSONArray rnVersions) {
        if (rnVersions == null || rnVersions.length() == 0) {
            Logger2.logDebug("ReactBundleProcessor#incrementalUpdate oldRNVersion change string fail,oldRNVersion is empty");
            return "";
        }

        String oldRnVersion = "";
        for (int i = 0; i < rnVersions.length(); i++) {
            oldRnVersion += rnVersions.opt(i) + ",";
        }
        return oldRnVersion;
    }

    /**
     * Downloads the patch URL from patchURL.android. If that object or URL is missing, it switches
     * to fullUpdate. Otherwise it merges the patch after the download completes, or at once when
     * the download manager reports the file already exists. A download error is only reported and
     * does not fall back.
     */
    public final void downloadPatch(JSONObject patchJson) {
        JSONObject patchObj = patchJson.optJSONObject("patchURL");
        if (patchObj == null) {
            Logger2.logDebug("ReactBundleProcessor#downloadPatch interrupt, check patch config fail. patchURL is empty");
            fullUpdate();
            return;
        }

        String url = patchObj.optString("android");
        if (TextUtils.isEmpty(url)) {
            Logger2.logDebug("ReactBundleProcessor#downloadPatch interrupt, check patch url fail. patchURL do not has android link");
            fullUpdate();
            return;
        }

        if (null == downloader) {
            downloader = new DownloadManager2(context);
        }

        // The tag includes the elapsed-realtime clock, so each call registers a different task
        // name with the download manager.
        String tag = newDownloadTaskName();
        String version = patchJson.optString("appVersion");
        // The file name depends only on the patch's appVersion, so repeating a request for the
        // same version asks for the same name; an id of -1 is how the download manager signals
        // that name already exists.
        String fileName = "patch-" + version;
        int id = downloader.download(tag, url, fileName);
        if (-1 == id) {
            Logger2.logDebug("ReactBundleProcessor#downloadPatch interrupt, download start fail, file is already exist");
            // Rebuilds the location of the earlier download from the upgrade directory, the
            // sanitized task prefix in parentheses, and the file name, then merges that file
            // without downloading again.
            String newFile = UpgradePaths.getFileDir() + "/(" + UpgradePaths.sanitizeFileName("downloadRnTask_") + ")" + fileName;
            mergePatch(version, newFile);
            return;
        }
        // The listener is attached after download has returned an id, and it is looked up by the
        // same tag used to start the task.
        downloader.setTaskListener(tag, new DownloadListener2() {

            @Override
            public void onStart(DownloadTask task) {
                Logger2.logDebug("ReactBundleProcessor#downloadPatch download start");
            }

            @Override
            public void onProgress(DownloadTask task, boolean isResume) {
            }

            @Override
            public void onPause(DownloadTask task, boolean isUserPause) {
                Logger2.logDebug("ReactBundleProcessor#downloadPatch download stop");
            }

            @Override
            public void onComplete(DownloadTask task) {
                Logger2.logDebug("ReactBundleProcessor#downloadPatch download success: " + task.getFilePath());
                TalkingDataReporter.trackPageEventRemark("P8081", "reactnative", "I8081_0306", "下载增量包", "INFO", "", "success");
                mergePatch(version, task.getFilePath());
            }

            @Override
            public void onError(DownloadTask task) {
                Logger2.logDebug("ReactBundleProcessor#downloadPatch download error");
                String bundleSize = patchJson.optString("androidPatchSize");
                Map<String, String> map = new HashMap<>();
                map.put("errorMsg", "下载增量包失败:"+task.toString()+"，patchSize:"+bundleSize);
                TalkingDataReporter.trackLocalSourceExt("P8081", "reactnative", "I8081_0306", "下载增量包", "INFO", "", "fail", "", "", "", toJson(map));
            }
        });
    }

    /**
     * Applies the patch to the saved base zip to produce patchDir/<version>/rn-android.zip. The
     * merge runs on the RxJava io scheduler, and the subscriber then hands the result to
     * onPatchMerged on that same thread, since no observeOn is given.
     */
    public final void mergePatch(String version, String patchZip) {
        String assets = getBundleZipPath();
        String newFile = ReactNativePaths.patchDir + File.separator + version + File.separator + "rn-android.zip";
        Observable<Boolean> o = Observable.create(emitter -> {
            File f = new File(newFile);
            File pp = f.getParentFile();
            // The per-version folder is created first so the patch step has a directory to write
            // the new zip into.
            if (!pp.exists()) {
                pp.mkdirs();
            }

            // Argument order is new file, old base zip, patch file; a false result sends the flow
            // to fullUpdate through onPatchMerged.
            boolean success = PatchUtils.INSTANCE.bsPatch(newFile, assets, patchZip);
            Logger2.logDebug("ReactBundleProcessor#patchMerge result [" + success + "] new file path: " + newFile);
            if (success) {
                TalkingDataReporter.trackPageEventRemark("P8081", "reactnative", "I8081_0307", "合并增量包", "INFO", "", "success");
            }
            emitter.onNext(success);
        });
        o.subscribeOn(Schedulers.io()).subscribe(s -> onPatchMerged(newFile, s));
    }

    /**
     * A failed merge is reported and triggers fullUpdate. A successful merge goes on to
     * verification with isAll false, so a later MD5 failure on the merged zip also falls back to
     * fullUpdate.
     */
    private void onPatchMerged(String newFile, Boolean success) throws Throwable {
        if (!success) {
            Logger2.logDebug("ReactBundleProcessor#patchMerge interrupt, merge fail. go full update");
            Map<String, String> map = new HashMap<>();
            map.put("errorMsg", "合并增量包失败:ReactBundleProcessor#patchMerge interrupt, merge fail");
            TalkingDataReporter.trackLocalSourceExt("P8081", "reactnative", "I8081_0307", "合并增量包", "INFO", "", "fail", "", "", "", toJson(map));
            fullUpdate();
            return;
        }

        updateLocalFile(newFile, false);
    }

    /**
     * Downloads the complete zip and passes it to updateLocalFile with isAll true. An empty URL
     * stops here without a report; a download error reports the expected size.
     */
    public final void downloadAndUpgrade(String dlUrl, String size) {
        if (TextUtils.isEmpty(dlUrl)) {
            Logger2.logDebug("ReactBundleProcessor#downloadAndUpgrade interrupt, download url is empty");
            return;
        }

        long timeStamp = System.currentTimeMillis();
        // Adds the current millisecond time as a bare query string, for example dlUrl?<millis>, so
        // each request URL is distinct.
        String url = String.format("%s?%s", dlUrl, String.valueOf(timeStamp));
        if (null == downloader) {
            downloader = new DownloadManager2(context);
        }
        String tag = newDownloadTaskName();
        String fileName = "rn-android.zip";
        int id = downloader.download(tag, url, fileName);
        // -1 means the manager already has a file named rn-android.zip, so that existing file is
        // verified and installed instead of downloading again.
        if (-1 == id) {
            Logger2.logDebug("ReactBundleProcessor#downloadAndUpgrade interrupt, download start fail, file is already exist");
            String newFile = UpgradePaths.getFileDir() + "/(" + UpgradePaths.sanitizeFileName("downloadRnTask_") + ")" + fileName;
            updateLocalFile(newFile, true);
            return;
        }
        downloader.setTaskListener(tag, new DownloadListener2() {

            @Override
            public void onStart(DownloadTask task) {
                Logger2.logDebug("ReactBundleProcessor#downloadAndUpgrade download start");
            }

            @Override
            public void onProgress(DownloadTask task, boolean isResume) {
            }

            @Override
            public void onPause(DownloadTask task, boolean isUserPause) {
                Logger2.logDebug("ReactBundleProcessor#downloadAndUpgrade download stop");
            }

            @Override
            public void onComplete(DownloadTask task) {
                Logger2.logDebug("ReactBundleProcessor#downloadAndUpgrade download success: " + task.getFilePath());
                TalkingDataReporter.trackPageEventRemark("P8081", "reactnative", "I8081_0204", "下载全量包", "INFO", "", "success");
                updateLocalFile(task.getFilePath(), true);
            }

            @Override
            public void onError(DownloadTask task) {
                Logger2.logDebug("ReactBundleProcessor#downloadAndUpgrade download error");
                Map<String, String> map = new HashMap<>();
                map.put("errorMsg", "下载全量包失败:"+task.toString()+"，bundleSize:"+ size);
                TalkingDataReporter.trackLocalSourceExt("P8081", "reactnative", "I8081_0204", "下载全量包", "INFO", "", "fail", "", "", "", toJson(map));
            }
        });
    }

    /**
     * Checks the zip against bundleMd5, clears and refills the unzip folder, then records the
     * found bundle. isAll only chooses which report ids are used and whether an MD5 failure falls
     * back: on the incremental route (false) a mismatch starts fullUpdate, while on the full route
     * it just reports.
     */
    public final void updateLocalFile(String zipPath, boolean isAll) {
        Map<String, String> map = new HashMap<>();
        // A merged patch zip is checked against the same MD5 as the complete zip, so the merge
        // counts only if its output is byte-identical to the full package.
        if (!Md5Utils.checkFileMd5(zipPath, bundleMd5)) {
            Logger2.logDebug("ReactBundleProcessor#updateLocalFile check file md5 fail.");
            // The actual MD5 is computed only to put into the failure report, and only when the
            // file exists; otherwise an empty string is sent.
            String fileMD5 = "";
            if (!TextUtils.isEmpty(zipPath)) {
                File file = new File(zipPath);
                if (file.exists()) {
                    fileMD5 = Md5Utils.computeFileMd5(file);
                }
            }
            map.put("fileMd5", fileMD5);
            map.put("infoMd5", bundleMd5);
            String postInfo = toJson(map);
            if (isAll) {
                TalkingDataReporter.trackLocalSourceExt("P8081", "reactnative", "I8081_0205", "校验文件md5", "INFO", "", "fail", "", "", "", postInfo);
            } else {
                TalkingDataReporter.trackLocalSourceExt("P8081", "reactnative", "I8081_0308", "校验文件md5", "INFO", "", "fail", "", "", "", postInfo);
                fullUpdate();
            }
            return;
        }

        map.put("infoMd5", bundleMd5);
        String postInfo = toJson(map);
        if (isAll) {
            TalkingDataReporter.trackLocalSourceExt("P8081", "reactnative", "I8081_0205", "校验文件md5", "INFO", "", "success", "", "", "", postInfo);
        } else {
            TalkingDataReporter.trackLocalSourceExt("P8081", "reactnative", "I8081_0308", "校验文件md5", "INFO", "", "success", "", "", "", postInfo);
        }
        // A missing folder is created. An existing one has its files removed but keeps its
        // subfolders, so old bundle files cannot be picked up by findBundleFile.
        File unzipDir = new File(ReactNativePaths.unzipDir);
        if (!unzipDir.exists()) {
            unzipDir.mkdirs();
        } else {
            deleteRecursively(unzipDir);
        }
        try {
            LogFiles.unzip(zipPath, ReactNativePaths.unzipDir, false);
            if (isAll) {
                TalkingDataReporter.trackPageEventRemark("P8081", "reactnative", "I8081_0206", "解压文件", "INFO", "", "success");
            } else {
                TalkingDataReporter.trackPageEventRemark("P8081", "reactnative", "I8081_0309", "解压文件", "INFO", "", "success");
            }
            // Saving happens only when the bundle file is found inside the unzipped tree. If it is
            // absent, no paths or versions are stored and the previous bundle stays the current
            // one.
            findBundleFile(zipPath, ReactNativePaths.unzipDir);
        } catch (Exception e) {
            Logger2.logException(e);
            map.put("errorMsg", e.getMessage());
            postInfo = toJson(map);
            if (isAll) {
                TalkingDataReporter.trackLocalSourceExt("P8081", "reactnative", "I8081_0206", "解压文件", "INFO", "", "fail", "", "", "", postInfo);
            } else {
                TalkingDataReporter.trackLocalSourceExt("P8081", "reactnative", "I8081_0309", "解压文件", "INFO", "", "fail", "", "", "", postInfo);
            }
        }
    }

    /**
     * Gathers every file under unzipDir and saves the first one named index.android.jsbundle,
     * together with the zip it came from. Search order follows listFiles, so when there are
     * several matches, which one wins depends on the file system.
     */
    public final void findBundleFile(String zipPath, String unzipDir) {
        List<File> files = new ArrayList<>();
        collectFiles(new File(unzipDir), files);
        for (File f : files) {
            if (f == null) {
                continue;
            }

            if (TextUtils.equals("index.android.jsbundle", f.getName())) {
                saveBundlePath(zipPath, f.getPath());
                break;
            }
        }
    }

    /**
     * Recurses into subfolders and deletes only regular files, so the folder tree itself is left
     * in place. A null, missing or non-directory argument does nothing.
     */
    public final void deleteRecursively(File dir) {
        if (null == dir || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        for (File file : dir.listFiles()) {
            if (file == null) {
                continue;
            }

            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteRecursively(file);
            }
        }
    }

    /**
     * Depth-first walk that appends only regular files, never folders, to the list the caller
     * passed in.
     */
    public final void collectFiles(File dir, List<File> fileList) {
        if (null == dir || !dir.exists()) {
            return;
        }

        if (fileList == null) {
            fileList = new ArrayList<>();
        }

        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file, fileList);
            } else {
                fileList.add(file);
            }
        }
    }

    /**
     * True only when origin is strictly greater than target, comparing dot-separated segments one
     * by one after padding each to two digits. Missing segments count as "00". Either value being
     * empty or having fewer than two segments gives false, as does an exception, which is logged.
     */
    @SuppressLint("DefaultLocale")
    public final boolean isVersionNewer(String origin, String target) {
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(target)) {
            return false;
        }

        try {
            String[] arr = origin.split("\\.");
            if (arr.length < 2) {
                return false;
            }

            String[] arr1 = target.split("\\.");
            if (arr1.length < 2) {
                return false;
            }

            // Looping to the longer length makes 1.2 and 1.2.0 compare equal: the missing third
            // segment becomes "00" against "00", and the method returns false.
            int max = arr.length > arr1.length ? arr.length : arr1.length;
            for (int i = 0; i < max; i++) {
                String s = "00";
                String t = "00";
                if (arr.length > i) {
                    // Segments are compared as zero-padded strings, so 1.9 versus 1.10 compares
                    // "09" with "10", and origin is correctly found to be lower.
                    s = String.format("%02d", StringUtils2.parseInt(arr[i]));
                }
                if (arr1.length > i) {
                    t = String.format("%02d", StringUtils2.parseInt(arr1[i]));
                }

                if (s.compareToIgnoreCase(t) > 0) {
                    return true;
                }
                if (s.compareToIgnoreCase(t) < 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }

        return false;
    }

    /**
     * Adds the elapsed-realtime clock in milliseconds to the shared prefix that downloadPatch and
     * downloadAndUpgrade also use when rebuilding the path of an existing file.
     */
    public final String newDownloadTaskName() {
        return "downloadRnTask_" + SystemClock.elapsedRealtime();
    }

    /**
     * Turns the map into a JSON string and then empties it; an empty map returns "" instead of
     * "{}", and a JSONException also ends in "".
     */
    public final String toJson(Map<String, String> params) {
        try {
            JSONObject obj = new JSONObject();
            if (params.size() > 0) {
                Set<Map.Entry<String, String>> args = params.entrySet();
                for (Map.Entry<String, String> entry : args) {
                    obj.put(entry.getKey(), entry.getValue());
                }

                // Clearing the caller's map here is what lets one map be reused across several
                // reports in the update callbacks without older keys being sent again.
                params.clear();
                return obj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
