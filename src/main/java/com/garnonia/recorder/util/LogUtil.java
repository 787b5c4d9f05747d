/*
 * Uploads the app's local log files and face-image logs through a lazily created LogUploadManager,
 * then reports the file key it gets back to a backend endpoint in a map signed over companyNo and
 * appId. The base-log path is throttled by a stored timestamp that the backend report callbacks
 * here refresh. The image path chains uploads per log key and counts finished uploads in
 * uploadFlag before it reports the whole list. The two nested request classes check the context,
 * employee number and params, upload a named file and answer through an ICommonHttpResponse with
 * an uploadLogResult entry. The user id, Application, manager and last measured file size are
 * instance fields shared by all these paths, and every method and callback first offers its call
 * to PatchProxy, returning early when that reports isSupported.
 */
package com.garnonia.recorder.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.UploadLogCallback;
import com.garnonia.base.bean.AppLocalLogInfo;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.http.CommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.logframework.LogFileUploader;
import com.garnonia.base.logframework.LogFileUtil;
import com.garnonia.base.logframework.LogInterface;
import com.garnonia.base.logupload.LogUploadManager;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.logic.data.DrAppInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 日志上传
 */
public class LogUtil {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each method sends it along
     * with its own integer id and stops when the proxy result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Employee id set by each upload entry point and by the request classes; it goes into the
     * AppLocalLogInfo records and is used to build the manager and find the log directory.
     */
    private String mUserId;
    /**
     * Context used for the SharedPreferences write in the report callbacks and for the manager
     * built in uploadOtherLog.
     */
    private Application mApplication;
    /**
     * Created on first use by whichever upload path runs first, with the env and user id current
     * at that moment; later calls on this instance reuse it.
     */
    private LogUploadManager logUploadManager;
    /**
     * Byte length last stored by a getFileSize hook; report bodies send it in kilobytes, so it
     * holds the size of whichever file was measured most recently.
     */
    private long fileSize;
    /**
     * SharedPreferences key for the epoch millis of the last accepted backend report, which
     * uploadLog reads to throttle uploads.
     */
    private final String LOCAL_UPLOAD_TIME = "localUploadTime";
    /**
     * Counts finished image uploads, successes and failures alike, within one uploadImgLog round;
     * it is compared with the list size and set back to 0 once they match.
     */
    private AtomicInteger uploadFlag = new AtomicInteger();
    private volatile CountDownLatch latch;

