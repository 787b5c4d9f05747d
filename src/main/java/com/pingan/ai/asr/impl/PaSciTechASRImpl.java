/*
 * Adapts a streaming AsrEngine to ASRInterface. initialize() prepares a token and creates the
 * engine, then reports success or failure to the init listener on the main thread. writeAudio()
 * starts a session through prepareWriteAudio() whenever none is prepared, feeds the samples and,
 * when the buried-point singleton asks, appends them to a local PCM file. Engine callbacks parse
 * the JSON payloads and forward them to the volatile OnSpeechRecognizeListener. Begin, end, error
 * and result events are posted to the main looper, while volume changes go to a private
 * HandlerThread. mPrepared and mCanceled carry session state across start, cancel, softCancel and
 * release.
 */
package com.pingan.ai.asr.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.TimeFreqLimiter;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FileUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine.AsrEngine;
import com.garnonia.crm.sdk.speech.asr.audio.AudioType;
import com.pingan.ai.asr.ASRInitListener;
import com.pingan.ai.asr.ASRInitParams;
import com.pingan.ai.asr.ASRInterface;
import com.pingan.ai.asr.znzj.SpeechRecognizeListenerDispatcher;
import com.pingan.ai.log.SpeechRecognizeBuriedPoint;
import com.pingan.ai.speech.OcftSpeechRecognizeListener;
import com.pingan.ai.speech.impl.OnSpeechRecognizeListener;
import com.pingan.ai.token.TechSDKTokenHelper;

import app.speech.log.SpeechLogger;

import java.io.File;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于AsrEngine的流式语音识别实现
 */

public final class PaSciTechASRImpl implements ASRInterface {

    // ############################################ Variables ############################################
    private final Context mContext;
    private final ASRInitListener mASRInitListener;
    private final boolean mIsPrdEnv;
    /**
     * Main-looper handler that receives begin, end, error and result events plus the init listener
     * outcome, so those callbacks run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Worker thread started in the constructor and quit in release(). Volume updates are posted to
     * it through mThreadHandler, so they never queue behind main-thread work.
     */
    private HandlerThread mHandlerThread;
    private Handler mThreadHandler;
    private AsrEngine mAsrEngine;
    /**
     * Set from outside and read inside callbacks and posted runnables. Each runnable re-checks it
     * for null because it may be cleared between posting and running.
     */
    private volatile OnSpeechRecognizeListener mOnSpeechRecognizeListener;
    /**
     * Set by cancelAudio/softCancel so repeated cancels do nothing. It is cleared again by
     * prepareWriteAudio or releaseAsrEngine.
     */
    private volatile boolean mCanceled;
    /**
     * True from a successful start2 until cancel, softCancel or release. writeAudio uses it to
     * decide whether a new session must be started.
     */
    private volatile boolean mPrepared;
    private final TimeFreqLimiter mVolumeChangeLimiter = new TimeFreqLimiter(1000);
    private final TimeFreqLimiter mEmptyTextLimiter = new TimeFreqLimiter(1000);
    private final TimeFreqLimiter mWriteEmptyDataLimiter = new TimeFreqLimiter(1000);
    private final TimeFreqLimiter mWriteSnrgeDataLimiter = new TimeFreqLimiter(1000);  // 打印信噪比日志的频率
    /**
     * The span is multiplied by the long 1000L, giving the same scale as the 1000 used by the
     * other limiters; the long arithmetic keeps a large span from overflowing int.
     */
    private final TimeFreqLimiter mLowNoiseTimeLimiter = new TimeFreqLimiter(CommonConstants.asrLowNoiseSpan * 1000L);  // 噪音过大提示的频率
    private String mBusinessNo;
    /**
     * Recreated each session by prepareWriteAudio, which deletes any old file at that path.
     * writeAudio then appends raw samples to it.
     */
    private File mPcmFile;
    /**
     * Counts consecutive throttled volume samples at or below asrLowVolumeValue. It is reset on
     * speech begin, speech end and error.
     */
    private int mLowVolumeCount = 0; // 连续低音量计数

