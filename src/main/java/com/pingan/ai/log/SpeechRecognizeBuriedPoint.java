/*
 * Tracks one speech-recognition command at a time, reports how it ended, and uploads a recorded
 * sample for labelling. startBuriedPoint resets per-command state and opens the window in which
 * setSessionId and the setIs* methods take effect. saveBuriedPoint turns the collected flags into
 * one result code and log entry. stopBuriedPoint closes the window, uploads a labelling WAV if
 * today's slots call for it, then keeps or deletes the command's PCM file. Labelling progress
 * lives in the static CommonConstants.MARK_SUCCESS and MARK_FAIL fields as 0, 1 or 2, and is
 * checked only on days listed in MARK_DAY_OF_WEEK.
 */
package com.pingan.ai.log;

import android.text.TextUtils;

import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.callback.UploadCallback;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.logframework.LogFileUploader;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.FileUtil;
import com.garnonia.base.utils.RecognitionConstants;
import com.garnonia.base.utils.TimeUtil;

import app.speech.log.SpeechLogger;
import app.sdk.util.WavWriter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 语音识别埋点
 */

public class SpeechRecognizeBuriedPoint {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static SpeechRecognizeBuriedPoint mInstance;

    private static final String TAG = "SpeechRecognizeBuriedPoint" + " | ";

    /**
     * Evaluated once at class initialization with AppUtil.mContext as it is at that moment. Each
     * command's PCM is written here as chapter_command.pcm and later kept under a result-coded
     * name or deleted.
     */
    public static final String ASR_LOG_PATH = DeviceUtil.getExternalFilesDir(AppUtil.mContext, "AsrDir"); //Asr文件保存目录

    /**
     * Labelling audio is looked up here as sessionId + "_.pcm" and sessionId + "_.wav". initMark
     * may delete the whole directory.
     */
    public static final String MARK_LOG_PATH = DeviceUtil.getExternalFilesDir(AppUtil.mContext, "MarKDir");//标注平台录音文件保存

    /**
     * Set to true whenever a failure result keeps its PCM file; only setNeedUpload sets it back to
     * false.
     */
    private boolean isNeedUpload;

    /**
     * Stays -1 until setIsGetPcm reports the audio format. The three format values are logged as
     * as, ac and af.
     */
    private int mAudioSameple = -1;    //采样率

    private int mAduioChanle = -1;     //通道数

    private int mAduioFormat = -1;     //采样精度

    private boolean isGetPcm = false;  //是否采集到pcm

    private boolean isSendAsr = false; //是否发送了语音识别请求

    private boolean isAsrResult = false;//是否有语音识别结果

    private boolean isAsrError = false; //语音识别是否返回了错误结果

    private boolean isAsrOut = false;   //语音识别是否超时

    private String mBusinessNo = "";    //业务号

    private String mSessionId = "";    //语音识别session

    private String mErrorMessage = "";  //语音识别错误回调信息message

    /**
     * Result of the last command, read by uploadMarkWavFile to decide which labelling slot the
     * audio fills.
     */
    private int mCodeRecognizeResult;        //结果

    private static final int CODE_RESULT_SUCCESS = 88;  //成功

    private static final int CODE_NO_GET = 99;          //音频采集前就失败了

    private static final int CODE_NO_SEND = 100;        //未发送语音识别请求

    private static final int CODE_ASR_NULL = 101;       //语音识别无返回

    private static final int CODE_ASR_ERROR = 102;      //语音识别失败

    private static final int CODE_TIME_OUT = 103;       //无语音，等待时长超时

    private static final int CODE_RESULT_FAIL = 104;    //语音识别结果失败，包含多种失败情况

    /**
     * Chapter and command indices name the working PCM file through getPcmPath and prefix
     * mSaveFileKey.
     */
    private int mChapterIndex = 0;

    private int commandIndex = 0;

    /**
     * True between startBuriedPoint and stopBuriedPoint. Together with the recognition switches,
     * it gates every setter through isInBuriedPoint.
     */
    private boolean isCommanding = false;