    /**
     * 基础日志上传接口
     */
    public void uploadLog(Application application, String userId) {
        if (PatchProxy.proxy(new Object[]{application, userId}, this, changeQuickRedirect, false, 5748,
                new Class[]{Application.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A control value of "0" turns the throttled upload off; any other value, null included,
        // lets it continue.
        if ("0".equals(CommonConstants.LOCAL_LOG_UPLOAD_CONTROL)) {
            return;
        }
        // The elapsed time since the last accepted report is compared below with the configured
        // interval, which is given in minutes.
        long lastUploadTime = PaRecordedSPUtils.getLong(application, LOCAL_UPLOAD_TIME);
        long intervalTime = System.currentTimeMillis() - lastUploadTime;
        try {
            // Interval in minutes converted to ms: "30" gives 30*60*1000 = 1,800,000, so a report
            // 10 minutes (600,000 ms) ago returns early. A non-numeric interval throws
            // NumberFormatException, which the empty catch drops, so no upload happens.
            if (intervalTime < Long.parseLong(CommonConstants.LOCAL_LOG_UPLOAD_INTERVAL) * 60 * 1000) {
                return;
            }
            // No listener is passed, so a success leads only to the backend report and the
            // tracking event.
            uploadBaseLog(application, userId, null);
        } catch (Exception e) {

        }
    }

    /**
     * 基础日志上传
     */
    public void uploadBaseLog(Application application, String userId, uploadLocalLogCallBack iUploadLocalLogCallBack) {
        if (PatchProxy.proxy(new Object[]{application, userId, iUploadLocalLogCallBack}, this, changeQuickRedirect, false, 5749,
                new Class[]{Application.class, String.class, uploadLocalLogCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the caller's id and context before the upload starts so the callbacks and
        // updateLogInfo can read them; a later call on this instance overwrites both.
        mUserId = userId;
        mApplication = application;
        // The file-size hook is installed through LogFileUploader's setter only when this instance
        // first builds its manager, so the instance that installed it most recently is the one
        // whose fileSize gets set.
        if (logUploadManager == null) {
            logUploadManager = new LogUploadManager(application, CommonConstants.env, userId);
            LogFileUploader.setLogFileOperate(new LogInterface.LogFileOperate() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public long getFileSize(File file) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 5764,
                            new Class[]{File.class}, Long.TYPE);
                    if (proxyResult.isSupported) {
                        return (long) proxyResult.result;
                    }
                    // Caches the size on the outer instance so the next report body can include
                    // it.
                    fileSize = file.length();
                    return fileSize;
                }
            });
        }
        // Completion arrives through UploadLogCallback: the optional listener is told first, then
        // the key is reported to the backend and a tracking event is sent.
        logUploadManager.uploadLocalLog(new UploadLogCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String filePath) {
                if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 5765,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener gets the raw path, which can be null; the null check below only
                // gates the reporting.
                if (iUploadLocalLogCallBack != null) {
                    iUploadLocalLogCallBack.onSuccess(filePath);
                }
                if (filePath != null) {
                    // The file key is the last path segment of the trimmed path:
                    // "/data/logs/u1.zip" gives "u1.zip"; with no separator lastIndexOf is -1, so
                    // the whole trimmed string is kept.
                    String fileKey = filePath.trim().substring(filePath.trim().lastIndexOf(File.separator) + 1);
                    // Reports the key to the backend, whose success callback refreshes the
                    // throttle timestamp.
                    updateLogInfo(fileKey);
                    // 上传成功后上报埋点数据
                    OcftLogHttpUtil.getInstance().setEmpID(mUserId);
                    // Tracking item records the upload time and the file key; it is queued and
                    // then sent at once.
                    OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
                    itemList.setItemName("本地日志");
                    itemList.setItemValue(TimeUtil.getTimeStr());
                    itemList.setItemType("前端音视频信息类");
                    itemList.setItemRemark("uploadLog 日志文件上传成功======fileKey:" + fileKey);
                    OcftLogHttpUtil.getInstance().addUploadLogEmpNoData(itemList);
                    OcftLogHttpUtil.getInstance().uploadEmpNoLogData();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5766,
                        new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure reaches only the listener; nothing is reported and the throttle
                // timestamp is left as it was, so this attempt does not hold back the next
                // uploadLog call.
                if (iUploadLocalLogCallBack != null) {
                    iUploadLocalLogCallBack.onFail();
                }
            }
        });
    }

    /**
     * Starts one image-log round for appLocalLogInfoList; nothing runs when the save switch is
     * "00" or when both log keys are empty.
     */
    public void uploadImgLog(Application application, String userId, List<AppLocalLogInfo> appLocalLogInfoList, boolean isImgLog) {
        if (PatchProxy.proxy(new Object[]{application, userId, appLocalLogInfoList, new Byte(isImgLog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 5750, new Class[]{Application.class, String.class, List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("00".equals(CommonConstants.FACE_SAVE_SWITCH)) {
            return;
        }
        if (!TextUtils.isEmpty(CommonConstants.FACE_COMPARE_LOG_KEY)
                || !TextUtils.isEmpty(CommonConstants.SAME_FRAME_LOG_KEY)) {
            // 先上传人脸比对日志
            DrLogger.d("COMMON", "uploadImgLog 开始上传人脸比对图片日志文件======");
            // The face-compare key is passed first when it is set; otherwise the same-frame key is
            // passed first. When both are set, the same-frame key is reached through the callback chain.
            realUploadImageLog(application, userId, appLocalLogInfoList,
                    TextUtils.isEmpty(CommonConstants.FACE_COMPARE_LOG_KEY) ? CommonConstants.SAME_FRAME_LOG_KEY : CommonConstants.FACE_COMPARE_LOG_KEY, isImgLog);
        }
    }

    /**
     * Uploads the images under one log key, and its callback may start the same-frame key; the
     * list passed here is the one reported once uploadFlag reaches its size.
     */
    private void realUploadImageLog(final Application application, final String userId, final List<AppLocalLogInfo> appLocalLogInfoList, final String logKey, final boolean isImgLog) {
        if (PatchProxy.proxy(new Object[]{application, userId, appLocalLogInfoList, logKey, new Byte(isImgLog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5751,
                new Class[]{Application.class, String.class, List.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception thrown while setting up or starting the upload is logged and dropped, and
        // uploadFlag does not advance in that case.
        try {
            mUserId = userId;
            mApplication = application;
            // Same lazy setup as in uploadBaseLog; whichever of the two runs first fixes the
            // manager's env and user id for this instance.
            if (logUploadManager == null) {
                logUploadManager = new LogUploadManager(application, CommonConstants.env, userId);
                LogFileUploader.setLogFileOperate(new LogInterface.LogFileOperate() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public long getFileSize(File file) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 5767,
                                new Class[]{File.class}, Long.TYPE);
                        if (proxyResult.isSupported) {
                            return (long) proxyResult.result;
                        }
                        fileSize = file.length();
                        return fileSize;
                    }
                });
            }
            // The log key selects which images this call uploads; isImgLog is passed through
            // unchanged.
            logUploadManager.uploadLocalImgLog(new UploadLogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String filePath) {
                    if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 5768,
                            new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On success a null path skips the counting below, so the round does not
                    // advance for that callback.
                    if (filePath != null) {
                        String fileKey = filePath.trim().substring(filePath.trim().lastIndexOf(File.separator) + 1);
                        DrLogger.d("COMMON", "uploadImgLog 图片日志文件上传成功======fileKey:" + fileKey);
                        // 上传成功后上报埋点数据
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "前端人脸识别类", "uploadImgLog 图片日志文件上传成功======fileKey:" + fileKey);
                        OcftLogHttpUtil.getInstance().uploadLogData();
                        // Success and failure both advance the counter, so the round ends after as
                        // many callbacks as the list has entries.
                        uploadFlag.getAndAdd(1);
                        // Starts the same-frame upload while the count is below the list size.
                        // With two entries and both keys set, the face-compare callback makes the
                        // count 1, 1 != 2, so the same-frame upload starts; its callback makes the
                        // count 2 and the round ends below.
                        if (!TextUtils.isEmpty(CommonConstants.SAME_FRAME_LOG_KEY) && uploadFlag.get() != appLocalLogInfoList.size()) {
                            DrLogger.d("COMMON", "uploadImgLog 开始上传同框检测图片日志文件======");
                            realUploadImageLog(application, userId, appLocalLogInfoList, CommonConstants.SAME_FRAME_LOG_KEY, isImgLog);
                        }
                        // Reaching the list size reports the whole list to the backend, clears the
                        // counter for the next round and removes the finished log files.
                        if (uploadFlag.get() == appLocalLogInfoList.size()) {
                            updateImageLogInfo(appLocalLogInfoList);
                            // 上传结束后将计数器置0
                            uploadFlag.set(0);
                            // 上传结束后删除已完成的日志文件
                            DeviceUtil.deleteFinishLogFiles();
                        }
                    }

                }

                @Override
                public void onFailure(Exception e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5769,
                            new Class[]{Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DrLogger.d("COMMON", "uploadImgLog 图片日志文件上传失败======" + e.getMessage());
                    // A failed upload counts toward the total just as a success does, so one
                    // failing key does not stall the round.
                    uploadFlag.getAndAdd(1);
                    if (!TextUtils.isEmpty(CommonConstants.SAME_FRAME_LOG_KEY) && uploadFlag.get() != appLocalLogInfoList.size()) {
                        DrLogger.d("COMMON", "uploadImgLog 开始上传同框检测图片日志文件======");
                        realUploadImageLog(application, userId, appLocalLogInfoList, CommonConstants.SAME_FRAME_LOG_KEY, isImgLog);
                    }
                    if (uploadFlag.get() == appLocalLogInfoList.size()) {
                        updateImageLogInfo(appLocalLogInfoList);
                        uploadFlag.set(0);
                        // 上传结束后删除已完成的日志文件
                        DeviceUtil.deleteFinishLogFiles();
                    }
                }
            }, logKey, isImgLog);
        } catch (Exception e) {
            DrLogger.d("COMMON", "uploadImgLog 图片日志文件上传异常======" + e.getMessage());
        }
    }

    /**
     * Deletes each entry directly under the user's log directory; File.delete removes a
     * subdirectory only if it is empty, and each result is ignored.
     */
    public void deleteAllLogFiles(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 5754,
                new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the stored mUserId, not a parameter, so an upload entry point or request class must
        // have set it first.
        File logFilesDir = LogFileUtil.getUserLogDir(application, mUserId);
        if (logFilesDir.exists()) {
            File[] files = logFilesDir.listFiles();
            // listFiles returns null when the path is not a directory or on an I/O error, hence
            // the null check.
            if (files != null && files.length != 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Reports one uploaded base-log key to the backend with business type "03" and the last
     * measured size.
     */
    private void updateLogInfo(String fileKey) {
        if (PatchProxy.proxy(new Object[]{fileKey}, this, changeQuickRedirect, false, 5752,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        DrAppInfo appInfo = DrManager.getInstance().getDrAppInfo();
        params.put("companyNo", appInfo.getCompanyNo());
        params.put("appId", appInfo.getAppId());
        // The signature is computed while the map holds only companyNo and appId, so the list
        // added afterwards is not part of the signed input.
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, ULInsuranceHelper.SEC_KEY));

        // 日志key
        List<AppLocalLogInfo> list = new ArrayList<>();
        AppLocalLogInfo appLocalLogInfo = new AppLocalLogInfo();
        appLocalLogInfo.setEmpNo(mUserId);
        appLocalLogInfo.setKey(fileKey);
        appLocalLogInfo.setBusinessType("03");
        // The size is sent as kilobytes in string form: 2048 bytes gives 2048/1024.0f = 2.0, sent
        // as "2.0".
        appLocalLogInfo.setFileSize(fileSize / 1024.0f + "");
        list.add(appLocalLogInfo);
        params.put("appLocalLogInfoList", list);
        String url = DrApiManager.uploadLocalLogInfo();

        // The request runs through PaRecoredHttpManager; only onSuccess does extra work, and the
        // other overrides just forward to the base callback.
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, params, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(PaRecordedBaseBean result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5772,
                        new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(result);
                // Stamping the time here, and not when the file upload finishes, makes the
                // throttle in uploadLog count from the last accepted report.
                PaRecordedSPUtils.putLong(mApplication, LOCAL_UPLOAD_TIME, System.currentTimeMillis());
            }

            @Override
            public void onFailure(int failCode, String failureMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(failCode), failureMsg}, this, changeQuickRedirect, false, 5771,
                        new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(failCode, failureMsg);
            }

            public void onSuccessList(List results) {
                if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 5770,
                        new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(results);
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    /**
     * Reports the caller's whole list in one request after an image round ends; entries are sent
     * as given, with no key or size filled in here.
     */
    private void updateImageLogInfo(List<AppLocalLogInfo> appLocalLogInfoList) {
        if (PatchProxy.proxy(new Object[]{appLocalLogInfoList}, this, changeQuickRedirect, false, 5753,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        DrAppInfo appInfo = DrManager.getInstance().getDrAppInfo();
        params.put("companyNo", appInfo.getCompanyNo());
        params.put("appId", appInfo.getAppId());
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, ULInsuranceHelper.SEC_KEY));
        // As in updateLogInfo, the list is added after signing, so only companyNo and appId feed
        // the sign.
        params.put("appLocalLogInfoList", appLocalLogInfoList);
        DrLogger.d("COMMON", "uploadImgLog 图片日志文件上传成功后，开始请求后台接口======");
        DrLogger.d("COMMON", "uploadImgLog 图片日志文件上传成功后，appLocalLogInfoList：：" + appLocalLogInfoList.size());
        String url = DrApiManager.uploadLocalLogInfo();
        PaRecoredRunnable runnable = new PaRecoredRunnable(url, params, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(PaRecordedBaseBean result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5776,
                        new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(result);
                DrLogger.d("COMMON", "uploadImgLog 图片日志文件上传成功后，后台接口请求成功");
                // A successful image report also refreshes the shared throttle timestamp, which
                // delays the next base-log upload through uploadLog.
                PaRecordedSPUtils.putLong(mApplication, LOCAL_UPLOAD_TIME, System.currentTimeMillis());
            }

            @Override
            public void onFailure(int failCode, String failureMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(failCode), failureMsg}, this, changeQuickRedirect, false, 5775,
                        new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(failCode, failureMsg);
                DrLogger.d("COMMON", "uploadImgLog 图片日志文件上传成功后，后台接口请求失败failCode：" + failCode + "failureMsg：" + failureMsg);
            }

            public void onSuccessList(List results) {
                if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 5774,
                        new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(results);
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }


    /**
     * 将上传后文件服务器生成的key以及业务类型传回给后台
     *
     * @param businessType 业务类型
     */
    private void updateOtherLogInfo(String fileKey, String businessType) {
        if (PatchProxy.proxy(new Object[]{fileKey, businessType}, this, changeQuickRedirect, false, 5756,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports a key from uploadOtherLog with the caller's business type; unlike the other two
        // reports its callbacks only log and leave the throttle timestamp alone.
        Map<String, Object> params = new HashMap<>();
        DrAppInfo appInfo = DrManager.getInstance().getDrAppInfo();
        params.put("companyNo", appInfo.getCompanyNo());
        params.put("appId", appInfo.getAppId());
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, ULInsuranceHelper.SEC_KEY));

        // 日志key
        List<AppLocalLogInfo> list = new ArrayList<>();
        AppLocalLogInfo appLocalLogInfo = new AppLocalLogInfo();
        appLocalLogInfo.setEmpNo(mUserId);
        appLocalLogInfo.setKey(fileKey);
        appLocalLogInfo.setBusinessType(businessType);
        // fileSize is whatever a hook last stored on this instance; it stays 0, sent as "0.0",
        // until a hook has run.
        appLocalLogInfo.setFileSize(fileSize / 1024.0f + "");
        list.add(appLocalLogInfo);
        params.put("appLocalLogInfoList", list);
        String url = DrApiManager.uploadLocalLogInfo();

        PaRecoredRunnable runnable = new PaRecoredRunnable(url, params, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(PaRecordedBaseBean result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5783,
                        new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(result);
                DrLogger.d("COMMON", "updateOtherLogInfo" + "上传后台key成功,fileKey=" + fileKey);
            }

            @Override
            public void onFailure(int failCode, String failureMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(failCode), failureMsg}, this, changeQuickRedirect, false, 5782,
                        new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(failCode, failureMsg);
                DrLogger.d("COMMON", "updateOtherLogInfo" + "上传后台key失败" + "failCode:" + failCode + ",failureMsg:" + failureMsg + ",fileKey:" + fileKey);
            }

            public void onSuccessList(List results) {
                if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 5781,
                        new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(results);
            }
        });
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    /**
     * rtc日志和本地日志请求类
     */
    public static class UploadRtcAndLocalLogRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each request object owns its own LogUtil, so the manager and size state are kept apart
         * from other LogUtil instances.
         */
        private LogUtil mLogUtil = new LogUtil();

        @Override
        public void startHttpRequest(Map<String, Object> params) {
            if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5786, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // mLogUtil 为空时重新创建
            if (null == mLogUtil) {
                mLogUtil = new LogUtil();
            }
            // Context and employee number come from global holders, not from params; both are
            // copied onto the helper before the checks so toCallback and the upload can use them.
            Application application = AppUtil.mContext;
            String userId = AccountCache.getInstance().getEmpNo();
            mLogUtil.mApplication = application;
            mLogUtil.mUserId = userId;
            // Checks run in order: context, then user id, then params; the first one that fails
            // answers the response with an error string under uploadLogResult and stops.
            if (application == null) {
                mLogUtil.toCallback("error in application", getIcommonHttpResponse(), false);
                return;
            }
            if (TextUtils.isEmpty(userId)) {
                mLogUtil.toCallback("error in userid", getIcommonHttpResponse(), false);
                return;
            }
            // An empty map is rejected even though only uploadLogBusiness is read; a missing key
            // still passes and becomes the string "null" through String.valueOf.
            if (params == null || params.size() <= 0) {
                mLogUtil.toCallback("error in params", getIcommonHttpResponse(), false);
                return;
            }
            String businessType = String.valueOf(params.get("uploadLogBusiness"));
            File file = LogFileUtil.getUserLogDir(application, userId);
            String filePath = file.getAbsolutePath();
            //用户实时的日志文件
            String fileName = LogFileUtil.getZipFileNameAndTime(userId + CommonConstants.USER_TYPE);
            // Uploads the file named for userId plus USER_TYPE from the user log directory and
            // also triggers the RTC engine's log upload.
            mLogUtil.uploadOtherLog(filePath, fileName, true, businessType, getIcommonHttpResponse());
        }

    }

    /**
     * 其他内部日志上传请求类
     */
    public static class UploadOtherLogRequest extends CommonHttpRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LogUtil mLogUtil = new LogUtil();

        @Override
        public void startHttpRequest(Map<String, Object> params) {
            if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5785, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // mLogUtil 为空时重新创建
            if (null == mLogUtil) {
                mLogUtil = new LogUtil();
            }
            Application application = AppUtil.mContext;
            String userId = AccountCache.getInstance().getEmpNo();
            mLogUtil.mApplication = application;
            mLogUtil.mUserId = userId;
            if (application == null) {
                mLogUtil.toCallback("error in application", getIcommonHttpResponse(), false);
                return;
            }
            if (TextUtils.isEmpty(userId)) {
                mLogUtil.toCallback("error in userid", getIcommonHttpResponse(), false);
                return;
            }
            if (params == null || params.size() <= 0) {
                mLogUtil.toCallback("error in params", getIcommonHttpResponse(), false);
                return;
            }
            // Path and key come straight from params; absent entries turn into "null" strings
            // instead of failing the checks.
            String otherLogPath = String.valueOf(params.get("otherLogPath"));
            String otherLogKey = String.valueOf(params.get("otherLogKey"));
            // Business type is fixed at "04" and the RTC step is skipped.
            mLogUtil.uploadOtherLog(otherLogPath, otherLogKey, false, "04", getIcommonHttpResponse());
        }
    }

    /**
     * 其他内部log
     *
     * @param useRtc 是否同时通过反射触发RTC日志上传
     */
    private void uploadOtherLog(String filePath, String fileName, boolean useRtc, final String businessType, final ICommonHttpResponse callback) {
        if (PatchProxy.proxy(new Object[]{filePath, fileName, new Byte(useRtc ? (byte) 1 : (byte) 0), businessType, callback}, this, changeQuickRedirect, false, 5755,
                new Class[]{String.class, String.class, boolean.class, String.class, ICommonHttpResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Can trigger the RTC engine's own log upload first, then uploads one named file and
        // answers the response callback with the file key or an error message.
        DrLogger.d("RECORD_AFTER", "uploadOtherLog:上传资源:" + filePath + "," + fileName);
        if (useRtc) {
            try {
                // The engine is looked up by class name at run time, so when it is absent the
                // lookup failure is only logged and the file upload goes on.
                Class classType = Class.forName("com.pingan.pfmcwebrtclib.engine.PFMCEngine");
                Method method = classType.getMethod("uploadLog", Context.class);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // A null receiver requires uploadLog to be a static method taking a Context;
                // otherwise invoke throws and the catch logs it.
                method.invoke(null, mApplication);
            } catch (Exception e) {
                DrLogger.d("RECORD_AFTER", "uploadOtherLog:RTC上传失败");
            }
        }
        // mApplication and mUserId must be set before this point, as both request classes do
        // before calling.
        if (logUploadManager == null) {
            logUploadManager = new LogUploadManager(mApplication, CommonConstants.env, mUserId);
            LogFileUploader.setLogFileOperate(new LogInterface.LogFileOperate() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public long getFileSize(File file) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 5778,
                            new Class[]{File.class}, Long.TYPE);
                    if (proxyResult.isSupported) {
                        return (long) proxyResult.result;
                    }
                    fileSize = file.length();
                    return fileSize;
                }
            });
        }
        // Inside onSuccess the filePath parameter hides this method's filePath, so the key comes
        // from the path the uploader returns.
        logUploadManager.uploadOtherLog(filePath, fileName, new UploadLogCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String filePath) {
                if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 5779,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (filePath != null) {
                    String fileKey = filePath.trim().substring(filePath.trim().lastIndexOf(File.separator) + 1);
                    // The backend report runs on its own; the caller gets the key right away
                    // without waiting for that report.
                    updateOtherLogInfo(fileKey, businessType);
                    toCallback(fileKey, callback, true);
                } else {
                    toCallback("filePath is null", callback, false);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5780,
                        new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The exception message, which may be null, becomes the uploadLogResult value.
                toCallback(e.getMessage(), callback, false);
            }
        });
    }

    /**
     * Wraps result in a one-entry map under uploadLogResult and routes it to onSuccess or
     * onFailure; a null callback makes this do nothing.
     */
    private void toCallback(String result, ICommonHttpResponse callback, boolean success) {
        if (PatchProxy.proxy(new Object[]{result, callback, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5757,
                new Class[]{String.class, ICommonHttpResponse.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            Map<String, Object> response = new HashMap<>();
            response.put("uploadLogResult", result);
            if (success) {
                callback.onSuccess(response);
            } else {
                callback.onFailure(response);
            }
        }
    }

    /**
     * Optional listener for uploadBaseLog: onSuccess receives the uploaded path, null included,
     * and onFail carries no detail.
     */
    public interface uploadLocalLogCallBack {
        void onSuccess(String filePath);

        void onFail();
    }
}
