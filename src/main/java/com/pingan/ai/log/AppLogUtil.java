/*
 * Runs a log upload chain in two stages behind one static busy flag. quickUpLoadLog updates a
 * persisted failure counter, which can add a reason, and then calls uploadAsrLog. That method
 * uploads or deletes the speech-recognition log file and always moves on to
 * toUploadRtcAndLocalLog. The second stage reads the reasons stored in the "uploadLogSpName"
 * store, uploads if any exist and clears isUploading on each of its ending paths. Both request
 * objects are used once and set to null afterwards, so the caller must supply them through the
 * setters before each run.
 */
package com.pingan.ai.log;

import android.text.TextUtils;

import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FileUtil;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 上报日志工具类
 */

public class AppLogUtil {

    /**
     * Set by quickUpLoadLog and reset only by the ending branches of toUploadRtcAndLocalLog; until
     * then, further quickUpLoadLog calls return at once.
     */
    private static boolean isUploading = false;
    private static ICommonHttpRequest mUploadOtherLogRequest;
    private static ICommonHttpRequest mUploadRtcAndLocalLogRequest;

    /**
     * isCallBackUploadLog selects the record call used in both stages: addUploadLogEmpNoData,
     * followed by an uploadEmpNoLogData flush in the second stage, or otherwise addUploadLogData.
     */
    public static void quickUpLoadLog(boolean isCallBackUploadLog){
        if (isUploading) return;
        isUploading = true;
        int failCount = LogStatusUtilManager.getFailCount();
        // Record status "1" counts as one failure and is reset to "0", so each status is counted
        // once. When the count reaches the threshold, a failCount reason is stored (or removed
        // when the Android flag is not "1") and the counter restarts at 0.
        if ("1".equals(LogStatusUtilManager.getRecordStatus())) {
            failCount ++;
            LogStatusUtilManager.setFailCount(failCount);
            LogStatusUtilManager.setRecordStatus("0");
            if (failCount >= CommonConstants.COUNT_OF_RECORD_FAILED_UPLOAD){
                addUploadLogReason("failCount","failCount>=" + CommonConstants.COUNT_OF_RECORD_FAILED_UPLOAD, TextUtils.equals("1",CommonConstants.ANDROID_RECORD_FAILED_UPLOAD_LOG));
                LogStatusUtilManager.setFailCount(0);
            }
        }
        DrLogger.d("COMMON","当前异常次数：" + failCount);
        uploadAsrLog(isCallBackUploadLog);
    }

    private static void uploadAsrLog(boolean isCallBackUploadLog) {
        final String filePath = SpeechRecognizeBuriedPoint.ASR_LOG_PATH;
        final File file = new File(filePath);
        // A missing or empty ASR file skips straight to the second stage.
        if (!file.exists() || file.length() <= 0) {
            toUploadRtcAndLocalLog(isCallBackUploadLog);
            mUploadOtherLogRequest = null;
        } else {
            // If the upload is not needed or is disabled, the file is deleted without being sent.
            if (!SpeechRecognizeBuriedPoint.getInstance().isNeedUpload() || !CommonConstants.asrRecognizeUpload) {
                FileUtil.deleteFile(file);
                DrLogger.d("RECORD_AFTER","SpeechRecognizeBuriedPoint:不上传删除原文件");
                toUploadRtcAndLocalLog(isCallBackUploadLog);
                mUploadOtherLogRequest = null;
            } else {
                if (mUploadOtherLogRequest != null) {
                    String uploadChannel = CommonConstants.USER_TYPE;
                    String uploadLogPath = filePath;
                    // Example key: business number B, user type U and time string T give
                    // "feedbacklog_B_U_T".
                    String uploadLogKey = "feedbacklog_" + SpeechRecognizeBuriedPoint.getInstance().getBusinessNo() + "_" + uploadChannel + "_" + TimeUtil.getNewTimeStr();
                    DrLogger.d("RECORD_AFTER","SpeechRecognizeBuriedPoint:" + uploadLogKey + " 开始上传");
                    Map<String, Object> map = new HashMap<>();
                    map.put("otherLogPath", uploadLogPath);
                    map.put("otherLogKey", uploadLogKey);
                    mUploadOtherLogRequest.setHttpResponse(new ICommonHttpResponse() {
                        @Override
                        public void onSuccess(Map<String, Object> map) {
                            if (map != null) {
                                String momUploadResult = String.valueOf(map.get("uploadLogResult"));
                                if (isCallBackUploadLog) {
                                    OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("前端音视频信息类", "语识埋点上传", "上传成功=" + uploadLogKey, momUploadResult);
                                } else {
                                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语识埋点上传", "上传成功=" + uploadLogKey, momUploadResult);
                                }
                            }
                            // The file is deleted after success and after failure alike, so a
                            // failed ASR upload is not retried.
                            FileUtil.deleteFile(file);
                            DrLogger.d("RECORD_AFTER","SpeechRecognizeBuriedPoint:上传成功：删除原文件");
                            // The second stage is chained from the callback, so it starts only
                            // after this request reports back.
                            toUploadRtcAndLocalLog(isCallBackUploadLog);
                            mUploadOtherLogRequest = null;
                        }

                        @Override
                        public void onSuccessList() {

                        }

                        @Override
                        public void onFailure(Map<String, Object> map) {
                            if (map != null) {
                                String momUploadResult = String.valueOf(map.get("uploadLogResult"));
                                if (isCallBackUploadLog) {
                                    OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("前端音视频信息类", "语识埋点上传", "上传失败=" + uploadLogKey, momUploadResult);
                                } else {
                                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语识埋点上传", "上传失败=" + uploadLogKey, momUploadResult);
                                }
                            }
                            FileUtil.deleteFile(file);
                            DrLogger.d("RECORD_AFTER","SpeechRecognizeBuriedPoint:上传失败：删除原文件");
                            toUploadRtcAndLocalLog(isCallBackUploadLog);
                            mUploadOtherLogRequest = null;
                        }
                    });
                    mUploadOtherLogRequest.startHttpRequest(map);
                } else {
                    DrLogger.d("RECORD_AFTER","SpeechRecognizeBuriedPoint:要上传但没有请求对象");
                    toUploadRtcAndLocalLog(isCallBackUploadLog);
                    mUploadOtherLogRequest = null;
                }
            }
        }
        // This runs synchronously on every path, right after the request has started and before
        // its callback, so the needUpload flag is cleared whatever the outcome.
        SpeechRecognizeBuriedPoint.getInstance().setNeedUpload(false);
    }