    /**
     * Base name under which the PCM file is kept. reset() does not clear it; only saveBuriedPoint
     * does, so stopBuriedPoint sees the value set for the same command.
     */
    private String mSaveFileKey = null;

    /**
     * Local ids are set when this instance starts an upload. The remote ids come from
     * setRemoteMark, and the getters fall back to them.
     */
    private String mMarkSessionId;

    private String mMarkIobsKey;

    private String mRemoteMarkSessionId;

    private String mRemoteMarkIobsKey;

    /**
     * Remaining retries per upload key. uploadMarkWavFile stores 1, each failure decrements it,
     * and the key is removed on success or once the retries run out.
     */
    private Map<String, Integer> mTryMap = new ConcurrentHashMap<>();


    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SpeechRecognizeBuriedPoint getInstance() {
        if (mInstance == null) {
            synchronized (SpeechRecognizeBuriedPoint.class) {
                if (mInstance == null) {
                    mInstance = new SpeechRecognizeBuriedPoint();
                }
            }
        }
        return mInstance;
    }

    private SpeechRecognizeBuriedPoint() {

    }

    /**
     * 今天是否完成标注
     */
    private boolean isFinishMark(boolean isSuccess) {
        // When MARK_DAY_OF_WEEK is empty or does not contain today, labelling counts as done, so
        // uploadMarkWavFile returns early. On a listed day a slot is done only when its flag is 2.
        if (!TextUtils.isEmpty(CommonConstants.MARK_DAY_OF_WEEK)
                && (CommonConstants.MARK_DAY_OF_WEEK.contains(TimeUtil.getDayOfWeek()))) {
            return (isSuccess ? CommonConstants.MARK_SUCCESS == 2 : CommonConstants.MARK_FAIL == 2);
        } else {
            return true;
        }
    }

    /**
     * 今天是否未标注
     */
    private boolean isMarkFirst(boolean isSuccess) {
        // True only on a listed day while the slot's flag is still 0, meaning no upload has
        // started for it.
        if (!TextUtils.isEmpty(CommonConstants.MARK_DAY_OF_WEEK)
                && (CommonConstants.MARK_DAY_OF_WEEK.contains(TimeUtil.getDayOfWeek()))) {
            return (isSuccess ? CommonConstants.MARK_SUCCESS == 0 : CommonConstants.MARK_FAIL == 0);
        } else {
            return false;
        }
    }

    /**
     * 今天是否待标注
     */
    private boolean isUploadMark(boolean isSuccess) {
        // True only on a listed day while the slot's flag is 1, an upload in progress; initMark
        // uses this to keep the directory.
        if (!TextUtils.isEmpty(CommonConstants.MARK_DAY_OF_WEEK)
                && (CommonConstants.MARK_DAY_OF_WEEK.contains(TimeUtil.getDayOfWeek()))) {
            return (isSuccess ? CommonConstants.MARK_SUCCESS == 1 : CommonConstants.MARK_FAIL == 1);
        } else {
            return false;
        }
    }

    /**
     * Clears only the per-command capture flags, session and error text. mSaveFileKey,
     * mCodeRecognizeResult and the indices keep their values.
     */
    private void reset() {
        mAudioSameple = -1;
        mAduioChanle = -1;
        mAduioFormat = -1;
        isGetPcm = false;
        isSendAsr = false;
        isAsrResult = false;
        isAsrError = false;
        isAsrOut = false;
        mSessionId = "";
        mErrorMessage = "";
    }

    /**
     * Writes static fields, so slot state is shared across the whole process rather than held by
     * this instance.
     */
    private void setMarkFlag(boolean isSuccess, int flag) {
        if (isSuccess) {
            CommonConstants.MARK_SUCCESS = flag;
        } else {
            CommonConstants.MARK_FAIL = flag;
        }
    }

