/*
 * Runs a streaming speech recognition session against an HTTP gateway, one request at a time, on a
 * per-session HandlerThread. start2 creates a session id and the thread with its work and timer
 * handlers, optionally fetches a token, then posts MSG_BEGIN. handleSessionRequest on the work
 * thread sends SESSION_BEGIN, then SESSION_IN packets cut from pendingAudio (filled by feedAudio
 * or by reading a file), scheduling the next packet only after the previous one succeeds, and
 * finally SESSION_END. Server results pass through the work handler and are posted to the main
 * thread for the callback. The timer handler counts silence seconds before and after speech and
 * ends the session through cancelSession. requestId, pendingAudio, retryCount and bufferLimit are
 * shared by all of these paths, and an empty requestId makes later work messages return without
 * acting.
 */
package app.asr.stream;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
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

// 流式语音识别引擎：管理音频分包上传与结果回调全流程
public class AsrStreamEngine extends AsrEngine {
    /**
     * Static and single: createInstance replaces it after cancelling the old one, and cancel()
     * clears it.
     */
    public static AsrStreamEngine instance;// 识别引擎实例
    /**
     * Shared static encoder; cancel() frees it and sets it to null, and createInstance fetches it
     * again.
     */
    public static Speex speex;// Speex 语音编码器实例
    public IEngineCallback callback;// 识别结果的回调接口
    public AudioType audioType;//提供音频录制的采样率、数据规格。
    public Handler workHandler ;// 工作线程中的消息处理器，处理业务逻辑（如请求发送）
    public Handler mainHandler ;//主线程消息处理器。
    public Handler timerHandler ;// 定时器消息处理器。
    public HandlerThread noticeThread;  // 通知线程
    /**
     * Set by start2 and cleared to "" after onEndOfSpeech, on errors and by stop; cancelSession
     * and stop skip the end-of-session step while it is empty, and handleSessionRequest drops
     * every message type while it is empty.
     */
    public String requestId;//    会话唯一id  当前会话唯一标识,用来区分不同的录音识别请求
    /**
     * Incremented before each SESSION_IN request, so the first audio packet of a session carries
     * seq 1; reset to 0 at begin and at end.
     */
    public AtomicInteger packageSeq = new AtomicInteger(0);// 包序号，从 0 开始递增
    public InputStream inputStream;//音频输入流，用于读取音频数据
    public EngineParams params; //参数描述
    public Activity activity;// 持有 Activity 引用
    /**
     * Message codes read by what: 7, 8, 9, 12 and 13 go to workHandler, 10 and 11 to timerHandler;
     * they are instance fields, so RecognitionCallback reads them through the engine object.
     */
    public final  int MSG_SEND_AUDIO=7;//    发送音频包
    public final  int MSG_SESSION_END=8; //   会话结束请求，消息携带会话 id
    public final  int MSG_BEGIN=9; //     会话开始请求，消息携带会话 id
    public final  int MSG_POST_TIMEOUT=10; //   后端点倒计时消息
    public final  int MSG_PRE_TIMEOUT=11; //     前端点倒计时消息
    public final int MSG_RESULT = 12; //接收语音识别结果。
    public final int MSG_END_OF_SPEECH = 13;  // 会话结束后回调 onEndOfSpeech
    /**
     * Overwritten from params.getNetRetryTimes() in start2; retries continue while retryCount <=
     * maxRetries, so a value of 5 allows six retries (counts 0 to 5) before an error is reported.
     */
    public int maxRetries = 5;     // 最大网络重试次数
    /**
     * 15360 bytes per SESSION_IN packet; for 16-bit mono audio at 16000 Hz that is 480 ms. Any
     * failed request lowers it to 3840 and a successful audio packet restores 15360.
     */
    public int bufferLimit =1024*3*5;     // 单次发送的音频字节上限
    /**
     * Shared by the token, begin and audio-packet retry paths, and reset to 0 by a successful
     * begin, end or audio response.
     */
    public int retryCount = 0;     // 已重试次数
    /**
     * Unsent PCM bytes: feedAudio and file reading append to the tail, splitBuffer removes from
     * the head.
     */
    public byte[] pendingAudio = new byte[0]; // 待处理的剩余音频数据
    public  Map<String, Object> requestParams = new HashMap();// 识别请求的参数集合（编码、采样率、语言等）
    /**
     * Seconds of trailing silence left; decremented once per timer tick and reset to
     * defaultSilenceCount when speech starts again.
     */
    public  AtomicInteger postSilenceCount = new AtomicInteger(5); // 后端点静音超时计数
    /**
     * Seconds allowed before speech starts; decremented once per timer tick until it reaches 0.
     */
    public  AtomicInteger preSilenceCount = new AtomicInteger(5); // 前端点静音超时计数
    /**
     * Incremented just before each SESSION_IN post and decremented in both its success and failure
     * callbacks; the end request waits for it to reach 0.
     */
    public  AtomicInteger inFlightCount = new AtomicInteger(0); //正在进行的识别请求数（发送到服务器但未回调的请求数）

    /**
     * While true, MSG_SEND_AUDIO returns without sending; only MSG_BEGIN sets it back to false.
     */
    public  boolean cancelled = false; // 是否已取消
    /**
     * The value postSilenceCount is reset to when speech resumes or when keep-recognise restarts
     * the countdown; taken from params.getVadEndTime() in start2.
     */
    public  int defaultSilenceCount = 0;// 静音超时基准值（单位：秒）

    /**
     * The last chunk cut from pendingAudio; a retry message (retryFlag 1) sends this same chunk
     * again instead of cutting a new one.
     */
    public byte[] pendingChunk = new byte[0]; // 待发送的音频片段
public  ExecutorService executor = Executors.newCachedThreadPool(); // 线程池（缓存线程池）
    /**
     * Set when MSG_BEGIN is handled; handleSessionEnd subtracts it from the current time to log
     * total and request durations.
     */
    public long startTime = 0;// 开始时间戳（用于耗时统计）

    /**
     * Set by release(); while true, chunks smaller than 3840 bytes are sent instead of waited for,
     * and an empty pendingAudio triggers the end request.
     */
    public boolean softCancelled = false; // 软取消标记（发完剩余音频后结束会话）
    /**
     * Set in start2 when the start silence time is 0 or less; the pre-speech tick then returns
     * without rescheduling, so no countdown runs.
     */
    public boolean skipPreTimer = false; // 是否跳过前端点检测
    /**
     * Same as skipPreTimer but for the trailing-silence countdown, driven by
     * params.getVadEndTime().
     */
    public boolean skipPostTimer = false; // 是否跳过后端点检测



    public AsrStreamEngine(AudioType audioType, IEngineCallback callback) {
        this.callback = callback;
        this.audioType = audioType;
    }

    /**
     * 创建 Engine 实例（先释放已有实例），同时加载必要的本地库
     *
     * @param activity  Activity 上下文
     * @param audioType 音频类型，描述采样率、位深等音频格式
     * @param callback  引擎回调，用于接收识别结果、错误信息等
     * @return 新的引擎实例
     */
    public synchronized  static AsrStreamEngine createInstance(final Activity activity, AudioType audioType, IEngineCallback callback) {
        // 1. 如果已有实例，先释放
        if (instance != null) {
            // cancel() nulls the old engine's handlers, quits its thread, frees speex and clears
            // instance before the replacement is built.
            instance.cancel();
        }
        // 2. 获取自定义库加载器
        LibLoader customLoader =  AuthManager.getInstance().getLibLoader();

        // Each load sits in its own try, so an exception from the first is logged and does not
        // stop the second load or the creation of the instance; without a custom loader both
        // branches only log.
        try {
            // 4. 加载主引擎库
            if (customLoader != null) {
                customLoader.loadLibrary("paic_asr_new");
                SpeechLogger.debug("loadLibrary", "customLoader加载paic_asr_new");
            } else {
                SpeechLogger.debug("loadLibrary", "normal加载paic_asr_new");
            }
        } catch (Exception e) {
            SpeechLogger.error("AsrStreamEngine", "加载paic_asr_new" + e.toString());
        }

        try {
            // 5. 加载 Speex 编解码器库
            if (customLoader != null) {
                customLoader.loadLibrary("speexso");
                SpeechLogger.debug("loadLibrary", "customLoader加载speexso");
            } else {
                SpeechLogger.debug("loadLibrary", "normal加载speexso");
            }
        } catch (Exception e) {
            SpeechLogger.error("AsrStreamEngine", "加载speexso" + e.toString());
        }
        // 6. 创建新实例并初始化 Speex

        instance = new AsrStreamEngine(audioType, callback);
        // Fetched after the library loads above, and stored in the static field that
        // handleSessionRequest uses for Speex encoding.
        speex = Speex.getInstance();

        return instance;
    }

