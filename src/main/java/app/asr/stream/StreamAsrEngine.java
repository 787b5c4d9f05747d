/*
 * Runs a streaming speech-recognition session over HTTP, and create keeps the latest engine in a
 * static field. start2 starts a HandlerThread whose looper serves two handlers: workHandler passes
 * begin, upload, end, result and end-of-speech messages to sendRequest, and timerHandler passes
 * the one-second front and back endpoint ticks to handleTimer. feedAudio appends captured audio to
 * pendingAudio. Each SESSION_IN step sends a chunk of that audio, optionally Speex-encoded and
 * also appended as PCM to a local file, then queues the next step when its reply comes back.
 * Replies become onResult calls on the main looper, and a session ends either through SESSION_END
 * and msgEndOfSpeech or through one of the cancel paths, which differ in how much they clean up.
 */
package app.asr.stream;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.LibLoader;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine.AsrEngine;
import com.garnonia.crm.sdk.speech.asr.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.Speex;

import sdk.speech.recorder.PARecorderManager;

import app.sdk.util.ClickThrottle;
import app.sdk.util.DeviceInfo;
import app.sdk.util.SpfUtils;
import app.sdk.util.WavWriter;

import app.speech.log.SpeechLogger;
import app.speech.util.HttpRequester;
import app.speech.util.ProgressHelper;
import app.speech.util.ResultCallback;

import app.voice.auth.AuthManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流式识别
 */