    /**
     * Reads mSessionId, so stopBuriedPoint must call it before its final reset().
     */
    private void uploadMarkWavFile() {
        if (isFinishMark(true) && isFinishMark(false)) {
            return;
        }
        DrLogger.d("RECORDING", "标注平台语音上传 | " + "标注平台业务:" + mSessionId);
        File marKWavFile = new File(MARK_LOG_PATH, mSessionId + "_.wav");
        // If the WAV is missing, it is built from the PCM with fixed parameters. A conversion
        // exception is only logged; the WAV then still does not exist and nothing is uploaded.
        if (!marKWavFile.exists()) {
            File marKPcmFile = new File(MARK_LOG_PATH, mSessionId + "_.pcm");
            if (marKPcmFile.exists()) {
                try {
                    WavWriter.saveWav(marKPcmFile.getAbsolutePath(), marKWavFile.getAbsolutePath(), 16000, 1, 4);
                } catch (Exception e) {
                    DrLogger.d("RECORDING", "标注平台语音上传 | " + "标注平台业务:转换文件异常=" + e.getLocalizedMessage());
                }
            }
        }
        if (marKWavFile.exists()) {
            // CODE_NO_GET and CODE_NO_SEND match no case, so audio from a command that never
            // reached recognition is not uploaded. Each slot uploads at most once a day because
            // toUploadMarkWavFile moves its flag off 0.
            switch (mCodeRecognizeResult) {
                case CODE_RESULT_SUCCESS:
                    if (isMarkFirst(true)) {
                        mMarkSessionId = mSessionId;
                        // The upload key is the session id followed by the date string and ".wav".
                        // It is registered with one retry.
                        mMarkIobsKey = mMarkSessionId + TimeUtil.getDateStr() + ".wav";
                        DrLogger.d("RECORDING", "标注平台语音上传 | " + "开始第一次语音识别成功上传:" + mMarkIobsKey);
                        if (mTryMap != null) {
                            mTryMap.put(mMarkIobsKey, 1);
                        }
                        toUploadMarkWavFile(true, mMarkIobsKey, marKWavFile);
                    }
                    break;
                case CODE_ASR_NULL:
                case CODE_ASR_ERROR:
                case CODE_TIME_OUT:
                case CODE_RESULT_FAIL:
                    if (isMarkFirst(false)) {
                        mMarkSessionId = mSessionId;
                        mMarkIobsKey = mMarkSessionId + TimeUtil.getDateStr() + ".wav";
                        DrLogger.d("RECORDING", "标注平台语音上传  | " + "开始第一次语音识别失败上传:" + mMarkIobsKey);
                        if (mTryMap != null) {
                            mTryMap.put(mMarkIobsKey, 1);
                        }
                        toUploadMarkWavFile(false, mMarkIobsKey, marKWavFile);
                    }
                    break;
            }
        }
    }