    /**
     * Keeps the application context rather than the caller's. It starts the worker thread at once,
     * so mThreadHandler exists until release() quits it.
     */
    public PaSciTechASRImpl(Context context, ASRInitParams params, ASRInitListener asrInitListener) {
        this.mContext = context.getApplicationContext();
        this.mASRInitListener = asrInitListener;
        // Defaults to false when the key is absent. The flag is only used to choose the
        // environment passed to the token helper.
        this.mIsPrdEnv = params.getBoolean("isPrdEnv", false);
        mHandlerThread = new HandlerThread("PaSciTechASRImpl");
        mHandlerThread.start();
        mThreadHandler = new Handler(mHandlerThread.getLooper());
    }

    // ############################################ Engine Callback ############################################
    private IEngineCallback mEngineCallback = new IEngineCallback() {

        // Stores the request id as the tracking session id and restarts low-volume counting. Only
        // OcftSpeechRecognizeListener receives onRecognizeBegin; the instanceof check also fails
        // when the listener has been cleared.
        @Override
        public void onBeginOfSpeech(String requestId) {
            SpeechRecognizeBuriedPoint.getInstance().setSessionId(requestId);
            DrLogger.d("AUDIO_VIDEO", "[ASR] onBeginOfSpeech | " + "sessionId = " + requestId);
            mLowVolumeCount = 0;
            if (mOnSpeechRecognizeListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnSpeechRecognizeListener instanceof OcftSpeechRecognizeListener) {
                            ((OcftSpeechRecognizeListener) mOnSpeechRecognizeListener).onRecognizeBegin();
                        }
                    }
                });
            }
        }

        @Override
        public void onEndOfSpeech(String requestId, String endReason, Throwable throwable) {
            DrLogger.d("AUDIO_VIDEO", "[ASR] onEndOfSpeech | sessionId = " + requestId + ", desc = " + endReason);
            // Clears the low-volume run so a quiet tail of one utterance doesn't count toward the
            // next.
            mLowVolumeCount = 0;
            if (mOnSpeechRecognizeListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnSpeechRecognizeListener != null) {
                            mOnSpeechRecognizeListener.onEosEnd();
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final String requestId, final int errorCode, final String errorDesc) {
            // 记录异常,准备上报
            RecordTrack.recordError("语音识别出错");
            // The upload record carries the business number and session id, so the engine's error
            // code can be matched to a business flow.
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别出错",
                    "[ASR]语音识别出错", "time = " + TimeUtil.getTimeStr() + ", businessNo = " + mBusinessNo + ", sessionId = "
                            + requestId + ", code = " + errorCode + ", desc = " + errorDesc);
            SpeechRecognizeBuriedPoint.getInstance().setIsAsrOut();
            SpeechRecognizeBuriedPoint.getInstance().setIsAsrError();
            SpeechRecognizeBuriedPoint.getInstance().setErrorMessage(",error=" + errorCode + ",desc=" + errorDesc);
            mLowVolumeCount = 0;
            if (mOnSpeechRecognizeListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnSpeechRecognizeListener != null) {
                            mOnSpeechRecognizeListener.onError(requestId, errorCode, errorDesc);
                        }
                    }
                });
            }
        }

        // Needs "text", "vadStartTime", "vadEndTime" and "pgs" in the payload. A missing "pgs"
        // makes getString throw, and then the whole result is dropped after an upload log.
        @Override
        public void onResult(final String requestId, final String partialResult, final boolean isFinal) {
            PaLogger.d("ASR:识别结果:" + partialResult);
            SpeechRecognizeBuriedPoint.getInstance().setIsAsrOut();
            if (mOnSpeechRecognizeListener != null) {
                final String text;
                String vadStartTime;
                String vadEndTime;
                // Raw, insertion-ordered set that drops duplicate hypotheses. It stays null unless
                // both pgs and CommonConstants.ASR_TOPN equal "1".
                final LinkedHashSet nBestList;
                final long duration;
                try {
                    JSONObject jsonObject = new JSONObject(partialResult);
                    text = jsonObject.optString("text");
                    vadStartTime = jsonObject.optString("vadStartTime");
                    vadEndTime = jsonObject.optString("vadEndTime");

                    String pgs = jsonObject.getString("pgs");
                    String asrTopn = CommonConstants.ASR_TOPN;
                    //  选取前N个
                    LinkedHashSet tempNBest = null;
                    if ("1".equals(pgs) && "1".equals(asrTopn)) {
                        tempNBest = new LinkedHashSet();
                        String nBest = jsonObject.optString("nbest");
                        if (!TextUtils.isEmpty(nBest)) {
                            // "nbest" holds a JSON string that is parsed a second time. Once it is
                            // non-empty, a missing "hyps" array or "hyp" key throws and drops the
                            // result.
                            JSONObject nBestObj = new JSONObject(nBest);
                            JSONArray hypsArr = nBestObj.getJSONArray("hyps");
                            for (int i = 0; i < hypsArr.length(); i++) {
                                JSONObject hypsObj = hypsArr.getJSONObject(i);
                                String hyp = hypsObj.getString("hyp");
                                // Empty hypotheses are skipped, so the set can be empty but
                                // non-null.
                                if (!TextUtils.isEmpty(hyp)) {
                                    tempNBest.add(hyp);
                                }
                            }
                        }
                    }

                    // Copied into a final variable so the posted runnable can capture it.
                    nBestList = tempNBest;

                    long time = 0;
                    try {
                        // Duration in milliseconds from VAD seconds: with vadStartTime "0.5" and
                        // vadEndTime "2.75" it is (2.75 - 0.5) * 1000 = 2250. A missing time gives
                        // "", parseFloat throws, and the duration stays 0.
                        time = (long) ((Float.parseFloat(vadEndTime) - Float.parseFloat(vadStartTime)) * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    duration = time;
                } catch (JSONException e) {
                    DrLogger.d("AUDIO_VIDEO", "[ASR] onResult | 解析result出错: " + e);
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别解析", "语音识别解析出错",
                            "time = " + TimeUtil.getTimeStr() + ", businessNo = " + mBusinessNo + ", sessionId = "
                                    + requestId + ", error = " + e.getMessage());
                    return;
                }
                // Results with empty text never reach the listener; they are only logged, at the
                // limiter's rate.
                if (!TextUtils.isEmpty(text)) {
                    SpeechRecognizeBuriedPoint.getInstance().setIsAsrResult();
                    DrLogger.d("AUDIO_VIDEO", "[ASR] onResult | " + "sessionId = " + requestId + ", isFinal = "
                            + isFinal + ", result = " + partialResult);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnSpeechRecognizeListener != null) {
                                // Every non-empty result is delivered as a partial with "1" or "0"
                                // for finality and the duration as a string. Final results are
                                // also delivered once more through onRecognizerResult.
                                mOnSpeechRecognizeListener.onRealRecognizerResult(text, isFinal ? "1" : "0",
                                        duration + "", nBestList);
                                if (isFinal) {
                                    mOnSpeechRecognizeListener.onRecognizerResult(text);
                                }
                            }
                        }
                    });
                } else {
                    if (mEmptyTextLimiter.checkTime()) {
                        DrLogger.d("AUDIO_VIDEO", "[ASR] onResult | 识别内容为空, result = " + partialResult);
                    }
                }
            }
        }

        // Runs only for OcftSpeechRecognizeListener and shows its toast directly on the callback
        // thread. The payload must hold a "property" JSON string containing "snr_ge". Any parse
        // failure is logged and ignored.
        @Override
        public void onExtendResult(String requestId, String partialExtendResult, String finalExtendResult) {
            PaLogger.d("onExtendResult, sessionId = " + requestId + ", result = " + partialExtendResult
                    + ", resultTime = " + finalExtendResult);
            if (mOnSpeechRecognizeListener instanceof OcftSpeechRecognizeListener) {
                try {
                    JSONObject object = new JSONObject(partialExtendResult);
                    String property = object.getString("property");
                    if (!TextUtils.isEmpty(property)) {
                        JSONObject json = new JSONObject(property);
                        String snrge = json.getString("snr_ge");
                        // An empty snr_ge string returns early. A missing key makes getString
                        // throw, which the catch below handles.
                        if (TextUtils.isEmpty(snrge)) {
                            return;
                        }
                        // The same key is read again, this time as a number for the threshold
                        // test.
                        double value = json.getDouble("snr_ge");
                        if (mWriteSnrgeDataLimiter.checkTime()) { // 低频率输出日志
                            DrLogger.d("AUDIO_VIDEO", "onExtendResult,snrGe:" + value);
                        }
                        double asrLowNoiseValue = CommonConstants.asrLowNoiseValue;
                        if (asrLowNoiseValue != 0) {
                            // The check is off when asrLowNoiseValue is 0, and a reading of 0
                            // never counts. With a threshold of 10, a value of 6.5 shows the toast
                            // unless one was shown within the noise span.
                            if (value != 0 && value < asrLowNoiseValue && mLowNoiseTimeLimiter.checkTime()) { // 频率
                                PAFFToast.showCenter("噪音过大，请保持环境安静。");
                                DrLogger.d("AUDIO_VIDEO", "[ASR] onNoise | " + "value = " + value
                                        + ", sessionId = " + requestId);
                            }
                        }
                    }
                } catch (JSONException e) {
                    DrLogger.d("AUDIO_VIDEO", "[ASR] onExtendResult | 解析onExtendResult出错: " + e);
                }
            }
        }

        @Override
        public void onVolumeChanged(final String requestId, final int value) {
            // Every value is forwarded to the listener on the worker thread. Low-volume counting
            // and logging only see the samples that pass mVolumeChangeLimiter.
            if (mOnSpeechRecognizeListener != null) {
                if (mThreadHandler != null) {
                    mThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnSpeechRecognizeListener != null) {
                                mOnSpeechRecognizeListener.onVolumeChanged(value);
                            }
                        }
                    });
                }
                if (mVolumeChangeLimiter.checkTime()) {  // 音量改变打印频率 频率
                    //分贝低提示
                    if (mOnSpeechRecognizeListener instanceof OcftSpeechRecognizeListener) {
                        if (value <= CommonConstants.asrLowVolumeValue) {
                            mLowVolumeCount++;
                        } else {
                            mLowVolumeCount = 0;
                        }
                        // Equality rather than >= makes the toast fire once per quiet run. With
                        // asrLowVolumeTime 3, the third throttled low sample shows it, and a
                        // fourth low sample (count 4) does not; only a louder sample or a begin,
                        // end or error event resets the count.
                        if (mLowVolumeCount == CommonConstants.asrLowVolumeTime) {
                            PAFFToast.showCenter("音量过小，请大声回复");
                        }
                    }
                    DrLogger.d("AUDIO_VIDEO", "[ASR] onVolumeChanged | " + "value = " + value + ", sessionId = "
                            + requestId);
                }
            }
        }
    };

    // ############################################ Private Functions ############################################

    /**
     * 准备ASR引擎
     */
    private void prepareAsrEngine() {
        // The engine is created only once, as a stream engine taking 16 kHz 16-bit audio. Calling
        // this again reuses it and reports onSuccess again.
        if (mAsrEngine == null) {
            DrLogger.d("AUDIO_VIDEO", "[ASR] prepareAsrEngine");
            mAsrEngine = AsrEngine.create(AsrEngine.ASREngineType.STREAM, null, AudioType.FORMAT_16K_16bit, mEngineCallback);
        }
        // The outcome is posted to the main thread. Failure is reported only when AsrEngine.create
        // returned null.
        if (mASRInitListener != null) {
            if (mAsrEngine != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mASRInitListener.onSuccess();
                    }
                });
            } else {
                DrLogger.d("AUDIO_VIDEO", "[ASR] prepareAsrEngine | AsrEngine.createEngine return null");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mASRInitListener.onFailure(new Exception("初始化失败"));
                    }
                });
            }
        }
    }

    /**
     * 准备token
     */
    private void prepareToken() {
        TechSDKTokenHelper.prepareToken(mContext, mIsPrdEnv);
    }

    /**
     * 释放ASR引擎
     */
    private void releaseAsrEngine() {
        // Uses the class-wide lock that writeAudio also takes, so the engine can't be nulled while
        // samples are being fed. The lock is shared by every instance of this class.
        synchronized (PaSciTechASRImpl.class) {
            if (mAsrEngine != null) {
                DrLogger.d("AUDIO_VIDEO", "[ASR] releaseAsrEngine");
                // Cancels before dropping the reference. The flags are reset so a newly created
                // engine starts unprepared and cancellable.
                mAsrEngine.cancel();
                mAsrEngine = null;
                mPrepared = false;
                mCanceled = false;
            }
        }
    }

    // ############################################ Public Functions ############################################

    /**
     * 取消当前的语音识别
     */
    @Override
    public void cancelAudio() {
        // Acts only on a prepared, not yet cancelled session. It stops the engine but keeps it, so
        // a later prepareWriteAudio can start a new session on the same engine.
        if (mAsrEngine != null && !mCanceled) {
            if (mPrepared) {
                mCanceled = true;
                mPrepared = false;
                mAsrEngine.stop();
                DrLogger.d("AUDIO_VIDEO", "[ASR] cancelAudio");
            }
        }
    }

    /**
     * 初始化
     */
    @Override
    public void initialize() {
        // Prepares the token first, then creates the engine.
        prepareToken();
        prepareAsrEngine();
    }

    /**
     * ASR引擎是否准备就绪
     *
     * @return ASR引擎是否准备就绪
     */
    @Override
    public boolean isPrepared() {
        // True only while an engine exists and a session has been started.
        return mAsrEngine != null && mPrepared;
    }

    @Override
    public void prepareWriteAudio() {
        // Starts a session only for OcftSpeechRecognizeListener, using VAD times from
        // CommonConstants. Other listeners have to call the overload with their own params.
        if (mOnSpeechRecognizeListener instanceof OcftSpeechRecognizeListener) {
            EngineParams params = new EngineParams();
            params.setVadStartTime(CommonConstants.asrVadStartTime);
            params.setVadEndTime(CommonConstants.asrVadEndTime);
            prepareWriteAudio(params);
        }
    }

    @Override
    public void prepareWriteAudio(EngineParams params) {
        // Cleared before the engine check so cancelAudio and softCancel work again for the new
        // session.
        mCanceled = false;
        if (mAsrEngine != null) {
            // Conversation listeners save recordings to the mark path only when marking is needed.
            // Any other listener never saves, and may configure SpeechLogger with the risk path,
            // using the same logging flag for both arguments.
            if (mOnSpeechRecognizeListener instanceof OcftSpeechRecognizeListener) { // 普通对话语音识别上传
                if (SpeechRecognizeBuriedPoint.getInstance().isNeedMark()) {
                    DrLogger.d("AUDIO_VIDEO", "标注平台语音上传 | 标注");
                    params.setSaveRecordFileFolderPath(SpeechRecognizeBuriedPoint.MARK_LOG_PATH);
                } else {
                    DrLogger.d("AUDIO_VIDEO", "标注平台语音上传 | 不标注");
                    params.setSaveRecordFileFolderPath(null);
                }
            } else {
                DrLogger.d("AUDIO_VIDEO", "标注平台语音上传 | 风险语音识别不标注");
                params.setSaveRecordFileFolderPath(null);
                if (!TextUtils.isEmpty(CommonConstants.riskAsrPath)) { // ASR日志
                    boolean asrLog = CommonConstants.riskRecognizeAsrLog;
                    SpeechLogger.configureWithDir(asrLog, asrLog, CommonConstants.riskAsrPath);
                }
            }
            params.setOpenDecibel(true); //  开启分贝返回
            params.setSceneID("fuer_sl"); // 场景标识
            params.setFastClickTime(1); // 设置快点时间
            // 每次都需要删除旧的pcm文件
            mPcmFile = new File(SpeechRecognizeBuriedPoint.getInstance().getPcmPath());
            if (mPcmFile.exists()) {
                mPcmFile.delete();
            }

            // mPrepared is set only after start2 returns, so an exception from start2 leaves the
            // session unprepared.
            mAsrEngine.start2(params);
            mPrepared = true;
            DrLogger.d("AUDIO_VIDEO", "[ASR] prepareWriteAudio params");
        }
    }

    @Override
    public void release() {
        // Releases the engine under the lock first, then drops pending main and worker runnables,
        // then quits the worker thread. Volume updates posted after this no longer run.
        releaseAsrEngine();
        mHandler.removeCallbacksAndMessages(null);
        if (mThreadHandler != null) {
            mThreadHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    @Override
    public void setBusinessNo(String businessNo) {
        // Kept for the error and parse-failure upload logs and passed on to the tracking
        // singleton.
        mBusinessNo = businessNo;
        SpeechRecognizeBuriedPoint.getInstance().setBusinessNo(mBusinessNo);
    }


    /**
     * Only stored and returned here; it is supplied through setDispatcher.
     */
    private SpeechRecognizeListenerDispatcher dispatcher;

    @Override
    public SpeechRecognizeListenerDispatcher dispatcher() {
        return dispatcher;
    }

    public void setDispatcher(SpeechRecognizeListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void setOnSpeechRecognizeListener(OnSpeechRecognizeListener listener) {
        DrLogger.d("AUDIO_VIDEO", "[ASR] setOnSpeechRecognizeListener | listener = " + listener);
        // A volatile write, so runnables that are already posted read the new listener, or null,
        // when they run.
        mOnSpeechRecognizeListener = listener;
    }

    @Override
    public void softCancel() {
        // Same guard as cancelAudio, but calls release() on the engine instead of stop().
        // mAsrEngine stays non-null, so a later prepareWriteAudio calls start2 on the same object.
        if (mAsrEngine != null && !mCanceled) {
            if (mPrepared) {
                mCanceled = true;
                mPrepared = false;
                mAsrEngine.release();
                DrLogger.d("AUDIO_VIDEO", "[ASR] softCancel");
            }
        }
    }

    @Override
    public void stopWriteAudio() {

    }

    @Override
    public void writeAudio(byte[] samples) {
        // Null or empty input is only logged, at the limiter's rate, and is still passed on to
        // feedAudio below.
        if (samples == null || samples.length == 0) {
            if (mWriteEmptyDataLimiter.checkTime()) {
                DrLogger.d("AUDIO_VIDEO", "[ASR] writeAudio | data == null or data.length == 0");
            }
        }
        // Holds the class lock that releaseAsrEngine also takes, so feeding and releasing can't
        // interleave.
        synchronized (PaSciTechASRImpl.class) {
            if (mAsrEngine != null) {
                // Starts a session on the first write after initialization, cancel or softCancel.
                // The start runs inside the lock.
                if (!mPrepared) {
                    prepareWriteAudio();
                }
                SpeechRecognizeBuriedPoint.getInstance().setIsSendAsr();
                mAsrEngine.feedAudio(samples);
                try {
                    // The PCM copy is appended only when tracking asks for it. Write errors are
                    // logged and swallowed so audio feeding goes on.
                    if (SpeechRecognizeBuriedPoint.getInstance().needWriteLocalPcm()) {
                        FileUtil.writeBytes(mPcmFile, samples, true);
                    }
                } catch (Exception e) {
                    DrLogger.d("AUDIO_VIDEO", "[ASR] writeAudio | save pcm error");
                }
            }
        }
    }

    @Override
    public Handler getThreadHandler() {
        // Exposes the worker handler on which listener volume callbacks run.
        return mThreadHandler;
    }
}