    private static void toUploadRtcAndLocalLog(boolean isCallBackUploadLog) {
        // With local logging switched off, stored reasons are discarded and the chain ends without
        // uploading.
        if (!TextUtils.equals("1",CommonConstants.LOCAL_LOG_ENABLE)) {
            DrLogger.d("RECORD_AFTER","UploadRtcAndLocalLog:不上传删除标记");
            clearUploadLogReason();
            if (isCallBackUploadLog){
                OcftLogHttpUtil.getInstance().uploadEmpNoLogData();
            }
            mUploadRtcAndLocalLogRequest = null;
            isUploading = false;
            return;
        }
        // No request object counts as a failed upload: it is recorded, and the chain ends with the
        // reasons still stored.
        if (mUploadRtcAndLocalLogRequest == null) {
            DrLogger.d("RECORD_AFTER","UploadRtcAndLocalLog:要上传但没有请求对象");
            if (isCallBackUploadLog) {
                OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("前端音视频信息类", "UploadRtcAndLocalLog", "上传失败=请求错误", "上传时间="+ TimeUtil.getNewTimeStr());
                OcftLogHttpUtil.getInstance().uploadEmpNoLogData();
            } else {
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "UploadRtcAndLocalLog", "上传失败=请求错误");
            }
            mUploadRtcAndLocalLogRequest = null;
            isUploading = false;
            return;
        }
        // The list holds the joined keys at index 0 and the joined values at index 1; an upload
        // happens only when both strings are non-empty.
        final List<String> uploadLogReason = AppLogUtil.getUploadLogReason();
        String uploadLogBusiness = "";
        String uploadRtcAndLocalReason = "";
        // getUploadLogReason adds two entries on every path, so this check passes whenever its
        // result is used.
        if (uploadLogReason.size() >= 2){
            uploadLogBusiness = uploadLogReason.get(0);
            uploadRtcAndLocalReason = uploadLogReason.get(1);
        }
        if (!TextUtils.isEmpty(uploadLogBusiness) && !TextUtils.isEmpty(uploadRtcAndLocalReason)){
            DrLogger.d("RECORD_AFTER","UploadRtcAndLocalLog:强制自由日志=" + isCallBackUploadLog + ",上传原因=" + uploadRtcAndLocalReason);
            mUploadRtcAndLocalLogRequest.setHttpResponse(new ICommonHttpResponse() {

                @Override
                public void onSuccess(Map<String, Object> params) {
                    // Reasons are cleared only on success; after a failure they stay in the store
                    // and are sent by the next run.
                    clearUploadLogReason();
                    if (params != null){
                        String uploadLogResult = String.valueOf(params.get("uploadLogResult"));
                        if (isCallBackUploadLog){
                            OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("前端音视频信息类", "UploadRtcAndLocalLog", "上传成功="+uploadLogResult, "上传时间="+ TimeUtil.getNewTimeStr());
                            OcftLogHttpUtil.getInstance().uploadEmpNoLogData();
                        }else{
                            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "UploadRtcAndLocalLog", "上传成功="+uploadLogResult, "上传时间="+ TimeUtil.getNewTimeStr());
                        }
                        DrLogger.d("RECORD_AFTER","UploadRtcAndLocalLog:上传成功="+uploadLogResult + ",上传时间="+ TimeUtil.getNewTimeStr());
                    }
                    mUploadRtcAndLocalLogRequest = null;
                    isUploading = false;
                }

                @Override
                public void onSuccessList() {

                }

                @Override
                public void onFailure(Map<String, Object> params) {
                    if (params != null){
                        String uploadLogResult = String.valueOf(params.get("uploadLogResult"));
                        if (isCallBackUploadLog){
                            OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("前端音视频信息类", "UploadRtcAndLocalLog", "上传失败="+uploadLogResult, "上传时间="+ TimeUtil.getNewTimeStr());
                            OcftLogHttpUtil.getInstance().uploadEmpNoLogData();
                        }else{
                            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "UploadRtcAndLocalLog", "上传失败="+uploadLogResult, "上传时间="+ TimeUtil.getNewTimeStr());
                        }
                        DrLogger.d("RECORD_AFTER","UploadRtcAndLocalLog:上传失败="+uploadLogResult + ",上传时间="+ TimeUtil.getNewTimeStr());
                    }
                    mUploadRtcAndLocalLogRequest = null;
                    isUploading = false;
                }

            });
            Map<String, Object> map = new HashMap<>();
            // Only the joined key list goes to the server; the joined values serve just for the
            // emptiness check and the debug log.
            map.put("uploadLogBusiness", uploadLogBusiness);
            mUploadRtcAndLocalLogRequest.startHttpRequest(map);
        }else{
            // An empty store means there is nothing to send, but in callback mode the queued
            // records are still flushed.
            DrLogger.d("RECORD_AFTER","UploadRtcAndLocalLog:没有原因无需上传");
            if (isCallBackUploadLog){
                OcftLogHttpUtil.getInstance().uploadEmpNoLogData();
            }
            mUploadRtcAndLocalLogRequest = null;
            isUploading = false;
        }
    }

    /**
     * Must be set before each run, because uploadAsrLog sets the field back to null on every path.
     */
    public static void setUploadOtherLogRequest(ICommonHttpRequest otherLogRequest) {
        mUploadOtherLogRequest = otherLogRequest;
    }

    public static void setUploadRtcAndLocalLogRequest(ICommonHttpRequest rtcAndLocalLogRequest) {
        mUploadRtcAndLocalLogRequest = rtcAndLocalLogRequest;
    }

    /**
     * A later codec error overwrites the type stored by an earlier one, since they share one key;
     * a null exception logs an empty message.
     */
    public static void addAndroidCodecError(String type,Exception e) {
        addUploadLogReason("androidCodecErrorUpload",type,CommonConstants.ANDROID_CODEC_ERROR_UPLOAD);
        DrLogger.d("AUDIO_VIDEO",type+" ,msg= " + (e != null ? e.getMessage():""));
    }

    /**
     * enable false removes the key, so disabling a reason also wipes a value stored for it
     * earlier.
     */
    public static void addUploadLogReason(String key, String logReason, boolean enable) {
        if (enable) {
            SPUtils.getInstance(AppUtil.mContext, "uploadLogSpName").put(key, logReason);
        } else {
            SPUtils.getInstance(AppUtil.mContext, "uploadLogSpName").remove(key);
        }
    }

    /**
     * Example: entries failCount=a and androidCodecErrorUpload=b yield
     * ["failCount_androidCodecErrorUpload_", "a|b|"], in the key set's iteration order.
     */
    private static List<String> getUploadLogReason() {
        List<String> logKeyValueList = new ArrayList<>();
        StringBuffer logKeyList = new StringBuffer();
        StringBuffer logValueList = new StringBuffer();
        Map<String, ?> uploadLogReasonMap = SPUtils.getInstance(AppUtil.mContext, "uploadLogSpName").getAll();
        if (uploadLogReasonMap != null) {
            Set<String> key = uploadLogReasonMap.keySet();
            for (String str : key) {
                String value = SPUtils.getInstance(AppUtil.mContext, "uploadLogSpName").getString(str, "");
                // Empty values are left out, so a store holding only empty strings counts as
                // having no reason.
                if(!TextUtils.isEmpty(value)) {
                    logKeyList.append(str);
                    logKeyList.append("_");
                    logValueList.append(value);
                    logValueList.append("|");
                    DrLogger.d("RECORD_AFTER","getUploadLogReason:" + str + "=" + value);
                    // Each non-empty reason is also recorded separately through OcftLogHttpUtil.
                    OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("前端音视频信息类", "getUploadLogReason", str + "=" + value);
                }
            }
        }
        logKeyValueList.add(logKeyList.toString());
        logKeyValueList.add(logValueList.toString());
        return logKeyValueList;
    }

    /**
     * Clears every key in the reason store, including failCount and androidCodecErrorUpload.
     */
    private static void clearUploadLogReason() {
        SPUtils.getInstance(AppUtil.mContext, "uploadLogSpName").clear();
    }
}