    private void toUploadMarkWavFile(final boolean isMarkSuccess, final String uploadKey, final File markFile) {
        // Returning here leaves the slot flag at 0, so a later command can try again.
        if (AppUtil.mContext == null) {
            return;
        }
        // Setting 1 before the asynchronous upload makes isMarkFirst false for this slot. Later
        // commands therefore do not start a second upload while this one runs.
        setMarkFlag(isMarkSuccess, 1);//标注平台待上传语音
        LogFileUploader logFileUploader = new LogFileUploader();
        String userId = CommonConstants.AGENT_USER_ID + "-" + CommonConstants.USER_TYPE;
        String iobsBucket = CommonConstants.MARK_IOBS_BUCKET;
        // An empty configured bucket falls back to the default mark bucket.
        if (TextUtils.isEmpty(iobsBucket)) {
            iobsBucket = CommonConstants.getDefaltMarkIobsBucketKey();
        }
        logFileUploader.uploadMarkFile(AppUtil.mContext, userId, markFile, iobsBucket, uploadKey, new UploadCallback() {
            @Override
            public void onSuccess(String key) {
                // On success the retry entry is dropped and the slot moves to 2, which makes
                // isFinishMark true for it.
                if (mTryMap != null) {
                    mTryMap.remove(uploadKey);
                }
                String fileMessage = isMarkSuccess ? "语音识别成功" : "语音识别失败";
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "标注平台语音上传", "第一次" + fileMessage + "上传成功=" + uploadKey, TimeUtil.getTimeStr());
                setMarkFlag(isMarkSuccess, 2);//标注平台已上传语音
            }

            @Override
            public void onFailure(Exception e) {
                String fileMessage = isMarkSuccess ? "语音识别成功" : "语音识别失败";
                if (mTryMap != null) {
                    // Trace with the stored count of 1: the first failure puts 0 and calls
                    // toUploadMarkWavFile again. The second failure sees 0, removes the key, logs,
                    // raises the pre-warning and sets the slot back to 0. If the key is absent,
                    // nothing happens and the slot stays at 1.
                    Integer count = mTryMap.get(uploadKey);
                    if (count != null) {
                        if (count <= 0) {
                            mTryMap.remove(uploadKey);
                            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "标注平台语音上传", "第一次" + fileMessage + "上传失败=" + uploadKey, TimeUtil.getTimeStr() + ",error=" + e);
                            //标注平台第一次语音上传失败预警
                            PaPreWarnHttpUtil.getInstance().addPreWarn("E00304");
                            setMarkFlag(isMarkSuccess, 0);//标注平台未上传语音
                        } else {
                            mTryMap.put(uploadKey, --count);
                            DrLogger.d("RECORDING", "标注平台语音上传  | 重试第一次" + fileMessage + "上传:" + uploadKey);
                            toUploadMarkWavFile(isMarkSuccess, uploadKey, markFile);
                        }
                    }
                } else {
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "标注平台语音上传", "第一次" + fileMessage + "上传失败=" + uploadKey, TimeUtil.getTimeStr() + ",error=" + e);
                    //标注平台第一次语音上传失败预警
                    PaPreWarnHttpUtil.getInstance().addPreWarn("E00304");
                    setMarkFlag(isMarkSuccess, 0);//标注平台未上传语音
                }
            }
        });

    }

    /**
     * After this, both getters return null until new ids are set.
     */
    public void clearMark() {
        mMarkSessionId = null;
        mMarkIobsKey = null;
        mRemoteMarkSessionId = null;
        mRemoteMarkIobsKey = null;
    }

    public void initMark() {
        // The directory is kept only while a slot is pending (1); on an unlisted day it is always
        // deleted. Both slots are then reset to 0 regardless, so a pending state is not carried
        // over.
        if (!isUploadMark(true) && !isUploadMark(false)) {
            File markFile = new File(MARK_LOG_PATH);
            if (markFile.exists()) {
                FileUtil.deleteFile(markFile);
                DrLogger.d("RECORDING", "标注平台语音上传 | 清空文件夹");
            }
        }
        //初始化，还未上传
        setMarkFlag(true, 0);//标注平台未上传语音
        setMarkFlag(false, 0);//标注平台未上传语音
    }

    /**
     * True on a listed day while at least one slot has not started an upload.
     */
    public boolean isNeedMark() {
        return isMarkFirst(true) || isMarkFirst(false);
    }

    public String getMarkSessionId() {
        // A non-empty local id wins; otherwise the remote one is returned, which may be null.
        return TextUtils.isEmpty(mMarkSessionId) ? mRemoteMarkSessionId : mMarkSessionId;
    }

    public String getMarkIobsKey() {
        return TextUtils.isEmpty(mMarkIobsKey) ? mRemoteMarkIobsKey : mMarkIobsKey;
    }

    public void setRemoteMark(String sessionId, String iobsKey) {
        mRemoteMarkSessionId = sessionId;
        mRemoteMarkIobsKey = iobsKey;
    }

    /**
     * If both recognition switches are off, every setter is ignored even during a command.
     */
    public boolean isInBuriedPoint() {
        return (RecognitionConstants.isNeedRecognition || RecognitionConstants.isNeedRemoteRecognition)
                && isCommanding;
    }

    public void startBuriedPoint(int chapter, int index) {
        DrLogger.d("RECORDING", TAG + "开始语音埋点");
        //只有在开启了语音识别上传功能，pcm文件才有保存在本地空间
        SpeechLogger.configureWithDir(CommonConstants.asrRecognizeUpload, CommonConstants.asrRecognizeUpload, ASR_LOG_PATH);
        // Remote ids are cleared for each new command, but local mark ids survive until
        // saveBuriedPoint clears them.
        reset();
        mChapterIndex = chapter;
        commandIndex = index;
        isCommanding = true;
        mRemoteMarkSessionId = null;
        mRemoteMarkIobsKey = null;
    }

    public void stopBuriedPoint(boolean isTimedOut, String speechResponse) {
        // Runs only if the command is still open. It overwrites the code and mSaveFileKey that
        // saveBuriedPoint may have set, so the PCM is kept under the CODE_RESULT_FAIL name.
        if (isCommanding && isTimedOut) {
            mCodeRecognizeResult = CODE_RESULT_FAIL;//兜底错误码，表示语音识别失败
            String timeStr = TimeUtil.getNewTimeStr();
            String audioConfig = ",as=" + mAudioSameple + ",ac=" + mAduioChanle + ",af=" + mAduioFormat;
            String errorMsg = audioConfig + "," + speechResponse;
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别埋点", "code=" + CODE_RESULT_FAIL + ",time=" + timeStr + ",sessionId=" + mSessionId, errorMsg);
            DrLogger.d("RECORDING", TAG + "语音埋点错误码:" + CODE_RESULT_FAIL);
            mSaveFileKey = mChapterIndex + "_" + commandIndex + "_" + mSessionId + "_" + CODE_RESULT_FAIL;
            isNeedUpload = true;
        }
        SpeechLogger.configure(false, false);
        // From here on, setter calls are no-ops until the next startBuriedPoint.
        isCommanding = false;
        uploadMarkWavFile();
        File pcmFile = new File(getPcmPath());
        if (pcmFile.exists()) {
            // Example: chapter 2, command 5, session "s1", code 102 turns 2_5.pcm into
            // 2_5_s1_102.pcm. With no key, the file is deleted.
            if (!TextUtils.isEmpty(mSaveFileKey)) {
                //重命名pcm
                DrLogger.d("RECORDING", TAG + "重命名：" + pcmFile.getAbsolutePath());
                String newPath = ASR_LOG_PATH + File.separator + mSaveFileKey + ".pcm";
                pcmFile.renameTo(new File(newPath));
            } else {
                DrLogger.d("RECORDING", TAG + "删除：" + pcmFile.getAbsolutePath());
                pcmFile.delete();
            }
        }
        reset();
    }

    public String getPcmPath() {
        // Chapter 2 and command 5 give ASR_LOG_PATH/2_5.pcm. The name does not include the
        // session, so it is the same for every attempt at that command.
        String fileName = mChapterIndex + "_" + commandIndex + ".pcm";
        String pcmFilePath = ASR_LOG_PATH + File.separator + fileName;
        return pcmFilePath;
    }

    public void setSessionId(String sessionId) {
        if (isInBuriedPoint()) {
            mSessionId = sessionId;
        }
    }

    public String getBusinessNo() {
        return mBusinessNo;
    }

    public void setBusinessNo(String businessNo) {
        mBusinessNo = businessNo;
    }

    public boolean isNeedUpload() {
        return isNeedUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        isNeedUpload = needUpload;
    }

    /**
     * Records the format only during an open command; the values appear in later log entries.
     */
    public void setIsGetPcm(int audioSameple, int aduioChanle, int aduioFormat) {
        if (isInBuriedPoint()) {
            this.isGetPcm = true;
            mAudioSameple = audioSameple;
            mAduioChanle = aduioChanle;
            mAduioFormat = aduioFormat;
        }
    }

    public void setIsSendAsr() {
        if (isInBuriedPoint()) {
            this.isSendAsr = true;
        }
    }

    public void setIsAsrResult() {
        if (isInBuriedPoint()) {
            this.isAsrResult = true;
        }
    }

    public void setIsAsrError() {
        if (isInBuriedPoint()) {
            this.isAsrError = true;
        }
    }

    public void setErrorMessage(String errorMessage) {
        if (isInBuriedPoint()) {
            this.mErrorMessage = errorMessage;
        }
    }

    public void setIsAsrOut() {
        if (isInBuriedPoint()) {
            this.isAsrOut = true;
        }
    }

    public boolean needWriteLocalPcm() {
        // A local PCM is wanted only inside a command, once a session id is known and the upload
        // switch is on.
        return isInBuriedPoint() && !TextUtils.isEmpty(mSessionId) && CommonConstants.asrRecognizeUpload;
    }

    public void saveBuriedPoint() {
        DrLogger.d("RECORDING", TAG + "上传语音埋点");
        if (isInBuriedPoint()) {

            // Clearing local ids makes the getters fall back to the remote ids until
            // stopBuriedPoint's upload sets new ones.
            mMarkSessionId = null;
            mMarkIobsKey = null;
            mSaveFileKey = null;
            mCodeRecognizeResult = CODE_RESULT_SUCCESS;//兜底正确码，表示语音识别成功
            String timeStr = TimeUtil.getNewTimeStr();
            // The chain below picks the first stage that failed. For example, PCM captured,
            // request sent, isAsrOut true, no error and no result gives CODE_ASR_NULL (101). When
            // every check passes, the code stays CODE_RESULT_SUCCESS and nothing is logged.
            String audioConfig = ",as=" + mAudioSameple + ",ac=" + mAduioChanle + ",af=" + mAduioFormat;

            //判断错误类型 次序不能变
            if (!isGetPcm) {
                // Codes 99 and 100 leave mSaveFileKey null and isNeedUpload unchanged, so
                // stopBuriedPoint deletes the PCM.
                mCodeRecognizeResult = CODE_NO_GET;
                DrLogger.d("RECORDING", TAG + "语音埋点错误码:" + CODE_NO_GET);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别埋点", "code=" + CODE_NO_GET + ",time=" + timeStr + ",sessionId=" + mSessionId);
            } else if (!isSendAsr) {
                mCodeRecognizeResult = CODE_NO_SEND;
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别埋点", "code=" + CODE_NO_SEND + ",time=" + timeStr + ",sessionId=" + mSessionId, audioConfig);
                DrLogger.d("RECORDING", TAG + "语音埋点错误码:" + CODE_NO_SEND);
            } else if (!isAsrOut) {
                mCodeRecognizeResult = CODE_TIME_OUT;
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别埋点", "code=" + CODE_TIME_OUT + ",time=" + timeStr + ",sessionId=" + mSessionId, audioConfig);
                DrLogger.d("RECORDING", TAG + "语音埋点错误码:" + CODE_TIME_OUT);
                // Chapter 2, command 5 and session "s1" give "2_5_s1_103", the name
                // stopBuriedPoint later gives the PCM.
                mSaveFileKey = mChapterIndex + "_" + commandIndex + "_" + mSessionId + "_" + CODE_TIME_OUT;
                isNeedUpload = true;
            } else if (isAsrError) {
                mCodeRecognizeResult = CODE_ASR_ERROR;
                // The error message is appended directly after audioConfig, with no separator
                // between them.
                String errorMsg = audioConfig + mErrorMessage;
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别埋点", "code=" + CODE_ASR_ERROR + ",time=" + timeStr + ",sessionId=" + mSessionId, errorMsg);
                DrLogger.d("RECORDING", TAG + "语音埋点错误码:" + CODE_ASR_ERROR);
                mSaveFileKey = mChapterIndex + "_" + commandIndex + "_" + mSessionId + "_" + CODE_ASR_ERROR;
                isNeedUpload = true;
            } else if (!isAsrResult) {
                mCodeRecognizeResult = CODE_ASR_NULL;
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别埋点", "code=" + CODE_ASR_NULL + ",time=" + timeStr + ",sessionId=" + mSessionId, audioConfig);
                DrLogger.d("RECORDING", TAG + "语音埋点错误码:" + CODE_ASR_NULL);
                mSaveFileKey = mChapterIndex + "_" + commandIndex + "_" + mSessionId + "_" + CODE_ASR_NULL;
                isNeedUpload = true;
            }
        }
    }

}