    /**
     * These static accessors give RecognitionCallback and BeginRetryRunnable access to engine
     * state; they do no locking of their own.
     */
    public static Handler getTimerHandler(AsrStreamEngine engine) {
        return engine.timerHandler;
    }

    public static void invokeCancel(AsrStreamEngine engine) {
        engine.cancelQuietly();
    }

    public static void reportError(AsrStreamEngine engine, String sessionId, int errorCode, String errorMsg, Throwable t) {
        engine.notifyError(sessionId, errorCode, errorMsg, t);
    }

    public static HandlerThread getNoticeThread(AsrStreamEngine engine) {
        return engine.noticeThread;
    }

    public static Handler getWorkHandler(AsrStreamEngine engine) {
        return engine.workHandler;
    }

    public static int getRetryCount(AsrStreamEngine engine) {
        return engine.retryCount;
    }

    public static int setRetryCount(AsrStreamEngine engine, int count) {
        engine.retryCount = count;
        return count;
    }

    public static int incrementRetryCount(AsrStreamEngine engine) {
        // Post-increment: returns the count before it was raised; the caller ignores the value.
        return engine.retryCount++;
    }

    public static int getMaxRetries(AsrStreamEngine engine) {
        return engine.maxRetries;
    }

    public static int setBufferLimit(AsrStreamEngine engine, int limit) {
        engine.bufferLimit = limit;
        return limit;
    }

    public static IEngineCallback getCallback(AsrStreamEngine engine) {
        return engine.callback;
    }

    public static EngineParams getParams(AsrStreamEngine engine) {
        return engine.params;
    }