public class StreamAsrEngine
    extends AsrEngine {

    /**
     * Sample rate and sample width of the fed audio. When null, the code assumes 16-bit samples
     * for volume and a format of 16000 in requests, and it writes no WAV at session end.
     */
    public AudioType audioType;

    /**
     * Request id of the running session, set by start2. reportError, stop, the rapid-start and
     * token-failure paths and msgEndOfSpeech clear it to empty, and sendRequest drops every
     * message while it is empty.
     */
    public String sessionId;

    /**
     * Latest engine built by create; create cancels it before building the next one, and cancel
     * clears it.
     */
    public static StreamAsrEngine instance;

    /**
     * Thread whose looper runs both workHandler and timerHandler, so request handling and
     * countdown ticks never run at the same time. start2 replaces it for each session, and most
     * posting paths check isAlive first.
     */
    public HandlerThread noticeThread;

    /**
     * Runs sendRequest through SendHandlerCallback. Clearing its queue drops pending SESSION_IN
     * reposts and retries but leaves timer ticks in place, because Android's
     * removeCallbacksAndMessages removes only messages aimed at the handler it is called on.
     */
    public Handler workHandler;

    /**
     * Carries onResult calls over to the main looper.
     */
    public Handler mainHandler;

    /**
     * Runs handleTimer through TimerHandlerCallback, on the same looper as workHandler.
     */
    public Handler timerHandler;

    /**
     * A retry is made while retryCount <= netRetryTimes, so with 5 the failures numbered 1 to 6
     * are retried and the seventh in a row is reported. start2 overwrites it from params.
     */
    public int netRetryTimes = 5;

    /**
     * Upper bound on one SESSION_IN chunk: 15360 bytes normally. Every retry path cuts it to 3840,
     * and the next successful SESSION_IN reply restores it.
     */
    public int maxChunkSize = 15 * 1024;//最大发送包大小

    /**
     * Failures in a row, shared by the token, begin and SESSION_IN retry paths. A begin,
     * SESSION_IN or SESSION_END reply that arrives at all sets it back to 0; a successful token
     * fetch does not.
     */
    public int retryCount = 0;

    /**
     * Set by start2 and allowed to be null, in which case countdowns use 5 ticks, the encoding is
     * pcm and nothing is recorded to file.
     */
    public EngineParams params;

    public Activity activity;

    public IEngineCallback callback;

    public static Speex speex;

    /**
     * Audio fed but not yet sent. feedAudio appends at the tail, takeChunk removes from the head,
     * a failed upload puts its chunk back at the head, and start2 and every cancel path empty it.
     */
    public byte[] pendingAudio = new byte[0];

    /**
     * Bytes at the head of pendingAudio already written to the recording file: a chunk put back
     * for a retry is not written again.
     */
    public int savedAhead;

    /**
     * Holds the format (the sample rate, or 16000 without audioType), the fixed zh_cn language and
     * the params encoding (pcm without params). sendRequest refills it before every request.
     */
    public Map<String, Object> asrParams = new HashMap<>();

    /**
     * Remaining one-second back-endpoint ticks. handleTimer ends or restarts the session when it
     * reaches 0, and a vad_start result refills it from vadEndTimeout.
     */
    public AtomicInteger backTickCount = new AtomicInteger(5);//后断点倒计次数

    public AtomicInteger frontTickCount = new AtomicInteger(5);//前端点倒计次数

    /**
     * Number of the last SESSION_IN, sent as voicePkgSeq starting from 1; the begin and end
     * messages reset it to 0.
     */
    public AtomicInteger sessionInSeq = new AtomicInteger(0);//sessionin次数

    /**
     * Set by the hard cancel paths. While it is true, msgSessionIn returns at once, which ends the
     * upload chain; only a new SESSION_BEGIN clears it.
     */
    public boolean cancelled = false;
    /**
     * Value that backTickCount is refilled with after vad_start and in keep-recognise mode.
     */
    public int vadEndTimeout = 0;
    public ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Time of the last SESSION_BEGIN, used only for the timing logs in handleSessionEnd.
     */
    public long sessionStartTime = 0;
    /**
     * Set by release. SESSION_IN then sends leftover audio even when it is below 3840 bytes and,
     * once pendingAudio is empty, sends SESSION_END instead of polling for more.
     */
    public boolean softCancelled = false;
    /**
     * These become true when the configured start or end time is 0 or less, and handleTimer then
     * ignores that countdown; start2 leaves both unchanged when params is null.
     */
    public boolean noFrontTick = false;
    public boolean noBackTick = false;
    /**
     * SESSION_IN requests posted and not yet answered; msgSessionEnd waits for this to reach 0
     * before sending SESSION_END.
     */
    public AtomicInteger pendingRequests = new AtomicInteger(0);

    public StreamAsrEngine(AudioType audioType, IEngineCallback callback) {

        this.callback = callback;
        this.audioType = audioType;
    }

    /**
     * Loads the two native libraries only through the auth manager's custom loader when there is
     * one, and otherwise just logs. A loading Exception is logged, not thrown. The shared static
     * Speex encoder is fetched after the new engine is stored, so a later cancel on any engine
     * frees it for all of them.
     */
    public static synchronized StreamAsrEngine create(Activity activity,
                                                      AudioType audioType,
                                                      IEngineCallback callback) {

        // The previous engine is torn down fully, including its thread and the shared Speex
        // encoder, before the new one is built.
        if (null != instance) {
            instance.cancel();
        }

        LibLoader loader = AuthManager.getInstance().getLibLoader();
        try {
            if(loader != null) {
                loader.loadLibrary("paic_asr_new");
                SpeechLogger.debug("loadLibrary", "customLoader加载paic_asr_new");
            } else {
                SpeechLogger.debug("loadLibrary", "normal加载paic_asr_new");
            }
        } catch (Exception e) {
            SpeechLogger.error("AsrStreamEngine", "加载paic_asr_new" + e.toString());
        }

        try {
            if (loader != null) {
                loader.loadLibrary("speexso");
                SpeechLogger.debug("loadLibrary", "customLoader加载speexso");
            } else {
                SpeechLogger.debug("loadLibrary", "normal加载speexso");
            }
        } catch (Exception e) {
            SpeechLogger.error("AsrStreamEngine", "加载speexso" + e.toString());
        }

        instance = new StreamAsrEngine(audioType, callback);

        speex = Speex.getInstance();

        return instance;
    }

    // 供BeginCallback等类访问引擎状态的静态方法
    public static Handler getTimerHandler(StreamAsrEngine engine) {
        return engine.timerHandler;
    }

    /**
     * Static bridges that let BeginCallback and BeginRetryTask reach the engine's state and
     * methods from their own classes.
     */
    public static void callCancelNow(StreamAsrEngine engine) {
        engine.cancelNow();
    }

    public static void reportError(StreamAsrEngine engine, String requestId, int code, String message, Throwable throwable) {
        engine.reportError(requestId, code, message, throwable);
    }

    public static HandlerThread getNoticeThread(StreamAsrEngine engine) {
        return engine.noticeThread;
    }

    public static Handler getWorkHandler(StreamAsrEngine engine) {
        return engine.workHandler;
    }

    public static int getRetryCount(StreamAsrEngine engine) {
        return engine.retryCount;
    }

    public static int setRetryCount(StreamAsrEngine engine, int retryCount) {
        engine.retryCount = retryCount;
        return retryCount;
    }

    /**
     * Returns the count before the increment, as the postfix operator does.
     */
    public static int incrementRetryCount(StreamAsrEngine engine) {
        return engine.retryCount++;
    }

    public static int getNetRetryTimes(StreamAsrEngine engine) {
        return engine.netRetryTimes;
    }

    public static int setMaxChunkSize(StreamAsrEngine engine, int maxChunkSize) {
        engine.maxChunkSize = maxChunkSize;
        return maxChunkSize;
    }

    public static IEngineCallback getCallback(StreamAsrEngine engine) {
        return engine.callback;
    }

    public static EngineParams getParams(StreamAsrEngine engine) {
        return engine.params;
    }


    /**
     * 计算音量或分贝
     *
     * @param buffer       音频数据
     * @param numberOfRead 音频数据长度
     * @return 分贝数
     */
    public final int calculateVolume(byte[] buffer, int numberOfRead) {

        // The audio is read as 16-bit little-endian when audioType is null or reports two bytes
        // per sample, and as 8-bit otherwise; the loop steps one sample at a time and sums
        // magnitudes.
        boolean isPCM16Bit = audioType == null || audioType.getByteCount() == 2;

        long v = 0;

        for (int i = 0; i < numberOfRead; i += isPCM16Bit ? 2 : 1) {

            int tem;

            if (isPCM16Bit) {

                tem = (buffer[i] & 0xff) + ((buffer[i + 1] & 0xff) << 8);

                // Folds negative 16-bit samples to a positive magnitude: 0xFFFF becomes 0 and
                // 0x8000 becomes 32767.
                if (tem >= 32768) {

                    tem = 65535 - tem;
                }
            } else {

                tem = buffer[i] & 0xff;

                // 8-bit values above 128 fold the same way, so 255 becomes 1.
                if (tem > 128) {

                    tem = 256 - tem;
                }
            }

            v += tem;
        }

        // Doubling the sum and dividing by the byte count gives the mean magnitude per 16-bit
        // sample. For example, two samples of 1000 and 3000 in 4 bytes give 8000 / 4 = 2000, and
        // 20·log10(2000) ≈ 66.0 returns 66. For 8-bit audio the same steps give twice the mean.
        float valueSum = v * 2.0F;
        float avgAmplitude = valueSum / numberOfRead;

        int volumeDB = (int) Math.round(20.0 * Math.log10(Math.round(avgAmplitude)));

        return volumeDB;
    }

    /**
     * Hard cancel that still closes the session on the server. It stops uploads and countdowns,
     * drops unsent audio and releases audio focus. Then, if a session id exists and the thread is
     * alive, it queues SESSION_END through the work handler. A finished front countdown calls it,
     * and so does a finished back countdown outside keep-recognise mode.
     */
    public synchronized void cancelWithNotice() {

        cancelled = true;

        if (null != workHandler) {

            // Clearing the work queue first drops queued uploads and retries, so the SESSION_END
            // queued below is the next request sent.
            workHandler.removeCallbacksAndMessages(null);
        }

        SpeechLogger.error("cancel", "call asrStream cancel method");
        if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
            this.callback.onLogInfo(sessionId + "", "call asrStream cancel method");
        }

        if (timerHandler != null) {

            timerHandler.removeMessages(msgFrontTick);

            if (null != timerHandler) {

                timerHandler.removeMessages(msgBackTick);
            }
        }


        if (null != timerHandler) {

            timerHandler.removeCallbacksAndMessages(null);
        }

        pendingAudio = new byte[0];

        setAudioFocus(AuthManager.getInstance().getContext(), false);

        // With no session id there is nothing to close on the server, and the method stops after
        // the local cleanup.
        if (TextUtils.isEmpty(sessionId)) {

            return;
        }

        if (null == noticeThread || !noticeThread.isAlive()) {

            if (noticeThread == null) {

                SpeechLogger.error("AsrStreamEngine", "mNoticeThread==null。");
            }

            return;
        }

        // The runnable sends SESSION_END on the work thread. That handler clears the work queue
        // again and waits up to about five seconds for unanswered uploads before posting the end
        // request.
        workHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (null != workHandler) {

                    try {

                        Message msg = Message.obtain(workHandler, msgSessionEnd, sessionId);

                        if (null != msg) {

                            msg.sendToTarget();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }, 0);
    }

    /**
     * Does the same local stop as cancelWithNotice but leaves the work queue alone and sends no
     * SESSION_END. BeginCallback calls it on a refused or unreadable begin reply, before reporting
     * the error.
     */
    public final synchronized void cancelNow() {

        cancelled = true;

        SpeechLogger.error("cancel", "call asrStream cancel method");
        if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
            this.callback.onLogInfo(sessionId + "", "cancelcall asrStream cancel method");
        }
        if (timerHandler != null) {

            timerHandler.removeMessages(msgFrontTick);

            if (null != timerHandler) {
                timerHandler.removeMessages(msgBackTick);
            }
        }

        if (null != timerHandler) {

            timerHandler.removeCallbacksAndMessages(null);
        }

        pendingAudio = new byte[0];

        setAudioFocus(AuthManager.getInstance().getContext(), false);
    }

    /**
     * Returns a new array holding buffer1 followed by buffer2, so 3 + 2 bytes give 5. If either
     * argument is null, the result is empty and the other buffer's bytes are lost as well.
     */
    public final byte[] concatBytes(byte[] buffer1, byte[] buffer2) {

        if (null == buffer1 || null == buffer2) {

            return new byte[0];
        }

        byte[] byte3 = new byte[buffer1.length + buffer2.length];
        System.arraycopy(buffer1, 0, byte3, 0, buffer1.length);
        System.arraycopy(buffer2, 0, byte3, buffer1.length, buffer2.length);

        return byte3;
    }

    /**
     * true asks for transient focus on the music stream, so background playback pauses during
     * recognition; false abandons focus. Both calls pass a null listener, and nothing happens
     * without a context or an AudioManager.
     */
    public final void setAudioFocus(Context context, boolean isMuteBackgroundMusic) {

        if (null == context) {

            return;
        }

        AudioManager audioManager = (AudioManager) context
            .getSystemService(Context.AUDIO_SERVICE);

        if (null == audioManager) {

            return;
        }

        if (isMuteBackgroundMusic) {

            audioManager
                .requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {

            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * 取出前position个字节用于发送，其余留在pendingAudio
     */
    public final synchronized byte[] takeChunk(byte[] bytes, int position) {

        byte[] results;

        // With 20000 bytes and position 15360, the first 15360 bytes are returned and the last
        // 4640 remain in pendingAudio. If either copy throws, an empty array is returned and
        // pendingAudio keeps its old contents.
        try {

            results = Arrays.copyOfRange(bytes, 0, position);

            pendingAudio = Arrays.copyOfRange(bytes, position, bytes.length);

            return results;
        } catch (Exception e) {

            return new byte[0];
        }
    }

    // Handler消息类型
    public final int msgSessionIn = 7;
    /**
     * Codes 10 and 11 are sent only to timerHandler and handled by handleTimer; the other codes go
     * to workHandler and sendRequest.
     */
    public final int msgSessionEnd = 8;
    public final int msgSessionBegin = 9;
    public final int msgBackTick = 10;
    public final int msgFrontTick = 11;
    public final int msgResult = 12;
    public final int msgEndOfSpeech = 13;

    /**
     * Each tick lowers a counter and reposts itself one second later while the counter stays above
     * 0. A front countdown started with vadStartTime 5 ticks at 0, 1, 2, 3 and 4 seconds, reading
     * 4, 3, 2, 1 and 0, and ends the session through cancelWithNotice on the last tick. The back
     * countdown runs the same way, except that in keep-recognise mode it calls
     * onSilenceNodeNotification and starts again from vadEndTimeout.
     */
    public final void handleTimer(Message msg) {

        switch (msg.what) {

            case msgBackTick:

                if (noBackTick) {

                    return;
                }
                this.backTickCount.decrementAndGet();
                SpeechLogger.error("AsrStreamEngine",
                    this.backTickCount.get() + "    后端点倒数次数");
                if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
                    this.callback.onLogInfo(sessionId + "", backTickCount.get() + "    后端点倒数次数");
                }
                if (this.backTickCount.get() > 0) {

                    if (null != timerHandler) {

                        Message m = timerHandler.obtainMessage();
                        m.what = msgBackTick;
                        m.obj = sessionId;
                        timerHandler.sendMessageDelayed(m, 1000);
                    }
                } else {

                    SpeechLogger.error("AsrStreamEngine", "后断点倒计时完毕开始发送结束请求。");
                    if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
                        this.callback.onLogInfo(sessionId + "", "后断点倒计时完毕开始发送结束请求。");
                    }

                    // Null params count as ending the session. Only keep-recognise mode with a
                    // callback restarts the countdown; keep-recognise mode without a callback does
                    // neither.
                    if (null == this.params || this.params != null && !this.params.isKeepRecognise()) {

                        this.cancelWithNotice();
                    } else if (null != this.params && this.params.isKeepRecognise() && null != this.callback) {

                        this.callback.onSilenceNodeNotification(sessionId);

                        // 持续识别：重置后端点倒计时
                        if (null != this.timerHandler) {

                            // The refill uses vadEndTimeout, so every later silence gets the same
                            // number of ticks as the first one.
                            this.backTickCount.set(vadEndTimeout);

                            Message m = this.timerHandler.obtainMessage();
                            m.what = msgBackTick;
                            m.obj = sessionId;
                            this.timerHandler.sendMessageDelayed(m, 1000);
                        }
                    }

                    SpeechLogger.error("AsrStreamEngine", "后端点倒计时完毕");
                    if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
                        this.callback.onLogInfo(sessionId + "", "后端点倒计时完毕");
                    }
                }

                break;

            case msgFrontTick:

                if (noFrontTick) {

                    return;
                }
                this.frontTickCount.decrementAndGet();
                SpeechLogger.error("AsrStreamEngine",
                    this.frontTickCount.get() + "    前端点倒数次数");
                if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
                    this.callback.onLogInfo(sessionId + "", frontTickCount.get() + "    前端点倒数次数");
                }
                if (this.frontTickCount.get() > 0) {

                    if (null != timerHandler) {

                        Message m = timerHandler.obtainMessage();
                        m.what = msgFrontTick;
                        m.obj = sessionId;
                        timerHandler.sendMessageDelayed(m, 1000);
                    }
                } else {

                    SpeechLogger.error("AsrStreamEngine", "前端点倒计时完毕");
                    if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
                        this.callback.onLogInfo(sessionId + "", "前端点倒计时完毕");
                    }

                    // The front countdown has no keep-recognise branch: no speech within the start
                    // time always ends the session.
                    this.cancelWithNotice();

                    SpeechLogger.error("AsrStreamEngine",
                        "前断点倒计时完毕开始发送结束请求。");
                }

                break;

            default:

                break;
        }
    }

    public final void handleAsrResult(JSONObject toJSONObject) {

        JSONArray asrJsonArray = null;
        long resultTime = 0;

        // Parses a successful SESSION_IN reply. Each entry of data.asrResult becomes a result JSON
        // with text, vadStartTime, vadEndTime, pgs and nbest, posted as msgResult so that
        // sendRequest forwards it to onResult on the main looper. A missing data object,
        // resultTime or asrResult array ends the method with no results. A missing finalFlag or
        // text in an entry, or an unparsable extendResult, silently skips that entry and all later
        // ones.
        try {

            JSONObject dataObj = toJSONObject.getJSONObject("data");

            resultTime = dataObj.getLong("resultTime");

            try {

                asrJsonArray = dataObj.getJSONArray("asrResult");
            } catch (Exception e) {
            }

            if (null == asrJsonArray) {

                return;
            }

            // An empty asrResult array still gives the callback one result, with empty text, zero
            // vad times and final set to false.
            if (asrJsonArray.length() == 0) {

                Object[] results = new Object[2];

                JSONObject jo = new JSONObject();
                jo.put("text", "" + "" + "");
                jo.put("vadEndTime", 0);
                jo.put("vadStartTime", 0);
                jo.put("pgs", 0);
                jo.put("nbest", "");
                results[0] = jo.toString();
                results[1] = false;

                // Results are queued only while the work thread is alive, so a reply that arrives
                // after the thread is quit produces no onResult.
                if (null != noticeThread && noticeThread.isAlive() && null != workHandler) {

                    Message msg = Message.obtain(workHandler, msgResult, results);
                    if (null != msg) {

                        msg.sendToTarget();
                    }
                }
            }

            for (int index = 0; index < asrJsonArray.length(); index++) {

                JSONObject asrResult = asrJsonArray.getJSONObject(index);
                boolean finalFlag = asrResult.getBoolean("finalFlag");
                String nullKey = "null";
                String nullText = null;
                if (finalFlag) {
                    nullText = asrResult.getString("text");
                } else {
                    nullText = asrResult.getString("text");
                    nullKey.equalsIgnoreCase(nullText);
                }
                String nbestText = "";
                try {
                    nbestText = asrResult.getString("nbest");
                } catch (Exception e) {

                }
                String vadEndTime = asrResult.optString("vadEndTime");
                String vadStartTime = asrResult.optString("vadStartTime");

                String resultText = nullText;

                Object[] results = new Object[2];

                JSONObject jo = new JSONObject();
                jo.put("text", "" + resultText + "");
                jo.put("vadEndTime", vadEndTime);
                jo.put("vadStartTime", vadStartTime);
                // pgs mirrors finalFlag as 1 or 0, and the second slot of the array carries the
                // same flag as a Boolean for onResult.
                jo.put("pgs", finalFlag ? 1 : 0);
                jo.put("nbest", nbestText);
                results[0] = jo.toString();
                results[1] = finalFlag;

                if (null != noticeThread && noticeThread.isAlive() && null != workHandler) {

                    Message msg = Message.obtain(workHandler, msgResult, results);
                    if (null != msg) {

                        msg.sendToTarget();
                    }
                }
                // optJSONObject returns null when the key is absent, so an entry without
                // extendResult only skips the vad handling for that entry.
                JSONObject extendResult = asrResult.optJSONObject("extendResult");
                if (null != extendResult) {

                    // property is a string holding nested JSON, and it must contain both vad_start
                    // and vad_end booleans; otherwise this entry and all later ones are skipped.
                    JSONObject property = new JSONObject(extendResult.getString("property"));

                    boolean vad_start = property.getBoolean("vad_start");
                    boolean vad_end = property.getBoolean("vad_end");
                    //以下是扩展返回值处理逻辑
                    if (vad_start) {

                        // Clearing every timerHandler message also stops a back countdown already
                        // running, not just the front one.
                        if (null != this.timerHandler) {
                            this.timerHandler.removeMessages(msgFrontTick);
                            SpeechLogger.error("AsrStreamEngine", "收到了" + "vadStartFlag ==true 的标志");
                            this.timerHandler.removeCallbacksAndMessages(null);
                        }

                        //如果是前端点，取消倒计时并重置后端点倒计次数
                        backTickCount.set(vadEndTimeout);
                    }
                    if (vad_end) {

                        // Speech has paused. Pending ticks are dropped and the first back tick is
                        // sent at once, so with vadEndTimeout 5 the counter reads 4 immediately
                        // and reaches 0 about four seconds later. The counter is refilled only by
                        // vad_start, so a second vad_end without one continues from where the last
                        // count stopped.
                        if (null != this.timerHandler) {
                            this.timerHandler.removeMessages(msgFrontTick);
                            SpeechLogger.error("AsrStreamEngine", "收到了" + "vadEndFlag ==true 的标志开始数秒");
                            this.timerHandler.removeCallbacksAndMessages(null);
                            this.timerHandler.obtainMessage(msgBackTick, sessionId).sendToTarget();
                        }
                    }
                    // extendResult is forwarded on the calling thread, not through the main
                    // looper, with resultTime as a string.
                    if (this.callback != null) {
                        this.callback.onExtendResult(sessionId, extendResult.toString(), resultTime + "");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes filePath + ".pcm" and filePath + ".wav" where they exist as files. The result
     * reflects only the last deletion tried: a deleted pcm and no wav gives true, a deleted pcm
     * and a wav that refuses deletion gives false, and neither file present gives false.
     */
    public final boolean deleteRecordFiles(String filePath) {

        boolean deleteOk = false;
        try {

            File file = new File(filePath + ".pcm");

            if (file.isFile() && file.exists()) {

                deleteOk = file.delete();
            }

            File file2File = new File(filePath + ".wav");

            if (file2File.isFile() && file2File.exists()) {

                deleteOk = file2File.delete();
            }
        } catch (Exception e) {
            return false;
        }

        return deleteOk;
    }

    /**
     * On a new thread, sorts the folder's entries newest first and deletes plain files from
     * position left onward. Nothing is deleted while the folder holds 10 entries or fewer,
     * whatever left is. With left 10 and 13 entries, the three oldest go. Directories count toward
     * the totals but are never deleted.
     */
    public final void trimOldRecordings(final File recorderFileFolderPathFile, final int left) {

        if (recorderFileFolderPathFile == null) {

            return;
        }

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    File[] cacheFiles;

                    cacheFiles = recorderFileFolderPathFile.listFiles();

                    if (null == cacheFiles || cacheFiles.length == 0) {

                        return;
                    }

                    Arrays.sort(cacheFiles, new FileAgeComparator());

                    if (cacheFiles.length <= 10) {

                        return;
                    }

                    if (cacheFiles.length > left) {

                        for (int i = left; i < cacheFiles.length; i++) {

                            File file = cacheFiles[i];
                            String name = file.getName();
                            boolean isDir = file.isDirectory();
                            if (!isDir) {

                                boolean delete = file.delete();
                                SpeechLogger.error("asrDelete",
                                    (delete ? "成功" : "失败") + "删除了" + name + "文件");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        thread.start();
    }

    public final void handleSessionEnd(JSONObject toJSONObject) {

        // Handles the SESSION_END reply in the same way as handleAsrResult, with three
        // differences: each result is posted straight to mainHandler, an empty asrResult becomes a
        // final empty result (pgs 1, true), and extendResult is forwarded with no vad handling. It
        // also logs the time since SESSION_BEGIN and that total minus the server's resultTime.
        try {

            JSONObject dataObj = toJSONObject.getJSONObject("data");

            long resultTime = dataObj.getLong("resultTime");

            SpeechLogger.error("Session_END_耗时：", resultTime + "");

            long sessionEndTime = System.currentTimeMillis();
            // If SESSION_END arrives 3000 ms after begin and resultTime is 1200, the request time
            // logged is 1800.
            long total = sessionEndTime - sessionStartTime;

            SpeechLogger.error("请求耗时：", (total - resultTime) + "");
            SpeechLogger.error("全部耗时：", total + "");

            JSONArray asrJsonArray = null;

            try {

                asrJsonArray = dataObj.getJSONArray("asrResult");
            } catch (Exception e) {
            }

            if (null == asrJsonArray) {

                return;
            }

            if (asrJsonArray.length() == 0) {

                Object[] results = new Object[2];

                JSONObject jo = new JSONObject();
                jo.put("text", "" + "" + "");
                jo.put("vadEndTime", 0);
                jo.put("vadStartTime", 0);
                jo.put("pgs", 1);
                jo.put("nbest", "");
                results[0] = jo.toString();
                results[1] = true;

                final Object[] results2 = results;

                if (null != callback && null != mainHandler) {

                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            if (null != callback) {

                                callback.onResult(sessionId, results2[0].toString(),
                                    (boolean) results2[1]);
                            }
                        }
                    });
                }
            }
            // Entries are handled even after the empty-array case above posts its result, but an
            // empty array gives the loop nothing to do.
            for (int index = 0; index < asrJsonArray.length(); index++) {

                JSONObject asrResult = asrJsonArray.getJSONObject(index);
                boolean finalFlag = asrResult.getBoolean("finalFlag");
                String nullText = null;
                if (finalFlag) {
                    nullText = asrResult.getString("text");
                } else {
                    nullText = asrResult.getString("text");
                }
                String nbestText = "";
                try {

                    nbestText = asrResult.getString("nbest");
                } catch (Exception e) {
                }

                String vadEndTime = asrResult.optString("vadEndTime");
                String vadStartTime = asrResult.optString("vadStartTime");

                String resultText = nullText;

                Object[] results = new Object[2];

                JSONObject jo = new JSONObject();
                jo.put("text", "" + resultText + "");
                jo.put("vadEndTime", vadEndTime);
                jo.put("vadStartTime", vadStartTime);
                jo.put("pgs", finalFlag ? 1 : 0);
                jo.put("nbest", nbestText);
                results[0] = jo.toString();
                results[1] = finalFlag;

                final Object[] results2 = results;

                if (null != callback && null != mainHandler) {

                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            if (null != callback) {

                                callback.onResult(sessionId, results2[0].toString(),
                                    (boolean) results2[1]);
                            }
                        }
                    });
                }
                JSONObject extendResult = asrResult.optJSONObject("extendResult");
                if (null != extendResult) {

                    if (this.callback != null) {

                        this.callback.onExtendResult(sessionId, extendResult.toString(),
                            resultTime + "");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    //获取环境参数
    public final int getEnvironmentCode() {

        // Maps the auth status to the digit placed in request ids: STG 0, PRD 1, PROXY 2,
        // STG_INNER 3, PRD_INNER 4, and 9 for any other status.
        Status curStatus = AuthManager.getInstance().getStatus();

        int environmentCode = 9;
        switch (curStatus) {
            case STG: {
                environmentCode = 0;
                break;
            }
            case PROXY: {
                environmentCode = 2;
                break;
            }
            case PRD: {
                environmentCode = 1;
                break;
            }
            case PRD_INNER: {
                environmentCode = 4;
                break;
            }
            case STG_INNER: {
                environmentCode = 3;
                break;
            }

        }

        return environmentCode;
    }

    public final String generateRequestId() {

        // The id is "aAt", then the environment digit, the literal version string without dots,
        // "_", the millisecond clock without its first five digits, and the device key stripped of
        // anything outside 0-9, a-z and A-Z, all cut to 29 characters. With a 13-digit clock, the
        // part before the device key is 3 + 1 + 4 + 1 + 8 = 17 characters, so 12 characters of the
        // key survive.
        String deviceCheckcode = buildDeviceKey();

        if (!TextUtils.isEmpty(deviceCheckcode)) {

            deviceCheckcode = deviceCheckcode.replaceAll("[^0-9a-zA-Z]", "");
        } else {

            deviceCheckcode = "";
        }

        String timeDigits = System.currentTimeMillis() + "";
        timeDigits = timeDigits.substring(5);

        String tmpVersion = "2.2.81".replace(".", "");

        final String paramsParren = "aAt";
        String requestId = paramsParren + getEnvironmentCode() + tmpVersion + "_" + timeDigits + deviceCheckcode;

        if (requestId.length() > 29) {

            requestId = requestId.substring(0, 29);
        }

        return requestId;
    }

    /**
     * Uses the device id written twice in a row. With no context, or with an empty result, it
     * falls back to the current time in milliseconds, so the key is never empty.
     */
    public final String buildDeviceKey() {

        Context context = AuthManager.getInstance().getContext();

        if (null == context) {

            return System.currentTimeMillis() + "";
        }

        String deviceKey = DeviceInfo.getDeviceId()+DeviceInfo.getDeviceId();

        if (TextUtils.isEmpty(deviceKey)) {

            return System.currentTimeMillis() + "";
        }

        return deviceKey;
    }


    /**
     * Runs on the work thread for every workHandler message. It first builds the header and body
     * maps for the current auth status, then returns at once when sessionId is empty. So after end
     * of speech, an error or stop, any queued begin, upload, end, result or end-of-speech message
     * is dropped. Each event then adds its own sessionEventCode and posts asynchronously, and the
     * reply callbacks queue the follow-up messages on workHandler.
     */
    public final synchronized void sendRequest(Message msg) {


        final Status curStatus = AuthManager.getInstance().getStatus();
        HttpRequester httpRequester = AuthManager.getInstance().getHttpClient();

        // urlString stays empty for any status not listed here. For PROXY, the base address comes
        // from stored preferences with an empty default.
        String urlString = "";
        switch (curStatus) {
            case STG: {

                urlString = "https://voice-stg.example:30073/gateway/voice/v1/asr";
                break;
            }

            case PROXY: {
                String gatewayProxy = SpfUtils.getStringOrDefault("sp_gateway_proxy", "");

                urlString = gatewayProxy + "/gateway/voice/v1/asr";
                break;
            }
            case PRD: {
                urlString = "https://voice.example:30007/gateway/voice/v1/asr";
                break;
            }
            case PRD_INNER: {
                urlString = "http://voicegw.example:80/voice/v1/asr";
                break;
            }
            case STG_INNER: {
                urlString = "http://voicegw-stg.example:80/voice/v1/asr";
                break;
            }
        }



        /************heard***************************/
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("X-Authorization", AuthManager.getInstance().getToken());
        headMap.put("X-Auth-Type", "App_Token");
        headMap.put("wiseapmNetwork", "");
        headMap.put("client", AuthManager.getInstance().getClientId());

        /************paramMap***************************/

        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("cid", "admin");
        if(TextUtils.isEmpty(sessionId)) {
            return;
        }
        paramMap.put("appId", AuthManager.getInstance().getAppId());
        paramMap.put("sceneId", params == null ? "" : this.params.mSceneID);
        paramMap.put("sessionWords", params == null ? "" : this.params.getHotWords());
        paramMap.put("extendParam", params == null ? "" : this.params.extendParam);
        asrParams.put("format", audioType == null ? "16000" : audioType.getSampleRate() + "");
        asrParams.put("language", "zh_cn");
        asrParams.put("encoding", params == null? "pcm" : params.getEncoding());

        // Each request gets its own copy of asrParams, so the event code, sequence number and
        // audio added below never show up in another request.
        Map<String, Object> asParam = new HashMap<>(asrParams);
        paramMap.put("asrParam", asParam);

        /************CustomCookie****************/
        if (this.params != null) {

            paramMap.put("CustomCookie", this.params.getCustomCookies());
        }

        /***********Params-END*********/

        switch (msg.what) {

            // One step of the upload chain. Each step queues the next one: right after a
            // successful reply, 1 second after a failed one, or 50 ms later when too little audio
            // is buffered. The chain stops when cancelled is set, on a refused reply, after the
            // retry limit, or once SESSION_END has been queued.
            case msgSessionIn:

                final String content_SessionIn = (String) msg.obj;
                paramMap.put("requestId", content_SessionIn);
                paramMap.put("sessionId", content_SessionIn);

                if(TextUtils.isEmpty(content_SessionIn)) {
                    return;
                }

                if (cancelled) {
                    return;
                }

                // After release, an empty buffer means all audio has been sent, so the session is
                // closed here instead of polling again.
                if (softCancelled && pendingAudio.length == 0) {

                    if (null != noticeThread && noticeThread.isAlive() && null != workHandler) {

                        Message mx = Message.obtain(workHandler, msgSessionEnd, content_SessionIn);
                        if (null != mx) {

                            mx.sendToTarget();
                        }
                    }

                    return;
                }

                final byte[] audioBytes;

                // During normal streaming, only 3840 bytes or more are sent in one step. With
                // 20000 bytes pending and the normal limit, 15360 are sent and 4640 are kept; with
                // 5000 pending, all 5000 go out in one chunk.
                if (pendingAudio.length >= 3840) {

                    if (pendingAudio.length >= maxChunkSize) {

                        audioBytes = takeChunk(pendingAudio, maxChunkSize);
                    } else {

                        audioBytes = takeChunk(pendingAudio, pendingAudio.length);
                    }

                    SpeechLogger.error("send length: ", audioBytes.length + "");
                } else {

                    // Below 3840 bytes the step polls again in 50 ms, unless release was called;
                    // in that case the remainder goes out now, however short it is.
                    if (!softCancelled) {

                        if (null != noticeThread && noticeThread.isAlive()) {

                            Message msgSend = new Message();
                            msgSend.obj = content_SessionIn;
                            msgSend.what = msgSessionIn;
                            if (null != workHandler) {

                                workHandler.sendMessageDelayed(msgSend, 50);
                            }
                        }

                        return;
                    }

                    audioBytes = takeChunk(pendingAudio, pendingAudio.length);

                    SpeechLogger.error("send length: ", audioBytes.length + "");
                }

                byte[] afterCompress = new byte[0];

                long before = System.currentTimeMillis();

                // Speex encoding is used only when the params encoding equals "speex" after
                // trimming and lower-casing; any other value sends the raw chunk. Frames are 320
                // bytes at 8000 Hz and 640 bytes otherwise, that is 160 or 320 shorts, and a
                // trailing partial frame is not encoded. For example, 15360 bytes at 16000 Hz make
                // 24 frames, and 5000 bytes at 8000 Hz make 15 frames with 200 bytes left out.
                if (null != this.params && this.params.getEncoding().trim().toLowerCase().equals("speex")) {

                    if (audioType != null && audioType.getSampleRate() == 8000) {

                        byte[] readData = new byte[320];

                        // Inside this branch the rate is 8000, so the encoder is set up for 8000
                        // whenever speex exists.
                        if (null != speex && audioType != null && audioType.getSampleRate() == 16000) {


                            speex.init(16000);
                        } else if (null != speex) {
                            speex.init(8000);
                        }

                        int m = audioBytes.length / readData.length;

                        for (int i = 0; i < m; i++) {


                            // Each frame has its own try, so a frame that fails to encode is left
                            // out while the rest of the chunk still goes out; with no Speex
                            // instance every frame fails and the audio field is empty. Only the
                            // first encSize bytes of the 100-byte output buffer are kept.
                            try {

                                byte[] bytes = new byte[320];

                                System.arraycopy(audioBytes, i * 320, bytes, 0, 320);

                                short[] lin = WavWriter.bytesToShorts(bytes);

                                byte[] encodeBytes = new byte[100];

                                int encSize = speex.encode(lin, 0, encodeBytes, lin.length);
                                byte[] bytes1 = new byte[encSize];

                                System.arraycopy(encodeBytes, 0, bytes1, 0, encSize);

                                afterCompress = concatBytes(afterCompress, bytes1);
                            } catch (Exception e) {


                            }
                        }

                        long after = System.currentTimeMillis();

                        SpeechLogger.error("sws", "压缩后的大小======" + afterCompress.length + "耗时：" + (after - before));
                    } else {



                        byte[] readData = new byte[640];

                        if (null != speex && audioType != null && audioType.getSampleRate() == 16000) {


                            speex.init(16000);
                        } else if (null != speex) {
                            speex.init(8000);
                        }

                        int m = audioBytes.length / readData.length;

                        for (int i = 0; i < m; i++) {


                            try {

                                byte[] bytes = new byte[640];

                                System.arraycopy(audioBytes, i * 640, bytes, 0, 640);

                                short[] lin = WavWriter.bytesToShorts(bytes);

                                byte[] encodeBytes = new byte[100];

                                int encSize = speex.encode(lin, 0, encodeBytes, lin.length);
                                byte[] bytes1 = new byte[encSize];

                                System.arraycopy(encodeBytes, 0, bytes1, 0, encSize);

                                afterCompress = concatBytes(afterCompress, bytes1);
                            } catch (Exception e) {


                            }
                        }

                        long after = System.currentTimeMillis();

                        SpeechLogger.error("sws", "压缩后的大小======" + afterCompress.length + "耗时：" + (after - before));
                    }
                } else {

                    afterCompress = audioBytes;
                }


                /**Pcm音频数据保存到本地**/
                if (null != this.params && !TextUtils.isEmpty(this.params.getRecorderFileFolderPath())) {

                    String audioFilePackagePath = this.params.getRecorderFileFolderPath();
                    File recorderFileFolderPathFile = new File(audioFilePackagePath);
                    if (!recorderFileFolderPathFile.exists()) {

                        recorderFileFolderPathFile.getParentFile().mkdirs();
                        recorderFileFolderPathFile.mkdirs();
                    }

                    int left = 10;

                    trimOldRecordings(recorderFileFolderPathFile, left);

                    String fileName = "";
                    if (null != this.params && TextUtils.isEmpty(this.params.getCustomFileName())) {

                        fileName = content_SessionIn + "_" + ".pcm";
                    }

                    if (null != this.params && !TextUtils.isEmpty(this.params.getCustomFileName())) {

                        String customFileName = this.params.getCustomFileName();
                        fileName = customFileName + ".pcm";
                    }

                    File audioFile = new File(recorderFileFolderPathFile, fileName);

                    String audioFilePath = audioFile.getAbsolutePath();

                    // Bytes already written during an earlier failed attempt are skipped. A failed
                    // 15360-byte chunk sets savedAhead to 15360; the retry sends 3840 of those
                    // bytes, writes none of them and leaves 11520, and new audio reaches the file
                    // only once the put-back bytes are used up.
                    int saved = Math.min(savedAhead, audioBytes.length);
                    savedAhead -= saved;
                    appendToFile(Arrays.copyOfRange(audioBytes, saved, audioBytes.length), audioFilePath);
                }
                /**end**/

                int curSessionInSeq = this.sessionInSeq.incrementAndGet();

                paramMap.put("eid", "");

                asParam.put("sessionEventCode", "SESSION_IN");

                // The sequence grows with every attempt, retries included, so a resent chunk
                // carries a new voicePkgSeq.
                asParam.put("voicePkgSeq", String.valueOf(curSessionInSeq));

                String base64 = Base64.encodeToString(afterCompress, Base64.NO_WRAP);

                asParam.put("audio", base64);

                if(TextUtils.isEmpty(content_SessionIn)) {
                    return;
                }

                // Counted before posting so that msgSessionEnd can wait for this reply; both reply
                // paths decrement the count.
                pendingRequests.incrementAndGet();

                httpRequester.postJson(urlString, headMap, paramMap, new ResultCallback<String>() {

                    @Override
                    public void onState(int state) {
                    }

                    @Override
                    public void onSuccess(String data) {

                        // Any reply that arrives restores the full 15360-byte chunk and clears the
                        // shared retry count, so the next failure starts a fresh series of
                        // retries.
                        maxChunkSize = 15 * 1024;
                        retryCount = 0;

                        pendingRequests.decrementAndGet();

                        switch (curStatus) {
                            case STG:
                            case STG_INNER: {
                                SpeechLogger.error("AsrStreamEngine", data);
                                break;
                            }
                            default:
                                break;
                        }


                        try {
                            JSONObject toJSONObject = new JSONObject(data);
                            String resultCode = toJSONObject.getString("resultCode");

                            if ("0".equals(resultCode)) {

                                // Results are queued before the next upload, so on the work queue
                                // they run ahead of that upload.
                                handleAsrResult(toJSONObject);

                                if (null != noticeThread && noticeThread.isAlive() && null != workHandler) {

                                    Message msgSend = Message.obtain(workHandler, msgSessionIn, content_SessionIn);
                                    if (null != msgSend) {

                                        msgSend.sendToTarget();
                                    }
                                }

                                return;
                            } else {

                                String resultMsg = "";
                                try {
                                    resultMsg = toJSONObject.getString("resultMsg");
                                } catch (Exception e) {
                                }

                                //session not exists
                                try {

                                    if (toJSONObject.getInt("resultCode") == 1007601) {

                                        SpeechLogger.error("run into", "SESSION_ID_NOT_EXIST");
                                    }
                                } catch (Exception e) {

                                }

                                // A refused reply reports the error and posts no next step, so the
                                // chain ends; cancelled is left unset.
                                reportError(content_SessionIn, Integer.parseInt(resultCode), resultMsg, null);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(final int errorCode,
                                          final String errorMsg,
                                          final Throwable errorThrowable) {

                        pendingRequests.decrementAndGet();

                        if (retryCount <= netRetryTimes) {

                            // The failed chunk goes back ahead of any audio fed in the meantime,
                            // under the same lock that feedAudio and takeChunk use. savedAhead
                            // grows so the bytes are not written to the file twice, and the chunk
                            // then goes out again in pieces of at most 3840 bytes.
                            synchronized (StreamAsrEngine.this) {
                                pendingAudio = concatBytes(audioBytes, pendingAudio);
                                savedAhead += audioBytes.length;
                            }

                            maxChunkSize = 3840;//重试时减小发送包大小
                            SpeechLogger.error("asr stream session in retry", retryCount + "次");
                            if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                                callback.onLogInfo(content_SessionIn + "", "asr stream session in retry" + retryCount + "次");
                            }

                            ++retryCount;

                            // If the work thread has ended, the retry is not scheduled and nothing
                            // is reported.
                            if (null != noticeThread && noticeThread.isAlive()) {

                                workHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {

                                        if (null != workHandler) {

                                            Message msgSend = Message.obtain(workHandler, msgSessionIn, content_SessionIn);
                                            if (null != msgSend) {

                                                msgSend.sendToTarget();
                                            }
                                        }
                                    }
                                }, 1000);
                            }
                        } else {

                            reportError(content_SessionIn, errorCode, errorMsg, errorThrowable);
                        }

                    }

                    @Override
                    public void onLevel(float level) {

                        ProgressHelper.reportLevel(this, level);
                    }

                    @Override
                    public void onPosition(long position, float total) {
                    }
                });

                break;

            // Starts the session on the server. It releases a recorder that is still recording,
            // clears both cancel flags, the sequence number and the pending count, and records the
            // start time. It then calls onBeginOfSpeech before the server has answered and posts
            // SESSION_BEGIN, whose reply BeginCallback handles.
            case msgSessionBegin:

                final String contentBeginRequest = (String) msg.obj;
                paramMap.put("requestId", contentBeginRequest);
                paramMap.put("sessionId", contentBeginRequest);

                //先stop一下消除旧有录音
                if (PARecorderManager.getInstance().isRecording()) {

                    PARecorderManager.getInstance().releaseRecorder();
                }

                SpeechLogger.error("AsrStreamEngine", "begin");
                if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
                    this.callback.onLogInfo(contentBeginRequest + "", "begin");
                }
                asParam.put("sessionEventCode", "SESSION_BEGIN");

                cancelled = false;
                softCancelled = false;

                sessionInSeq.set(0);
                pendingRequests.set(0);
                sessionStartTime = System.currentTimeMillis();



                if (this.callback != null && null != msg.obj
                    && msg.obj.toString().equals(contentBeginRequest)) {

                    this.callback.onBeginOfSpeech(contentBeginRequest);
                }

                SpeechLogger.error("asrUrl", urlString);
                if(TextUtils.isEmpty(contentBeginRequest)) {
                    return;
                }

                httpRequester.postJson(urlString, headMap, paramMap,
                    new BeginCallback(this, contentBeginRequest));

                break;

            // Clears queued uploads and retries, then blocks the work thread in 10 ms sleeps until
            // pendingRequests reaches 0 or 500 rounds (about 5 seconds) have passed. SESSION_END
            // is sent even if uploads are still unanswered when the wait ends.
            case msgSessionEnd:

                final String content_SessionEnd = (String) msg.obj;
                paramMap.put("requestId", content_SessionEnd);
                paramMap.put("sessionId", content_SessionEnd);

                if (null != workHandler) {

                    workHandler.removeCallbacksAndMessages(null);
                }

                int sendSessionInCount = 0;

                int sessionInRetryCount = 500;

                while (pendingRequests.get() != 0) {

                    sendSessionInCount++;

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (sendSessionInCount >= sessionInRetryCount) {

                        break;
                    }
                }

                SpeechLogger.error("sessionIN_count", pendingRequests.get() + "");

                paramMap.put("eid", "");
                SpeechLogger.error("'tatttt", "发送sesson end");
                if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
                    this.callback.onLogInfo(content_SessionEnd + "", "发送sesson end");
                }
                asParam.put("sessionEventCode", "SESSION_END");

                sessionInSeq.set(0);

                if(TextUtils.isEmpty(content_SessionEnd)) {
                    return;
                }

                httpRequester.postJson(urlString, headMap, paramMap, new ResultCallback<String>() {

                    @Override
                    public void onState(int state) {
                    }

                    @Override
                    public void onSuccess(String data) {

                        retryCount = 0;

                        SpeechLogger.error("结束成功", data);

                        if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                            callback.onLogInfo(content_SessionEnd + "", "结束成功" + data);
                        }

                        if (null != workHandler) {

                            workHandler.removeCallbacksAndMessages(null);
                        }


                        // Final results are delivered before the file callbacks and before
                        // msgEndOfSpeech is queued.
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject toJSONObject = new JSONObject(data);

                                handleSessionEnd(toJSONObject);

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }

                        // Once the results are handled, the recorded PCM file is converted to a
                        // WAV file beside it and both paths go to the callback. This needs params,
                        // a callback and a recording folder.
                        if (null != params && null != callback && !TextUtils.isEmpty(params.getRecorderFileFolderPath())) {

                            String pcmFilePath = "";
                            String wavFilePath = "";

                            File recorderFileFolderPathFile = new File(params.getRecorderFileFolderPath());
                            if (!recorderFileFolderPathFile.exists()) {

                                recorderFileFolderPathFile.getParentFile().mkdirs();
                                recorderFileFolderPathFile.mkdirs();
                            }

                            String fileName = "";
                            if (null != params && TextUtils.isEmpty(params.getCustomFileName())) {

                                fileName = content_SessionEnd + "_" + ".pcm";
                            }

                            if (null != params && !TextUtils.isEmpty(params.getCustomFileName())) {

                                String customFileName = params.getCustomFileName();
                                fileName = customFileName + ".pcm";
                            }

                            File audioFile = new File(recorderFileFolderPathFile, fileName);

                            pcmFilePath = audioFile.getAbsolutePath();

                            // Drops the four characters of ".pcm", so ".../abc_.pcm" becomes
                            // ".../abc_.wav".
                            String wavFilePathTmp = audioFile.getAbsolutePath().substring(0, audioFile.getAbsolutePath().length() - 4);

                            wavFilePath = wavFilePathTmp + ".wav";

                            if (null != audioType) {

                                WavWriter.saveWav(pcmFilePath, wavFilePath, audioType.getSampleRate(), 1, (audioType.getByteCount() * 2));
                            }
                            if (null != callback) {

                                if (null != callback) {

                                    callback.onFile(content_SessionEnd, pcmFilePath);
                                }

                                if (null != callback) {

                                    callback.onWaveFileBack(content_SessionEnd, wavFilePath);
                                }

                                SpeechLogger.error("pcm_path", pcmFilePath);
                                SpeechLogger.error("wav_path", wavFilePath);
                            }
                        }

                        // msgEndOfSpeech is queued only when the reply parses and has an integer
                        // resultCode, whatever its value.
                        try {
                            JSONObject toJSONObject = new JSONObject(data);

                            toJSONObject.getInt("resultCode");

                            if (null != noticeThread && noticeThread.isAlive() && null != workHandler) {

                                Message msgSend = Message
                                    .obtain(workHandler, msgEndOfSpeech, content_SessionEnd);
                                if (null != msgSend) {

                                    msgSend.sendToTarget();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {

                        SpeechLogger.error("结束失败", s + "****" + (throwable != null ? throwable
                            .toString() : ""));
                        if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                            callback.onLogInfo(content_SessionEnd + "", "结束失败" + s + "****" + (throwable != null ? throwable
                                .toString() : ""));
                        }

                        SpeechLogger.error("sessionEndOnFailure", s + "" + (throwable != null ? throwable.toString() : ""));

                        // A failed SESSION_END is not retried; it goes straight to reportError.
                        reportError(content_SessionEnd, i, s, throwable);
                    }

                    @Override
                    public void onLevel(float level) {
                        ProgressHelper.reportLevel(this, level);
                    }

                    @Override
                    public void onPosition(long position, float total) {
                    }
                });

                break;

            // Relays a result built by handleAsrResult to onResult on the main looper. The
            // runnable reads sessionId when it runs, not when the result was built.
            case msgResult:

                final Object[] finalResults = (Object[]) msg.obj;
                if (null != callback) {

                    if (null != mainHandler) {

                        mainHandler.post(new Runnable() {

                            @Override
                            public void run() {

                                if (null != callback) {

                                    callback
                                        .onResult(sessionId, finalResults[0].toString(), (boolean) finalResults[1]);
                                }
                            }
                        });
                    }
                }

                break;

            // Last step of a normal session: it clears the work queue, releases audio focus, calls
            // onEndOfSpeech and clears sessionId, after which sendRequest drops any later message.
            // With no callback, sessionId stays set.
            case msgEndOfSpeech:

                String content_EndOfSpeech = (String) msg.obj;

                if (null != workHandler) {

                    workHandler.removeCallbacksAndMessages(null);
                }

                setAudioFocus(AuthManager.getInstance().getContext(), false);

                if (null != callback) {

                    callback.onEndOfSpeech(content_EndOfSpeech, "normal quite", null);
                    SpeechLogger.warn("AsrStreamEngine", "sdk回调onEndOfSpeech:" + content_EndOfSpeech);
                    if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
                        this.callback.onLogInfo(content_EndOfSpeech + "", "sdk回调onEndOfSpeech:" + content_EndOfSpeech);
                    }
                    sessionId = "";
                }

                break;

            default:

                break;
        }
    }

    /**
     * Calls onError, clears sessionId and releases audio focus, all only when a callback exists.
     * Clearing sessionId makes sendRequest drop queued requests afterwards, but countdown ticks
     * keep running until cancelled.
     */
    public final void reportError(String requestId, int code, String message, Throwable throwable) {

        if (null != callback) {

            SpeechLogger.error("on error callback", requestId + message + code);

            if (null != callback) {

                callback.onError(requestId, code, message);
                sessionId = "";
                setAudioFocus(AuthManager.getInstance().getContext(), false);
            }

            if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                this.callback.onLogInfo(sessionId + "", "on error callback" + message + code);
            }
        }
    }

    /**
     * Routes every workHandler message to sendRequest and marks it as handled.
     */
    public class SendHandlerCallback implements Handler.Callback {

        @Override
        public synchronized boolean handleMessage(Message msg) {

            sendRequest(msg);

            return true;
        }
    }

    ;

    /**
     * Routes every timerHandler message to handleTimer and marks it as handled.
     */
    public class TimerHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            handleTimer(msg);

            return true;
        }
    }

    ;

    /**
     * Pcm音频数据写入文件
     *
     * @param buffer pcm音频
     * @param path   文件路径
     */
    public final synchronized void appendToFile(final byte[] buffer, final String path) {

        // Each call opens the file in append mode on a new thread and closes it after one write. A
        // write error is only logged and passed to onLogInfo; the session goes on.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    FileOutputStream os = new FileOutputStream(path, true);
                    try {
                        os.write(buffer);
                    } finally {
                        os.close();
                    }
                } catch (Exception e) {

                    SpeechLogger.error("AsrStreamEngine", "文件录音出错：" + e.toString());

                    if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                        callback.onLogInfo(sessionId + "", "文件录音出错：" + e.toString());
                    }
                }
            }
        }).start();
    }

    /**
     * Starts a session. It drops unsent audio and queued work, takes a fresh request id as
     * sessionId, and rejects a start that comes too soon unless it is a retry. It then applies
     * params, replaces the thread and handlers, sets both countdowns, and posts SESSION_BEGIN
     * either directly or after a successful token fetch. A failed token fetch is retried by
     * calling start2 again a second later, which creates another request id and thread.
     */
    @Override
    public synchronized void start2(final EngineParams params) {

        pendingAudio = new byte[0];
        try {

            if (workHandler != null) {

                workHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }

        final String requestId = generateRequestId();
        sessionId = requestId;

        // A rapid start is rejected with 40006 and sessionId cleared, before the thread is
        // replaced, so the previous thread and handlers stay in place.
        if (params != null && !params.getRetryFlag() && ClickThrottle.isRapid(params.getFastClickTime())) {

            SpeechLogger.error("AsrStreamEngine", "快速点击");
            if (null != callback) {

                callback.onError(sessionId, 40006, "启动间隔时间过短");
                sessionId = "";
            }

            return;
        }

        if (null != params) {

            this.netRetryTimes = params.getNetRetryTimes();
            // Deletes .pcm and .wav files left under the custom file name by an earlier session
            // before new audio is appended there.
            String oldFileOne = new File(params.getRecorderFileFolderPath(), params.getCustomFileName() + "").getPath();
            SpeechLogger.error("oldFileDelete", oldFileOne + "****" + deleteRecordFiles(oldFileOne));
        }

        pendingAudio = new byte[0];
        savedAhead = 0;

        this.params = params;

        if (noticeThread != null) {

            // quit discards the old looper's unprocessed messages. The new workHandler and
            // timerHandler share the new looper, and mainHandler is rebuilt as well.
            noticeThread.quit();
        }

        noticeThread = new HandlerThread("asrHandlerThread" + requestId);
        noticeThread.start();
        workHandler = new Handler(noticeThread.getLooper(), new SendHandlerCallback());
        mainHandler = new Handler(Looper.getMainLooper());
        timerHandler = new Handler(noticeThread.getLooper(), new TimerHandlerCallback());

        // Without params, both countdowns use 5 ticks; with params, a start or end time of 0 or
        // less turns that countdown off through noFrontTick or noBackTick.
        vadEndTimeout = params == null ? 5 : params.getVadEndTime();

        backTickCount.set(params == null ? 5 : params.getVadEndTime());

        frontTickCount.set(params == null ? 5 : params.getVadStartTime());

        if (params != null && params.getVadStartTime() > 0) {
            noFrontTick = false;
        } else if (params != null && params.getVadStartTime() <= 0) {
            noFrontTick = true;
        }

        if (params != null && params.getVadEndTime() > 0) {
            noBackTick = false;
        } else if (params != null && params.getVadEndTime() <= 0) {
            noBackTick = true;
        }
        SpeechLogger.error("timeset", "weidian" + (params == null ? 5 : params.getVadEndTime()) + "qidian" + (params == null ? 5 : params.getVadStartTime()));

        if (params != null) {

            boolean muteBackgroundMusic = params.ismMuteBackgroundMusic();
            this.setAudioFocus(AuthManager.getInstance().getContext(), muteBackgroundMusic);
        }

        // When the auth manager is ready, a token is fetched first and SESSION_BEGIN follows its
        // success; otherwise SESSION_BEGIN is posted at once.
        if (AuthManager.getInstance().isReady()) {

            AuthManager.getInstance().fetchToken(params == null ? null : params.getCustomCookies(), new AuthManager.AuthListener() {
                @Override
                public void onSuccess() {

                    if (params != null) {
                        params.setRetryFlag(false);
                    }

                    if (null != noticeThread && noticeThread.isAlive()
                            && null != workHandler) {

                        Message msgSend = Message.obtain(workHandler, msgSessionBegin, requestId);
                        if (null != msgSend) {
                            msgSend.sendToTarget();
                        }
                    }
                }

                @Override
                public void onFail(final int errorCode, final String errorMsg) {

                    // Token failures share retryCount and its limit with the begin and upload
                    // retries. The retry runs start2 on the work thread after 1 second, with the
                    // retry flag set so the rapid-start check is skipped.
                    if (retryCount <= netRetryTimes) {

                        maxChunkSize = 3840;//重试时减小发送包大小
                        SpeechLogger.error("asr stream token retry", retryCount + "次");
                        if (callback != null && StreamAsrEngine.this.params != null && StreamAsrEngine.this.params.isOnCallBackLogInfo()) {
                            callback.onLogInfo(requestId + "", "asr stream token retry" + retryCount + "次");
                        }

                        ++retryCount;

                        if (null != noticeThread && noticeThread.isAlive() && null != workHandler) {

                            workHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    if (null != StreamAsrEngine.this.params) {

                                        StreamAsrEngine.this.params.setRetryFlag(true);

                                        start2(StreamAsrEngine.this.params);
                                    } else {

                                        if (null != callback) {

                                            callback.onError(requestId + "", errorCode, errorMsg);
                                            sessionId = "";
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    } else {

                        if (null != callback) {
                            if (null != callback) {
                                callback.onError(sessionId + "", errorCode, errorMsg);
                                sessionId = "";
                            }
                        }
                    }
                }
            });
        } else {

            if (null != noticeThread && noticeThread.isAlive()
                    && null != workHandler) {

                Message msgSend = Message.obtain(workHandler, msgSessionBegin, requestId);
                if (null != msgSend) {
                    msgSend.sendToTarget();
                }
            }
        }
    }

    /**
     * Stops locally without a SESSION_END. It marks the session cancelled, clears countdowns and
     * unsent audio, and releases audio focus. When a session id exists, it calls onEndOfSpeech at
     * once and clears the id. The work queue is not cleared, but queued uploads return early
     * because cancelled is set.
     */
    @Override
    public synchronized void stop() {

        cancelled = true;

        SpeechLogger.error("cancel", "call asrStream cancelImmediately method");
        if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
            this.callback.onLogInfo(sessionId + "", "call asrStream cancelImmediately method");
        }

        if (timerHandler != null) {

            this.timerHandler.removeMessages(msgFrontTick);

            if (null != timerHandler) {

                this.timerHandler.removeMessages(msgBackTick);
            }
        }

        if (null != timerHandler) {

            this.timerHandler.removeCallbacksAndMessages(null);
        }

        pendingAudio = new byte[0];

        setAudioFocus(AuthManager.getInstance().getContext(), false);

        if (TextUtils.isEmpty(sessionId)) {

            return;
        }

        if (this.callback != null) {

            this.callback.onEndOfSpeech(sessionId + "", "normal quite", null);
            sessionId = "";
        }
    }

    /**
     * Tears the engine down. It clears the static instance, frees and drops the shared Speex
     * encoder, drops the handlers and the callback, quits the thread and shuts down the executor.
     */
    @Override
    public void cancel() {

        instance = null;

        activity = null;
        workHandler = null;
        mainHandler = null;

        if (null != speex) {
            speex.free();
            speex = null;
        }

        callback = null;

        timerHandler = null;

        if (null != noticeThread) {

            // quitSafely lets messages that are already due finish before the looper stops; older
            // platforms fall back to quit, which discards them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

                noticeThread.quitSafely();
            } else {

                noticeThread.quit();
            }
        }

        if (null != executor) {

            executor.shutdown();
        }

        executor = null;

        noticeThread = null;

        pendingAudio = new byte[0];

        setAudioFocus(AuthManager.getInstance().getContext(), false);
    }

    /**
     * Soft cancel: it stops both countdowns and sets softCancelled but leaves the upload chain
     * running, so the chain sends the rest of pendingAudio and then SESSION_END. Audio fed after
     * this call is still appended and sent.
     */
    @Override
    public void release() {

        softCancelled = true;

        SpeechLogger.error("cancel", "call asrStream softCancel method");
        if (this.callback != null && this.params != null && this.params.isOnCallBackLogInfo()) {
            this.callback.onLogInfo(sessionId + "", "call asrStream softCancel method");
        }

        if (null != timerHandler) {

            timerHandler.removeCallbacksAndMessages(null);
        }

        if (null != timerHandler) {

            timerHandler.removeMessages(msgFrontTick);
        }

        if (null != timerHandler) {

            timerHandler.removeMessages(msgBackTick);
        }
    }

    /**
     * Appends the whole buffer to pendingAudio under the engine lock, and uploads take it from
     * there; a null buffer is ignored. When volume reporting is on, the volume is measured on this
     * buffer alone and sent with the current session id.
     */
    @Override
    public synchronized void feedAudio(byte[] buffer) {

        if (null == buffer) {

            return;
        }

        pendingAudio = concatBytes(pendingAudio, buffer);

        if (params != null && params.isOpenDecibel()) {

            int volume = calculateVolume(buffer, buffer.length);
            if (callback != null) {

                callback.onVolumeChanged(sessionId, volume);
            }
        }
    }

    /**
     * Orders files newest first: a file modified later compares as smaller, so sorting puts the
     * most recently modified entries at the start.
     */
    public class FileAgeComparator
        implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {

            long delta = f1.lastModified() - f2.lastModified();

            return delta > 0 ? -1 : (delta == 0 ? 0 : 1);
        }
    }

}