    // 静默取消当前识别会话，不触发结束回调，只停止定时器和流
public final synchronized void cancelQuietly() {
    // 1. 设置已取消标志
    cancelled = true;
    // 2. 记录日志
    SpeechLogger.error("cancel", "call asrStream cancel method");


    // 3. 通过回调输出日志（可选）
    if (callback != null && params != null && params.isOnCallBackLogInfo()) {
        // Unlike cancelSession, this path never posts MSG_SESSION_END and leaves workHandler's
        // queue alone; RecognitionCallback reaches it through invokeCancel before reporting a
        // rejected begin.
        callback.onLogInfo(requestId + "",  "cancel"+"call asrStream cancel method");
    }

    // 4. 移除所有前/后端点定时消息
    if (timerHandler != null) {
        timerHandler.removeMessages(MSG_PRE_TIMEOUT);
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_POST_TIMEOUT);
        }
    }

    // 5. 清空定时器 Handler 的所有待处理消息
    if (timerHandler != null) {
        // Clearing all timer messages also covers the two per-type removals above, so no countdown
        // tick survives the cancel.
        timerHandler.removeCallbacksAndMessages(null);
    }

    // 6. 清空待处理音频数据
    pendingAudio = new byte[0];

    // Gives back the audio focus start2 may have requested; the context comes from AuthManager and
    // a null context is ignored.
    setAudioFocus(AuthManager.getInstance().getContext(), false);

    // 7. 关闭输入流
    try {
        if (inputStream != null) {
            // Closing a file stream makes a later read in MSG_SEND_AUDIO throw, which is caught
            // and logged there.
            inputStream.close();
        }
    } catch (Exception e) {
        // 关闭失败忽略
    }
}

    // 取消当前会话，并向工作线程发送会话结束请求
    public synchronized void cancelSession() {
        cancelled = true;
        if (workHandler != null) {
            // Dropping queued MSG_SEND_AUDIO and delayed retry runnables keeps audio packets from
            // following the end request.
            workHandler.removeCallbacksAndMessages(null);
        }



        SpeechLogger.error("cancel", "call asrStream cancel method");

        if (callback != null && params != null && params.isOnCallBackLogInfo()) {
            callback.onLogInfo(requestId + "",  "call asrStream cancel method");

        }

        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_PRE_TIMEOUT);
            if (timerHandler != null) {
                timerHandler.removeMessages(MSG_POST_TIMEOUT);
            }
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);

        }
        pendingAudio = new byte[0];
        setAudioFocus(AuthManager.getInstance().getContext(), false);
        // With no active session id nothing is sent to the server; the cancel stops at local
        // cleanup.
        if (TextUtils.isEmpty(requestId)) {
            return;
        }

        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {

        }


        if (noticeThread != null && noticeThread.isAlive()) {

            // The runnable reads requestId when it runs on the work thread; the resulting
            // MSG_SESSION_END waits there for packets still in flight before sending the end
            // request.
            workHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (workHandler != null) {
                        try {
                            Message endMsg = Message.obtain(workHandler, MSG_SESSION_END, requestId);
                            if (endMsg != null) {
                                endMsg.sendToTarget();
                            }

                        } catch (Exception e) {

                        }
                    }


                }
            }, 0);

        } else {
            if (noticeThread == null) {
                // A null thread here means start2 never ran or cancel() already tore it down, so
                // no end request is sent.
                SpeechLogger.error("AsrStreamEngine", "mNoticeThread==null。");

            }
        }

    }



    //消息分发
    public class TimerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Returning true marks the message handled, so the Handler does not also call its own
            // handleMessage.
            handleTimerMessage(message);
            return true;
        }
    }



    // 分发请求，根据消息类型分别处理会话开始、音频发送、会话结束等
    public class RequestCallback implements Handler.Callback {

        @Override
        public synchronized boolean handleMessage(Message message) {
            // Locks this callback object; handleSessionRequest is itself synchronized on the
            // engine, which orders it against feedAudio and splitBuffer.
            handleSessionRequest(message);
            return true;
        }
    }


    // 计算音频音量分贝值；若音频为空则返回0
    public final int computeVolume(byte[] audioData, int length) {
        // Averages the absolute sample values over the byte length and converts to decibels.
        // Example for 16-bit data: bytes 10 00 F0 FF give samples 16 and 65520, which folds to 15;
        // total 31, average round(31 × 2 / 4) = 16, and 20 × log10(16) rounds to 24. For 16-bit
        // data the × 2 turns the per-byte average into a per-sample average.
        int volume = 0;
        if (audioData != null && audioData.length != 0) {
            // 初始化总幅度累加器
            long totalAmplitude = 0L;
            // 判断是否为 16bit PCM（字节数为 2 或音频类型为空时按 16bit 处理）
            boolean is16bit = this.audioType == null || this.audioType.getByteCount() == 2;
            // 遍历音频数据，根据位深度跳跃步长读取采样值
            for(int i = 0; i < length; i += is16bit ? 2 : 1) {
                // 用于存储当前采样点的调整后幅度
                int adjustedSample;
                if (is16bit) {
                    // 16bit PCM：小端序，高位字节左移8位 + 低位字节
                    adjustedSample = (audioData[i] & 255) + ((audioData[i + 1] & 255) << 8);
                    // 负值取近似绝对值：>= 32768 时取 65535 减去该值
                    if (adjustedSample >= 32768) {
                        // Folds the two's-complement range: 65535 (−1) becomes 0 and 32768 (the
                        // most negative value) becomes 32767.
                        adjustedSample = 65535 - adjustedSample;
                    }
                } else {
                    // 8bit PCM：直接取字节值（无符号 0~255）
                    adjustedSample = audioData[i] & 255;
                    // 大于 128 时取 256 减去该值
                    if (adjustedSample > 128) {
                        // Mirrors values above 128 around the byte range, e.g. 200 becomes 56 and
                        // 255 becomes 1.
                        adjustedSample = 256 - adjustedSample;
                    }
                }
                // 累加绝对幅度
                totalAmplitude += (long)adjustedSample;
            }
            // 计算平均幅度，再乘2、四舍五入
            int averageAmplitude = Math.round((float)totalAmplitude * 2.0F / (float)length);
            // 使用 log10 将幅度转换为分贝（dB），20 * log10(amplitude)
            volume = (int)Math.round(Math.log10((double)averageAmplitude) * 20.0);
        }

        return volume;
    }




    /**
     * 拼接两个字节数组，任一为 null 时返回空数组
     *
     * @param head 头部数组
     * @param tail 尾部数组
     * @return 合并后的新数组
     */
    public final byte[] concatBytes(byte[] head, byte[] tail) {
        // A null on either side returns an empty array, so the non-null side's bytes are dropped
        // as well; otherwise the result is a new array and neither input is changed.
        if (head == null || tail == null) {
            return new byte[0];
        }
        byte[] result = new byte[head.length + tail.length];
        System.arraycopy(head, 0, result, 0, head.length);
        System.arraycopy(tail, 0, result, head.length, tail.length);
        return result;
    }



    /**
     * 通过 AudioManager 向系统申请或释放音频焦点，避免当前录音被其他应用音频打断；
     *
     * @param context  上下文
     * @param hasFocus true=请求音频焦点并静音背景音乐；false=放弃音频焦点
     */
    public final void setAudioFocus(Context context, boolean hasFocus) {
        // A null listener is passed in both directions, so focus changes caused by other apps are
        // not reported back to this engine.
        if (context==null){
            return;
        }
        // 1. 通过上下文获取 AudioManager（音频管理器）
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 2. 判空：AudioManager 不可用时直接返回
        if (audioManager == null) {
            return;
        }

        if (hasFocus) {
            //申请焦点
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        } else {
            // 释放焦点：放弃之前申请的焦点，让被静音的后台音频恢复播放
            audioManager.abandonAudioFocus(null);
        }
    }




    /**
     * 将 buffer 前 N 字节作为返回值，剩余部分存入 pendingAudio，供下次处理。
     *
     * @param buffer 输入的音频数据字节数组
     * @param size   要分割的字节数（前 size 字节返回，剩余字节保存为待处理数据）
     * @return 前 size 字节的数组；出现异常返回空字节数组
     */
    public final synchronized byte[] splitBuffer(byte[] buffer, int size) {
        // Callers pass pendingAudio with size no larger than its length. Example: a 20000-byte
        // buffer with size 15360 returns 15360 bytes and leaves 4640 in pendingAudio; size equal
        // to the length empties it.
        try {
            // 复制buffer的，从索引0到size-1的元素
            byte[] result = Arrays.copyOfRange(buffer, 0, size);


            // 剩余部分保存为待处理数据（从size索引到数组末尾）
            pendingAudio = Arrays.copyOfRange(buffer, size, buffer.length);

            return result;
        } catch (Exception e) {
            // If a copy throws, an empty array is returned and pendingAudio is left as it was,
            // since the second copy never assigned it.
            return new byte[0];
        }
    }



    /*
     * 处理前/后端点静音倒计时，每秒递减一次，倒计时结束后结束识别
     * @param message 携带的消息对象，包含消息类型和请求ID */
    public final void handleTimerMessage(Message message) {
        // Each tick lowers a count by one and schedules the next tick one second later. Because
        // the first tick is sent with no delay, a start time of 3 ends the session about 2 seconds
        // after begin: 3→2 at once, 2→1 after 1 s, 1→0 after 2 s.
        switch (message.what) {
            case MSG_PRE_TIMEOUT:
                // 前端点（静音前）超时处理分支
                if (skipPreTimer) {
                    // 如果被标记为跳过前端点，直接返回，不做任何处理
                    return;
                }
                // 原子递减静音前计数
                preSilenceCount.decrementAndGet();

                // 打印剩余次数（调试用）
                SpeechLogger.error("AsrStreamEngine", preSilenceCount.get() + "    前端点倒计时次数");
                if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                    callback.onLogInfo(requestId + "",  preSilenceCount.get() + "    前端点倒计时次数");
                }

                if (preSilenceCount.get() <= 0) {
                    // 前端点倒计时结束，结束识别
                    SpeechLogger.error("AsrStreamEngine", "前端点倒计时完毕");
                    if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                        callback.onLogInfo(requestId + "",  "前端点倒计时完毕");
                    }

                    // cancelSession clears the timer queue and posts MSG_SESSION_END, so reaching
                    // 0 ends the session on the server side as well.
                    cancelSession();



                    SpeechLogger.error("AsrStreamEngine",  "前断点倒计时完毕开始发送结束请求。");

                } else {
                  //还在继续计算倒计时，继续发送消息
                    if (timerHandler != null) {
                        Message tm2 = timerHandler.obtainMessage();
                        tm2.what = MSG_PRE_TIMEOUT;
                        tm2.obj = requestId;
                        timerHandler.sendMessageDelayed(tm2, 1000L);
                    }
                }
                return; // 分支处理结束，返回
            case MSG_POST_TIMEOUT:
                if (skipPostTimer) {
                    return;
                }

                // Started by vad_end in handleStreamResult; a later vad_start clears the timer
                // queue and so stops this chain.
                postSilenceCount.decrementAndGet();
                SpeechLogger.error("AsrStreamEngine", postSilenceCount.get() + "    后端点倒计时次数");
                if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                    callback.onLogInfo(requestId + "",  postSilenceCount.get() + "    后端点倒计时次数");
                }

                if (postSilenceCount.get() > 0) {
                    if (timerHandler != null) {
                        Message tm2 = timerHandler.obtainMessage();
                        tm2.what = MSG_POST_TIMEOUT;
                        tm2.obj = requestId;
                        timerHandler.sendMessageDelayed(tm2, 1000L);
                    }
                } else {
                    SpeechLogger.error("AsrStreamEngine",  "后断点倒计时完毕开始发送结束请求。");
                    if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                        callback.onLogInfo(requestId + "", "后断点倒计时完毕开始发送结束请求。");
                    }
                    // In keep-recognise mode the session stays open: the callback is told about
                    // the silence and the countdown restarts from defaultSilenceCount. The restart
                    // only happens when a callback is set.
                    if (params != null && params.isKeepRecognise()) {//保持识别：通知静音节点并重新开始倒计时
                        if (callback != null) {
                            callback.onSilenceNodeNotification(requestId);
                            if(null!=timerHandler){
                                postSilenceCount.set(defaultSilenceCount);
                                Message tm2 = timerHandler.obtainMessage();
                                tm2.what = MSG_POST_TIMEOUT;
                                tm2.obj = requestId;
                                timerHandler.sendMessageDelayed(tm2, 1000L);
                            }
                        }
                    }else{
                        cancelSession();
                    }

                    SpeechLogger.error("AsrStreamEngine", "后端点倒计时完毕");
                    if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                        callback.onLogInfo(requestId + "", "后端点倒计时完毕");
                    }
                }
                return;
            default:
                return;
        }
    }




    //会话中结果回调：处理识别结果，通过 Handler 转发到工作线程，供外部回调使用
    public final void handleStreamResult(JSONObject response) {
        // A missing data object or resultTime throws into the outer catch, and the whole response
        // is skipped without any callback.
        JSONArray asrResult = null;
        long resultTime = 0L;
        try {
            JSONObject data = response.getJSONObject("data");
            resultTime = data.getLong("resultTime");
            try {
                asrResult = data.getJSONArray("asrResult");
            } catch (Exception e2) {

            }
            // With no asrResult array nothing is delivered, not even an empty result.
            if (asrResult == null) return;
            //识别结果为空时回调空文本
            if (asrResult.length() == 0) {
                final JSONObject returnObj = new JSONObject();
                returnObj.put("text", "" + "");
                returnObj.put("vadEndTime", 0);
                returnObj.put("vadStartTime", 0);
                returnObj.put("pgs", 0);
                returnObj.put("nbest", "");
                final Object[] ob = new Object[]{returnObj.toString(),false};

                // Results go through workHandler as MSG_RESULT, so they are handled in order with
                // other work-thread messages before being posted to the main thread; once the
                // thread has quit they are dropped.
                if (noticeThread != null && noticeThread.isAlive()) {
                    if(workHandler!=null){
                        Message message = Message.obtain(workHandler, MSG_RESULT, ob);
                        if (message != null) {
                            message.sendToTarget();
                        }
                    }

                }
            }


            for (int i = 0; i < asrResult.length(); i++) {
                JSONObject result = asrResult.getJSONObject(i);
                // finalFlag decides pgs (1 final, 0 partial) and the boolean passed to onResult;
                // the text is read the same way in both branches.
                boolean fianlFlag = result.getBoolean("finalFlag");
                String s = "";
                if (fianlFlag) {
                    s = result.getString("text");
                } else {
                    s = result.getString("text");
                }


                String nbest = "";

                try {
                    // nbest is optional and stays "" when missing; optString does the same for the
                    // two VAD times below.
                    nbest = result.getString("nbest");
                } catch (Exception e) {

                }
                String vadEndTime = result.optString("vadEndTime");
                String vadStartTime = result.optString("vadStartTime");
                final JSONObject returnObj = new JSONObject();
                returnObj.put("text", "" + s);
                returnObj.put("vadEndTime", vadEndTime);
                returnObj.put("vadStartTime", vadStartTime);
                returnObj.put("pgs", fianlFlag ? 1 : 0);
                returnObj.put("nbest", nbest);
                final Object[] ob = new Object[]{returnObj.toString(), fianlFlag};


                if (noticeThread != null && noticeThread.isAlive()) {
                    if(workHandler!=null){
                        Message message = Message.obtain(workHandler, MSG_RESULT, ob);
                        if (message != null) {
                            message.sendToTarget();
                        }
                    }

                }


                // The property field holds a JSON string, so it is parsed a second time to reach
                // vad_start and vad_end.
                JSONObject extendResult = result.optJSONObject("extendResult");
                if (extendResult != null) {
                    String property = extendResult.getString("property");
                    JSONObject propertyObj = new JSONObject(property);
                    boolean vad_start_flag = propertyObj.getBoolean("vad_start");
                    boolean vad_end_flag = propertyObj.getBoolean("vad_end");
                    if (vad_start_flag == true) {
                        if (timerHandler != null) {
                            timerHandler.removeMessages(MSG_PRE_TIMEOUT);
                            SpeechLogger.error("AsrStreamEngine",  "收到了vadStartFlag ==true 的标志");
                            // Speech has started, so every pending tick is cleared, including any
                            // trailing-silence tick, and the trailing count is reset for the next
                            // pause.
                            timerHandler.removeCallbacksAndMessages(null);
                        }
                        postSilenceCount.set(defaultSilenceCount);


                    }
                    if (vad_end_flag == true) {


                        if (timerHandler != null) {
                            // 检测到语音结束（VAD end），停止前端点倒计时，开始后端点倒计时
                            timerHandler.removeMessages(MSG_PRE_TIMEOUT);// 移除前端点倒计时
                            SpeechLogger.error("AsrStreamEngine",  "收到了vadEndFlag ==true 的标志开始数秒");
                            // Clearing the queue first keeps only one countdown chain running; the
                            // new tick is sent with no delay, so the first decrement happens
                            // immediately.
                            timerHandler.removeCallbacksAndMessages(null);// 就是清空句柄的所有消息，
                            Message end = timerHandler.obtainMessage(MSG_POST_TIMEOUT, requestId);
                            // 从消息池获取一个空消息
                            end.sendToTarget();
                        }
                    }
                    if (callback != null) {
                        // Reports the engine's current requestId rather than the id the packet was
                        // sent with.
                        callback.onExtendResult(requestId, extendResult.toString(), resultTime + "");

                    }

                }

            }

        } catch (Exception e) {

        }


    }


    /**
     * Deletes basePath.pcm and basePath.wav. The result is that of the last delete attempted: with
     * only the .pcm present it is that delete's result, when the .wav exists its result replaces
     * it, and with neither it is false.
     */
    public final boolean deleteRecordingFiles(String basePath) {
        // 声明成功标志，初始为 false
        boolean success = false;
        try {
            // 1. 删除 PCM 文件
            File pcmFile = new File(basePath + ".pcm");
            // 判断是否为文件类型且存在
            if (pcmFile.isFile() && pcmFile.exists()) {
                // 删除文件，成功返回 true
                success = pcmFile.delete();
            }
            // 2. 删除 WAV 文件（与 PCM 同路径，同基础名）
            File wavFile = new File(basePath + ".wav");

            if(wavFile.isFile() &&  wavFile.exists() ){
                success = wavFile.delete();
            }

        } catch (Exception e) {
            // 捕获异常，出错时返回 false（不抛出异常）
            success = false;
        }
        return success;
    }

    /**
     * 在后台线程中删除指定目录中最旧的文件，只保留最新的 reserveLatestCount 数量的录音文件，避免占用过多存储空间。
     *
     * @param sourceDir          录音文件所在目录
     * @param reserveLatestCount 要保留的最新文件数量
     */
    public final void cleanupOldRecordings(final File sourceDir, final int reserveLatestCount) {
        // Runs on a new thread each call and returns at once. Files are sorted newest first;
        // nothing is deleted while the directory holds 10 entries or fewer, whatever
        // reserveLatestCount is. Example with 10 and 13 files: indexes 10 to 12, the three oldest,
        // are deleted. Directories count toward the total but are never deleted.
        if (sourceDir == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 1. 列出目录下所有文件
                    File[] fileList = sourceDir.listFiles();
                    if (fileList == null || fileList.length == 0) {
                        return;  // 目录为空，无需清理
                    }
                    // 2. 按最后修改时间降序排序（最新的在最前面）
                    Arrays.sort(fileList, new FileAgeComparator());
                    // 3. 文件总数不足 11 个，不需要删除旧文件
                    if (fileList.length <= 10) {
                        return;
                    }
                    // 4. 只有当文件总数超过保留数时才执行删除
                    if (fileList.length > reserveLatestCount) {
                        // 从第 reserveLatestCount 个文件开始删除
                        for (int i = reserveLatestCount; i < fileList.length; i++) {
                            File file = fileList[i];
                            String fileName = file.getName();
                            // 不删除子目录，只删除文件
                            if (!file.isDirectory()) {
                                boolean deleted = file.delete();
                                SpeechLogger.error("asrDelete", (deleted ? "成功" : "失败") + "删除了" + fileName + "文件");
                            }
                        }
                    }
                } catch (Exception e) {
                    // 异常忽略，避免崩溃
                }
            }
        }).start();
    }



    // 处理会话结束请求返回的最终识别结果
    public final void handleSessionEnd(JSONObject response) {
        // The id is captured on entry so the posted callbacks report this session even if
        // requestId is cleared before they run.
        final String resultId = requestId;
        JSONArray asrResult = null;
        long resultTime = 0L;
        try {
            JSONObject data = response.getJSONObject("data");
            resultTime = data.getLong("resultTime");
            SpeechLogger.error("Session_END_耗时：", resultTime + "");
            long endEndTime = System.currentTimeMillis();
            // Request time is total elapsed time minus the resultTime the server reports.
            SpeechLogger.error("请求耗时：", (endEndTime - startTime - resultTime) + "");
            SpeechLogger.error("全部耗时：", (endEndTime - startTime) + "");

            try {
                asrResult = data.getJSONArray("asrResult");
            } catch (Exception e2) {

            }


            if (asrResult == null) return;
            //识别结果为空时回调空文本
            if (asrResult.length() == 0) {

                // An empty final response still gives one callback: empty text, pgs 1 and final
                // true.
                final JSONObject returnObj = new JSONObject();
                returnObj.put("text", "" + "");
                returnObj.put("vadEndTime", 0);
                returnObj.put("vadStartTime", 0);

                returnObj.put("pgs", 1);

                returnObj.put("nbest", "");
                final Object[] ob = new Object[]{returnObj.toString(),true};

                if (callback != null && mainHandler != null) {

                    // Unlike handleStreamResult, final results go straight to the main thread
                    // without passing through workHandler.
                    mainHandler.post(new Runnable() {//切换到主线程回调结果
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(resultId, ob[0].toString(), (Boolean) ob[1]);
                            }
                        }
                    });


                }

            }


            for (int i = 0; i < asrResult.length(); i++) {
                JSONObject result = asrResult.getJSONObject(i);
                boolean fianlFlag = result.getBoolean("finalFlag");
                String s = "";
                if (fianlFlag) {
                    s = result.getString("text");
                } else {
                    s = result.getString("text");

                }
                String nbest = "";
                try {
                    nbest = result.getString("nbest");
                } catch (Exception e) {
                }
                String vadEndTime = result.optString("vadEndTime");
                String vadStartTime = result.optString("vadStartTime");
                final JSONObject returnObj = new JSONObject();
                returnObj.put("text", "" + s);
                returnObj.put("vadEndTime", vadEndTime);
                returnObj.put("vadStartTime", vadStartTime);

                returnObj.put("pgs", fianlFlag ? 1 : 0);

                returnObj.put("nbest", nbest);
                final Object[] ob = new Object[]{returnObj.toString(), fianlFlag};
                if (callback != null && mainHandler != null) {
                    mainHandler.post(new Runnable() {//切换到主线程回调结果
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(resultId, ob[0].toString(), (Boolean) ob[1]);
                            }
                        }
                    });

                }


                JSONObject extendResult = result.optJSONObject("extendResult");
                if (extendResult != null) {
                    if (callback != null) {
                        // At session end the extended result is only forwarded; the VAD flags do
                        // not change any timers here.
                        callback.onExtendResult(requestId, extendResult.toString(), resultTime + "");

                    }

                }

            }

        } catch (Exception e) {

        }


    }


    // 根据当前环境返回环境编码，用于生成会话 id
    public final int getEnvironmentCode() {
        // Maps each known status to a digit (0 to 4); any other status gives 9. The digit goes
        // into the session id.
        Status status = AuthManager.getInstance().getStatus();
        switch (status){
            case STG:
                return 0;
            case STG_INNER:
                return 3;
            case PRD:
                return 1;
            case PRD_INNER:
                return 4;
            case PROXY:
                return 2;

        }
        return 9;
    }

    /**
     * 生成会话 id：固定前缀 aAf + 环境编码 + 去掉点号的 SDK 版本 + "_" + 时间戳后几位 + 设备标识，
     * 最长 29 位
     */
    public final String generateSessionId() {
        // Example: a device id "ab-12" becomes "ab12". The fixed part is "aAf" plus one digit plus
        // 4 version digits plus "_", 9 characters; a 13-digit millisecond time keeps its last 8
        // digits, giving 17 characters, so at most 12 device characters fit within the
        // 29-character limit.
        String deviceId = getDeviceId();
        deviceId = TextUtils.isEmpty(deviceId) ? "" : deviceId.replaceAll("[^0-9a-zA-Z]", ""); // 只保留字母和数字
        String time = System.currentTimeMillis() + "";
        time = time.substring(5);
        String ssid = "aAf" + getEnvironmentCode() + "2.2.81".replace(".", "") + "_" + time + deviceId;
        if (ssid.length() > 29) {
            ssid = ssid.substring(0, 29);
        }
        return ssid;
    }

    public final String getDeviceId() {

        // Without a context, or when the device id is empty, the current millisecond time is used
        // instead.
        if (AuthManager.getInstance().getContext() == null) return System.currentTimeMillis() + "";

        String deviceId = DeviceInfo.getDeviceId() + DeviceInfo.getDeviceId();

        return TextUtils.isEmpty(deviceId) ? System.currentTimeMillis() + "" : deviceId;
    }



    // 在工作线程中处理会话请求：开始、发送音频、结束、结果分发与结束回调
    public final synchronized void handleSessionRequest(Message message) {
        // The URL and headers are rebuilt on every message from the current status and token;
        // PROXY reads a stored gateway prefix, and an unknown status leaves the URL empty.
        final Status status = AuthManager.getInstance().getStatus();
        HttpRequester requester = AuthManager.getInstance().getHttpClient();
        String url = "";
        switch (status) {
            case STG:
                url = "https://voice-stg.example:30073/gateway/voice/v1/asr";
                break;
            case STG_INNER:
                url = "http://voicegw-stg.internal.example:80/voice/v1/asr";
                break;
            case PRD:
                url = "https://voice.example:30007/gateway/voice/v1/asr";
                break;
            case PRD_INNER:
                url = "http://voicegw.internal.example:80/voice/v1/asr";
                break;
            case PROXY:
                url = SpfUtils.getStringOrDefault("sp_gateway_proxy", "") + "/gateway/voice/v1/asr";
                break;
            default:
                break;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Authorization", AuthManager.getInstance().getToken());
        headers.put("X-Auth-Type", "App_Token");
        headers.put("wiseapmNetwork", "");
        headers.put("client", AuthManager.getInstance().getClientId());
        Map<String, Object> body = new HashMap<>();
        body.put("cid", "admin");
        // Checked before any message type is handled, so MSG_RESULT and MSG_END_OF_SPEECH are also
        // dropped once requestId is empty.
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        body.put("appId", AuthManager.getInstance().getAppId());
        body.put("sceneId", params == null ? "" : params.mSceneID);
        body.put("sessionWords", params == null ? "" : params.getHotWords());
        body.put("extendParam", params == null ? "" : params.extendParam);
        // requestParams is a shared map refreshed on every call; the copy below receives the
        // per-request keys (sessionEventCode, audio, sequence) so they never build up in the
        // shared map.
        requestParams.put("format", audioType == null ? "16000" : "" + audioType.getSampleRate());
        requestParams.put("language", "zh_cn");
        requestParams.put("encoding", params == null ? "pcm" : params.getEncoding());
        Map<String, Object> asrParam = new HashMap<>(requestParams);
        body.put("asrParam", asrParam);
        if (params != null) {
            body.put("CustomCookie", params.getCustomCookies());
        }

        if (message.what == MSG_SESSION_END) {
            final String endId = (String) message.obj;
            body.put("requestId", endId);
            body.put("sessionId", endId);
            if (workHandler != null) {
                // Clearing the queue drops pending audio messages and retries so no packet is sent
                // after the end request.
                workHandler.removeCallbacksAndMessages(null);
            }
            // 等待在途的音频包请求返回，最多约 5 秒
            int waitCount = 0;
            // Waits for in-flight audio packets in 10 ms steps, at most 500 steps (about 5 s),
            // blocking the work thread meanwhile; after that the end request is sent anyway.
            while (inFlightCount.get() != 0) {
                waitCount++;
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (waitCount >= 500) {
                    break;
                }
            }
            SpeechLogger.error("sessionIN_count", "" + inFlightCount.get());
            body.put("eid", "");
            SpeechLogger.error("'tatttt", "发送sesson end");
            if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                callback.onLogInfo("" + endId, "发送sesson end");
            }
            asrParam.put("sessionEventCode", "SESSION_END");
            packageSeq.set(0);
            if (TextUtils.isEmpty(endId)) {
                return;
            }
            requester.postJson(url, headers, body, new ResultCallback<String>() {
                @Override
                public void onFailure(int errorCode, String errorMsg, Throwable t) {
                    SpeechLogger.error("结束失败", errorMsg + "****" + (t != null ? t.toString() : ""));
                    if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                        callback.onLogInfo("" + endId, "结束失败" + errorMsg + "****" + (t != null ? t.toString() : ""));
                    }
                    SpeechLogger.error("sessionEndOnFailure", errorMsg + (t != null ? t.toString() : ""));
                    // A failed end request is not retried; it goes straight to onError and clears
                    // requestId.
                    notifyError(endId, errorCode, errorMsg, t);
                }

                @Override
                public void onSuccess(String result) {
                    retryCount = 0;
                    SpeechLogger.error("结束成功", result);
                    if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                        callback.onLogInfo("" + endId, "结束成功" + result);
                    }
                    if (workHandler != null) {
                        workHandler.removeCallbacksAndMessages(null);
                    }
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // Final results are delivered before the file callbacks below.
                            handleSessionEnd(new JSONObject(result));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // 录音文件目录已配置时，把 pcm 转成 wav 并回调文件路径
                    if (params != null && callback != null && !TextUtils.isEmpty(params.getRecorderFileFolderPath())) {
                        File folder = new File(params.getRecorderFileFolderPath());
                        if (!folder.exists()) {
                            folder.getParentFile().mkdirs();
                            folder.mkdirs();
                        }
                        // The PCM name must match the one used when packets were appended:
                        // "<customName>.pcm" when set, otherwise "<sessionId>_.pcm".
                        String defaultName = params != null && TextUtils.isEmpty(params.getCustomFileName()) ? endId + "_.pcm" : "";
                        String fileName = params != null && !TextUtils.isEmpty(params.getCustomFileName())
                                ? params.getCustomFileName() + ".pcm" : defaultName;
                        File pcmFile = new File(folder, fileName);
                        // Replaces the 4-character ".pcm" ending, e.g. "/rec/abc_.pcm" becomes
                        // "/rec/abc_.wav".
                        String wavPath = pcmFile.getAbsolutePath().substring(0, pcmFile.getAbsolutePath().length() - 4) + ".wav";
                        if (audioType != null) {
                            WavWriter.saveWav(pcmFile.getAbsolutePath(), wavPath, audioType.getSampleRate(), 1,
                                    audioType.getByteCount() * 2);
                        }
                        if (callback != null) {
                            if (callback != null) {
                                callback.onFile(endId, pcmFile.getAbsolutePath());
                            }
                            if (callback != null) {
                                callback.onWaveFileBack(endId, wavPath);
                            }
                            SpeechLogger.error("pcm_path", pcmFile.getAbsolutePath());
                            SpeechLogger.error("wav_path", wavPath);
                        }
                    }
                    try {
                        // Only a resultCode that parses as an int lets MSG_END_OF_SPEECH be
                        // posted; its value is not checked, and a missing or non-numeric code
                        // skips onEndOfSpeech.
                        new JSONObject(result).getInt("resultCode");
                        if (noticeThread != null && noticeThread.isAlive() && workHandler != null) {
                            Message endMsg = Message.obtain(workHandler, MSG_END_OF_SPEECH, endId);
                            if (endMsg != null) {
                                endMsg.sendToTarget();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onState(int state) {

                }

                @Override
                public void onLevel(float level) {
                    ProgressHelper.reportLevel(this, level);
                }

                @Override
                public void onPosition(long position, float progress) {

                }
            });
            return;
        }

        if (message.what == MSG_BEGIN) {
            // A recording still running from a previous session is stopped before the new one
            // begins.
            if (PARecorderManager.getInstance().isRecording()) {
                PARecorderManager.getInstance().stopRecording();
            }
            String beginId = (String) message.obj;
            body.put("requestId", beginId);
            body.put("sessionId", beginId);
            SpeechLogger.error("AsrStreamEngine", "begin");
            if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                callback.onLogInfo("" + beginId, "begin");
            }
            asrParam.put("sessionEventCode", "SESSION_BEGIN");
            // Per-session state is reset here, on the work thread, rather than in start2.
            cancelled = false;
            softCancelled = false;
            packageSeq.set(0);
            inFlightCount.set(0);
            startTime = System.currentTimeMillis();
            if (callback != null) {
                Object obj = message.obj;
                // beginId is this same object, so the check passes for any non-null id and
                // onBeginOfSpeech fires before the begin request is sent.
                if (obj != null && obj.toString().equals(beginId)) {
                    if (callback != null) {
                        callback.onBeginOfSpeech(beginId);
                    }
                }
            }
            SpeechLogger.error("asrUrl", url);
            if (TextUtils.isEmpty(beginId)) {
                return;
            }
            // On a "0" response RecognitionCallback starts the pre-speech countdown and sends the
            // first MSG_SEND_AUDIO, which starts the packet chain.
            requester.postJson(url, headers, body, new RecognitionCallback(this, beginId));
            return;
        }

        if (message.what == MSG_RESULT) {
            // ob[0] is the result JSON string and ob[1] the Boolean final flag, as built in
            // handleStreamResult.
            final Object[] ob = (Object[]) message.obj;
            if (callback != null && mainHandler != null) {
                mainHandler.post(new Runnable() {//切换到主线程回调结果
                    @Override
                    public void run() {
                        if (callback != null) {
                            // requestId is read when the runnable runs on the main thread, so a
                            // result arriving after the session was cleared reports an empty id.
                            callback.onResult(requestId, ob[0].toString(), (Boolean) ob[1]);
                        }
                    }
                });
            }
            return;
        }

        if (message.what == MSG_END_OF_SPEECH) {
            String endId = (String) message.obj;
            if (workHandler != null) {
                // Clearing the queue first means no audio or result message from this session is
                // handled after onEndOfSpeech.
                workHandler.removeCallbacksAndMessages(null);
            }
            setAudioFocus(AuthManager.getInstance().getContext(), false);
            if (callback != null) {
                callback.onEndOfSpeech("" + endId, "normal quite", null);
                SpeechLogger.warn("AsrStreamEngine", "sdk回调onEndOfSpeech:" + endId);
                if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                    callback.onLogInfo("" + endId, "sdk回调onEndOfSpeech:" + endId);
                }
                // Clearing the id makes any later message for this session return early in
                // handleSessionRequest.
                requestId = "";
            }
            return;
        }

        if (message.what != MSG_SEND_AUDIO) {
            return;
        }

        // 发送音频包
        final String sendId = (String) message.obj;
        body.put("requestId", sendId);
        body.put("sessionId", sendId);
        if (TextUtils.isEmpty(sendId)) {
            return;
        }
        if (cancelled) {
            return;
        }
        // 软取消且缓冲已发完：发送结束请求
        if (softCancelled && pendingAudio.length == 0) {
            if (noticeThread != null && noticeThread.isAlive()) {
                if (workHandler != null) {
                    Message endMsg = Message.obtain(workHandler, MSG_SESSION_END, sendId);
                    if (endMsg != null) {
                        endMsg.sendToTarget();
                    }
                }
            }
            return;
        }
        File asrFile = new File(params.getAsrFilePath());
        byte[] readBuffer = new byte[6400];
        try {
            // Reads at most 6400 bytes of the file per message; without a stream the length is 0,
            // so nothing is appended and only fed audio is sent.
            int readLength = inputStream != null ? inputStream.read(readBuffer, 0, 6400) : 0;
            readBuffer = Arrays.copyOf(readBuffer, Math.max(readLength, 0));
            // End of file (-1) ends the session only while the work thread is alive; otherwise the
            // empty copy made from max(-1, 0) is appended.
            if (readLength != -1 || noticeThread == null || !noticeThread.isAlive()) {
                // Both branches append the bytes read unchanged, so .wav and other files are
                // buffered the same way.
                if (asrFile.getName().endsWith("wav")) {
                    if (pendingAudio.length == 0) {
                        byte[] firstBuffer = Arrays.copyOfRange(readBuffer, 0, readBuffer.length);
                        pendingAudio = concatBytes(pendingAudio, firstBuffer);
                    } else {
                        pendingAudio = concatBytes(pendingAudio, readBuffer);
                    }
                } else {
                    pendingAudio = concatBytes(pendingAudio, readBuffer);
                }
            } else {
                // 文件读完：发送结束请求
                Message endMsg = Message.obtain(workHandler, MSG_SESSION_END, sendId);
                if (endMsg != null) {
                    endMsg.sendToTarget();
                }
                SpeechLogger.error("eee", "0end");
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {

                }
                if (timerHandler != null) {
                    timerHandler.removeCallbacksAndMessages(null);
                }
                return;
            }
        } catch (Exception e) {
            // A read on a stream that cancel or release has closed lands here; the method goes on
            // to cut from whatever is already buffered.
            SpeechLogger.error("AsrStreamEngine", e.toString() + "dddfdfdf");
        }

        // 重试时沿用上次的音频片段
        if (message.getData().getInt("retryFlag") != 1) {
            byte[] pending = pendingAudio;
            byte[] chunk;
            // Examples: 20000 bytes pending sends 15360 and keeps 4640; 5000 sends all 5000; 2000
            // waits 50 ms for more, unless release() was called, in which case all 2000 are sent.
            if (pending.length >= 3840) {
                if (pending.length >= bufferLimit) {
                    chunk = splitBuffer(pending, bufferLimit);
                } else {
                    chunk = splitBuffer(pending, pending.length);
                }
                pendingChunk = chunk;
                SpeechLogger.error("send length: ", "" + chunk.length);
            } else {
                // 数据不足且未软取消：50ms 后再试
                if (!softCancelled) {
                    if (noticeThread != null && noticeThread.isAlive()) {
                        // A new Message carries no data Bundle, so this re-poll is not treated as
                        // a retry.
                        Message retryMsg = new Message();
                        retryMsg.obj = sendId;
                        retryMsg.what = MSG_SEND_AUDIO;
                        if (workHandler != null) {
                            workHandler.sendMessageDelayed(retryMsg, 50L);
                        }
                    }
                    return;
                }
                chunk = splitBuffer(pending, pending.length);
                SpeechLogger.error("send length: ", "" + chunk.length);
                pendingChunk = chunk;
            }
            if (params != null && params.isOpenDecibel()) {
                // Volume is computed on the PCM chunk before any Speex encoding.
                int volume = computeVolume(chunk, chunk.length);
                if (callback != null) {
                    callback.onVolumeChanged(requestId, volume);
                }
            }
        }
        byte[] sendData = new byte[0];
        long encodeStart = System.currentTimeMillis();
        if (params != null && params.getEncoding().trim().toLowerCase().equals("speex")) {
            // 640 bytes are 320 16-bit samples, 20 ms at 16000 Hz; at 8000 Hz 320 bytes are
            // likewise 20 ms.
            int frameSize = 640;
            if (audioType != null && audioType.getSampleRate() == 8000) {
                frameSize = 320;
            }
            if (speex != null && audioType != null && audioType.getSampleRate() == 16000) {
                speex.init(16000);
            } else if (speex != null) {
                speex.init(8000);
            }
            // Integer division: 15360 bytes make exactly 24 frames, while 5000 bytes make 7 frames
            // and the remaining 520 bytes are not in sendData.
            int frameCount = pendingChunk.length / frameSize;
            for (int i = 0; i < frameCount; i++) {
                try {
                    byte[] frame = new byte[frameSize];
                    System.arraycopy(pendingChunk, i * frameSize, frame, 0, frameSize);
                    short[] samples = WavWriter.bytesToShorts(frame);
                    byte[] encoded = new byte[100];
                    // Each frame is encoded into a 100-byte scratch buffer and only the encoded
                    // length is kept; a frame that throws is skipped.
                    int encodedLength = speex.encode(samples, 0, encoded, samples.length);
                    byte[] packet = new byte[encodedLength];
                    System.arraycopy(encoded, 0, packet, 0, encodedLength);
                    sendData = concatBytes(sendData, packet);
                } catch (Exception e) {

                }
            }
            SpeechLogger.error("sws", "压缩后的大小======" + sendData.length + "耗时：" + (System.currentTimeMillis() - encodeStart));
        } else {
            sendData = pendingChunk;
        }
        int seq = packageSeq.incrementAndGet();
        body.put("eid", "");
        asrParam.put("sessionEventCode", "SESSION_IN");
        asrParam.put("voicePkgSeq", String.valueOf(seq));
        // NO_WRAP keeps line breaks out of the Base64 text inside the JSON body.
        asrParam.put("audio", Base64.encodeToString(sendData, Base64.NO_WRAP));
        if (TextUtils.isEmpty(sendId)) {
            return;
        }
        inFlightCount.incrementAndGet();
        // The recording file later receives the PCM chunk as cut, before any Speex encoding.
        final byte[] sentAudio = pendingChunk;
        requester.postJson(url, headers, body, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A success restores the full packet size that a failure had lowered to 3840.
                bufferLimit = 15360;
                retryCount = 0;
                inFlightCount.decrementAndGet();
                // The raw response is logged only for the two staging statuses.
                switch (status) {
                    case STG:
                    case STG_INNER:
                        SpeechLogger.error("AsrStreamEngine", result);
                        break;
                    default:
                        break;
                }
                JSONObject response;
                String resultCode;
                String resultMsg = "";
                try {
                    response = new JSONObject(result);
                    // A response that is not JSON or lacks resultCode ends this callback without
                    // scheduling another packet.
                    resultCode = response.getString("resultCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if ("0".equals(resultCode)) {
                    handleStreamResult(response);
                    // 继续发送下一个音频包
                    if (noticeThread != null && noticeThread.isAlive() && workHandler != null) {
                        // The next packet is requested only after this one succeeds, so at most
                        // one SESSION_IN request is normally in flight.
                        Message nextMsg = Message.obtain(workHandler, MSG_SEND_AUDIO, sendId);
                        if (nextMsg != null) {
                            nextMsg.sendToTarget();
                        }
                    }
                    if (params == null || TextUtils.isEmpty(params.getRecorderFileFolderPath())) {
                        return;
                    }
                    // 把已发送的音频追加写入录音文件
                    File folder = new File(params.getRecorderFileFolderPath());
                    if (!folder.exists()) {
                        try {
                            folder.getParentFile().mkdirs();
                            folder.mkdirs();
                        } catch (Exception e) {

                        }
                    }
                    // Runs on every successful packet, keeping the 10 newest entries in the
                    // recording folder.
                    cleanupOldRecordings(folder, 10);
                    String defaultName = params != null && TextUtils.isEmpty(params.getCustomFileName()) ? sendId + "_.pcm" : "";
                    String fileName = params != null && !TextUtils.isEmpty(params.getCustomFileName())
                            ? params.getCustomFileName() + ".pcm" : defaultName;
                    File pcmFile = new File(folder, fileName);
                    // Appends the PCM chunk as it was cut, on a background thread, to the same
                    // file name that the end handler later converts to .wav.
                    appendToFile(sentAudio, pcmFile.getAbsolutePath());
                    return;
                }
                try {
                    resultMsg = response.getString("resultMsg");
                } catch (Exception e) {

                }
                try {
                    if (response.getInt("resultCode") == 1007601) {
                        SpeechLogger.error("run into", "SESSION_ID_NOT_EXIST");
                    }
                } catch (Exception e) {

                }
                // Any code other than "0" is reported through notifyError, which clears requestId
                // so queued work for this session is dropped.
                notifyError(sendId, Integer.parseInt(resultCode), resultMsg, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                inFlightCount.decrementAndGet();
                if (retryCount <= maxRetries) {
                    // The retry resends the same pendingChunk, so the smaller limit applies only
                    // to chunks cut later.
                    bufferLimit = 3840;
                    SpeechLogger.error("asr stream session in retry", retryCount + "次");
                    if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                        callback.onLogInfo("" + sendId, "asr stream session in retry" + retryCount + "次");
                    }
                    retryCount++;
                    if (noticeThread != null && noticeThread.isAlive()) {
                        workHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (workHandler != null) {
                                    Message retryMsg = Message.obtain(workHandler, MSG_SEND_AUDIO, sendId);
                                    if (retryMsg != null) {
                                        Bundle bundle = new Bundle();
                                        // retryFlag 1 tells the audio branch to resend
                                        // pendingChunk instead of cutting new data.
                                        bundle.putInt("retryFlag", 1);
                                        retryMsg.setData(bundle);
                                        retryMsg.sendToTarget();
                                    }
                                }
                            }
                        }, 1000L);
                    }
                } else {
                    notifyError(sendId, errorCode, errorMsg, t);
                }
            }

            @Override
            public void onState(int state) {

            }

            @Override
            public void onLevel(float level) {
                ProgressHelper.reportLevel(this, level);
            }

            @Override
            public void onPosition(long position, float progress) {

            }
        });
    }



    @Override
    public synchronized void start2(final EngineParams params) {
        // Starts a fresh session; also rerun by the token and begin retry paths, each time with a
        // new session id and a new thread.
        pendingAudio = new byte[0];


        try {
            //开始前清除之前的消息
            if (workHandler != null) {
                workHandler.removeCallbacksAndMessages(null);
            }

        } catch (Exception e) {

        }


        // Retried starts set retryFlag, so only the first start of a session is subject to the
        // fast-click check.
        if (params != null && !params.getRetryFlag()) {
            if (ClickThrottle.isRapid(params.getFastClickTime())) {
                SpeechLogger.error("AsrStreamEngine", "快速点击");
                if (callback != null) {
                    // Error 40006 is reported with the previous requestId, since the new id has
                    // not been generated yet.
                    callback.onError(requestId, 40006, "启动间隔时间过短");
                    requestId = "";
                }

                return;
            }
        }

        if (params != null) {
            maxRetries = params.getNetRetryTimes();
            // 删除上次同名的录音文件
            String oldPath = params.getRecorderFileFolderPath() + File.separator + params.getCustomFileName();
            // Clears "<folder>/<customName>.pcm" and ".wav" left from an earlier session of the
            // same name, since packets are appended to that file.
            boolean deleteState = deleteRecordingFiles(oldPath);
            SpeechLogger.error("oldFileDelete", oldPath + "****" + deleteState);

        }
        pendingAudio = new byte[0];

        final String sessionId = generateSessionId();
        requestId = sessionId;

        {// 1. 初始化核心参数
            this.params = params;
            // 2. 停止旧的回调线程（如果存在）
            if (noticeThread != null) {
                // Quitting drops messages still queued on the old thread, such as an end request
                // not yet handled.
                noticeThread.quit();
            }
            // 3. 创建并启动新的 HandlerThread，用于处理业务逻辑（如发送请求、结果处理）
            noticeThread = new HandlerThread("asrHandlerThread" + sessionId);
            noticeThread.start();
            // 4. 创建工作线程的 Handler 和主线程 Handler
            workHandler = new Handler(noticeThread.getLooper(), new RequestCallback());
            mainHandler = new Handler(Looper.getMainLooper());

            // Both handlers share one looper, so timer ticks and request work run one after
            // another on the same thread.
            timerHandler = new Handler(noticeThread.getLooper(), new TimerCallback());

            // With null params all three counts are 5.
            defaultSilenceCount = params == null ? 5 : params.getVadEndTime();
            postSilenceCount.set(params == null ? 5 : params.getVadEndTime());
            preSilenceCount.set(params == null ? 5 : params.getVadStartTime());


            // With null params both skip flags keep their values from the previous session.
            if (params != null && params.getVadStartTime() > 0) {
                skipPreTimer = false; // 用户配置了有效的前静音超时时间（>0 秒），则 启用前静音检测（skip=false）
            } else if (params != null && params.getVadStartTime() <= 0) {
                skipPreTimer = true; // 跳过前静音检测  < =0 时，意味着不期望有静音超时，干脆不启动定时器
            }



            if (params != null && params.getVadEndTime() > 0) {
                skipPostTimer = false; //启用后静音检测
            } else if (params != null && params.getVadEndTime() <= 0) {
                skipPostTimer = true; // 跳过后静音检测
            }


            SpeechLogger.error("timeset", "weidian" + (params == null ? 5 : params.getVadEndTime()) + "qidian" + (params == null ? 5 : params.getVadStartTime()));


        }

        if (params != null) {
            // When muting is off this releases audio focus instead of requesting it.
            boolean setAudio = params.ismMuteBackgroundMusic();

            // 调用 setAudioFocus() 静音后台音乐（让 ASR 录音时不干扰播放）
            setAudioFocus(AuthManager.getInstance().getContext(), setAudio);
        }



        {//判断 2. 文件识别模式处理

            if (params != null && !TextUtils.isEmpty(params.getAsrFilePath())) {
                File asrFile = new File(params.getAsrFilePath());
                if (!asrFile.exists()) {
                    if (callback != null) {
                        requestId = "";
                        // A missing file ends start2 with onError and an empty id; the new thread
                        // has already been started.
                        callback.onError("", -1, "file not exits");

                    }
                    return;
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {

                }
                try {
                    // The stream is read from the start in 6400-byte steps by MSG_SEND_AUDIO.
                    inputStream = new FileInputStream(asrFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

        }


        // 3. SDK 认证检查
        if (AuthManager.getInstance().isReady()) {
            AuthManager.getInstance().fetchToken(params != null ? params.getCustomCookies() : null, new AuthManager.AuthListener() {
                @Override
                public void onSuccess() {
                    // token 获取完成后继续发送begin
                    if (params != null) {
                        params.setRetryFlag(false);
                    }

                    if (noticeThread != null && noticeThread.isAlive()) {

                        if(workHandler!=null){
                            Message message = Message.obtain(workHandler, MSG_BEGIN, sessionId);
                            if (message != null) {
                                message.sendToTarget();
                            }
                        }



                    }
                }

                @Override
                public void onFail(final int errorCode, final String errorMsg) {

                    // Token failures share retryCount and the maxRetries limit with the begin and
                    // audio retries.
                    if (retryCount <= maxRetries) {
                        bufferLimit = 3840;
                        SpeechLogger.error("asr stream token retry", retryCount + "次");
                        if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                            callback.onLogInfo(sessionId + "",  "asr stream token retry" + retryCount + "次");
                        }
                        retryCount++;
                        if (noticeThread != null && noticeThread.isAlive() && workHandler != null) {
                            workHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the params field when the runnable runs, one second
                                    // later, rather than the argument captured by start2.
                                    EngineParams current = AsrStreamEngine.this.params;
                                    if(current!=null){
                                        current.setRetryFlag(true);
                                        AsrStreamEngine.this.start2(current);
                                    }else{
                                        if (callback != null) {
                                            callback.onError("" + sessionId, errorCode, errorMsg);
                                            requestId = "";
                                        }
                                    }

                                }
                            }, 1000);

                        }

                    } else {
                        if (callback != null) {
                            callback.onError("" + sessionId, errorCode, errorMsg);
                            requestId = "";
                        }
                    }

                }
            });

        } else {
            if (noticeThread != null && noticeThread.isAlive()) {

                if(workHandler!=null){
                    Message message = Message.obtain(workHandler, MSG_BEGIN, sessionId);
                    if (message != null) {
                        message.sendToTarget();
                    }
                }



            }

        }

    }



    /**
     * 立即结束当前会话：停止倒计时、清空缓存，并回调 onEndOfSpeech
     */
    @Override
    public synchronized void stop() {

        // Unlike cancelSession, no end request is sent to the server: onEndOfSpeech fires at once
        // and requestId is cleared, so queued work messages return early.
        cancelled = true;

        SpeechLogger.error("cancel", "call asrStream cancelImmediately method");
        if (callback != null && params != null && params.isOnCallBackLogInfo()) {
            callback.onLogInfo(requestId + "",  "call asrStream cancelImmediately method");

        }

        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_PRE_TIMEOUT);
            if (timerHandler != null) {
                timerHandler.removeMessages(MSG_POST_TIMEOUT);
            }
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);

        }
        pendingAudio = new byte[0];
        setAudioFocus(AuthManager.getInstance().getContext(), false);


        if (TextUtils.isEmpty(requestId)) {
            return;
        }

        if (callback != null) {
            callback.onEndOfSpeech(requestId + "", "normal quite", null);
            requestId = "";

        }

        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {

        }
    }


    // 释放引擎持有的全部资源
    @Override
    public void cancel() {
        // Full teardown: nulling the handlers makes later posts skip through their null checks,
        // and the static instance and speex are cleared so createInstance builds both again.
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
        if (noticeThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely lets messages already due run before the looper stops; quit drops
                // them all.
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


    // 软取消：停止倒计时并关闭输入流，剩余音频发完后结束会话
    @Override
    public void release() {
        // Not synchronized. Stopping the timers and closing the stream ends silence timeouts and
        // file reading; MSG_SEND_AUDIO then sends what remains in pendingAudio and ends the
        // session once it is empty.
        softCancelled = true;

        SpeechLogger.error("cancel", "call asrStream softCancel method");
        if (callback != null && params != null && params.isOnCallBackLogInfo()) {
            callback.onLogInfo(requestId + "",  "call asrStream softCancel method");

        }

        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);

        }
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_PRE_TIMEOUT);

        }
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_POST_TIMEOUT);

        }


        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {

        }
    }








    //追加录音数据到待发送缓冲
    @Override
    public synchronized void feedAudio(byte[] buffer) {
        // Synchronized on the engine like splitBuffer and handleSessionRequest, so an append and a
        // cut are never interleaved; a null buffer is ignored.
        if (buffer == null) {
            return;
        }

        pendingAudio = concatBytes(pendingAudio, buffer);
    }




    /**
     * Each call writes on a new thread in append mode and returns before the data is written;
     * failures only reach the logs.
     */
    public final synchronized void appendToFile(final byte[] body, final String path) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream fos = new FileOutputStream(path, true);
                    fos.write(body);
                    fos.close();
                } catch (Exception e) {
                    SpeechLogger.error("AsrStreamEngine", "文件录音出错：" + e.toString());
                    if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                        callback.onLogInfo(requestId + "",  "文件录音出错：" + e.toString());
                    }
                }
            }
        }).start();


    }

    /**
     * Does nothing when there is no callback. Otherwise it reports the error, clears requestId so
     * this session's queued messages are dropped, and releases audio focus; the log line that
     * follows therefore shows an empty id.
     */
    public final void notifyError(final String sessionId, final int errorCode, final String errorMsg, final Throwable t) {
        if (callback != null) {
            SpeechLogger.error("on error callback", sessionId + errorMsg + errorCode);
            if (callback != null) {
                callback.onError(sessionId, errorCode, errorMsg);
                requestId = "";
                setAudioFocus(AuthManager.getInstance().getContext(), false);

            }

            if (callback != null && params != null && params.isOnCallBackLogInfo()) {
                callback.onLogInfo(requestId + "",  "on error callback" + errorMsg + errorCode);
            }

        }
    }


    // 按最后修改时间降序排列文件（最新的在前）
    public class FileAgeComparator implements Comparator<File> {
        @Override
        public int compare(File lhs, File rhs) {
            // Compares the sign of the long difference instead of casting it to int, so large time
            // gaps cannot flip the order; a newer lhs returns -1.
            long diff = lhs.lastModified() - rhs.lastModified();//三种状态
            if (diff > 0) {
                return -1;
            } else if (diff == 0) {
                return 0;
            } else {
                return 1;
            }

        }

    }

}
