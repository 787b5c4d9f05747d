/*
 * Streams microphone audio to a remote speech recognition service over HTTP and passes partial and
 * final text to an IEngineCallback, through one shared instance made by create. start2 builds a
 * fresh HandlerThread for each session, fetches a token when the auth manager is ready, and posts
 * MSG_SESSION_BEGIN. The worker handler then starts the recorder, sends SESSION_BEGIN, and on
 * success runs a MSG_AUDIO_IN loop in which each successful reply schedules the next upload.
 * Recorder callbacks fill audioBuffer; each upload drains part of it, may Speex-encode it, sends
 * it as Base64 and can append the raw bytes to a local .pcm file. Countdown timers on vadHandler,
 * started by VAD flags in the replies, end the session through cancel2 and MSG_SESSION_END, whose
 * reply leads to MSG_END_OF_SPEECH. sessionId, the cancel flags, retryCount and maxChunkCount are
 * shared by the worker thread, the main thread and the network callbacks.
 */
package app.asr.stream;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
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
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.interfaces.RecordStatusListener;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception.RecorderInitException;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception.RecorderStartException;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine.AsrEngine;
import com.garnonia.crm.sdk.speech.asr.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.Speex;

import sdk.speech.recorder.PARecorderManager;

import app.speech.log.SpeechLogger;
import app.speech.util.HttpRequester;
import app.speech.util.ProgressHelper;
import app.speech.util.ResultCallback;
import app.voice.auth.AuthManager;
import app.sdk.util.ClickThrottle;
import app.sdk.util.DeviceInfo;
import app.sdk.util.SpfUtils;
import app.sdk.util.WavWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AsrEngine; start2, stop, cancel, release and feedAudio are its overrides, and the other
 * methods are private helpers driven by handler messages and network callbacks.
 */
public class SpeechRecognitionEngine extends AsrEngine {


    /**
     * Passed to ActivityCompat.requestPermissions with request code 1 when the microphone
     * permission is missing; the grant result goes to the activity, not to this class.
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,};


    /**
     * 单例对象
     */
    private static SpeechRecognitionEngine instance = null;
    /**
     * 录音申请前台
     */
    private static Activity currentActivity = null;

    /**
     * 参数配置
     */
    private Map<String, Object> asrParams = new HashMap<>();

    /**
     * 静音检测倒计时 handler
     */
    private Handler vadHandler;

    /**
     * 主回调消息处理 handler
     */
    private Handler mainHandler;

    /**
     * 请求 handler
     */
    private Handler workHandler;

    /**
     * Replaced on each start2 call. Its looper runs both workHandler and vadHandler, so uploads,
     * VAD countdown ticks and result hops run one at a time on this single thread.
     */
    private HandlerThread workThread;

    /**
     * 音频数据缓存
     */
    private CopyOnWriteArrayList<byte[]> audioBuffer = new CopyOnWriteArrayList<byte[]>();

    /**
     * 引擎回调
     */
    private IEngineCallback callback;


    /**
     * 录音音频格式
     */
    private AudioType audioType;
    /**
     * 请求sessionId
     */

    private String sessionId;


    /**
     * Set in start2 and read all over the class; every use checks it for null, and null means
     * defaults: 5-tick countdowns, "pcm" encoding and no local recording file.
     */
    private EngineParams engineParams;

    /**
     * 后端vad倒数次数
     */
    private AtomicInteger backendCountdown = new AtomicInteger(5);

    /**
     * 前端vad倒数次数
     */
    private AtomicInteger frontCountdown = new AtomicInteger(5);

    /**
     * 语音消息拆包序号
     */
    private AtomicInteger packageSeq = new AtomicInteger(0);

    /**
     * handler 消息类型
     */
    private final int MSG_AUDIO_IN = 7;
    /**
     * Codes 7, 8, 9, 12 and 13 go to workHandler and codes 10 and 11 go to vadHandler. Both
     * handlers share one looper, but removeCallbacksAndMessages(null) on one handler removes only
     * the messages that target that handler.
     */
    private final int MSG_SESSION_END = 8;
    private final int MSG_SESSION_BEGIN = 9;
    /**
     * Each timer message stands for one tick; a message that does not bring its counter to zero
     * sends the next tick 1000 ms later.
     */
    private final int MSG_BACK_TIMER = 10;
    private final int MSG_FRONT_TIMER = 11;
    private final int MSG_RESULT = 12;
    private final int MSG_END_OF_SPEECH = 13;

    /**
     * Set by cancel2, cancelInternal and stop, and cleared when MSG_SESSION_BEGIN is handled.
     * While it is true, MSG_AUDIO_IN returns without sending anything, which ends the upload loop.
     */
    private boolean cancelled = false;
    /**
     * 失败重试次数config
     */
    private int retryLimit = 5;

    /**
     * 语音流最大包 config
     */
    private int maxChunkCount = 12;

    /**
     * 失败重试计数
     */
    private int retryCount = 0;

    /**
     * 静音点结束时间设置
     */

    private int vadEndTimeSetting = 0;

    /**
     * 线程池
     */
    protected ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Set when MSG_SESSION_BEGIN is handled and read by handleSessionEndResult to log how long the
     * whole session took.
     */
    private long startTime = 0;

    /**
     * 软cancel结束标志
     */
    private boolean softCancelled = false;

    /**
     * 工具类 声音压缩
     */
    private static Speex speexEncoder;

    /**
     * vad control
     */

    private boolean frontVadDisabled = false;
    /**
     * The two disable flags are set in start2 from the start and end VAD times (zero or less
     * disables a timer) and are only changed when params are non-null, so a start with null params
     * keeps the flags from the last session. A disabled timer's ticks do nothing.
     */
    private boolean backVadDisabled = false;

    /**
     * 正在进行的网络请求计数
     */

    private AtomicInteger pendingRequests = new AtomicInteger(0);

    /**
     * 无录音权限
     */

    private boolean noAudioFlag = false;

    /**
     * Cancels any existing instance first, which frees the shared Speex encoder and shuts down the
     * old executor. The two native libraries are loaded only when the auth manager supplies a
     * custom loader; without one, both branches only log. A load failure is logged and creation
     * carries on.
     */
    public static synchronized SpeechRecognitionEngine create(Activity activity, AudioType audioType, IEngineCallback callback) {

        if (instance != null) {
            instance.cancel();
        }
        LibLoader libLoader = AuthManager.getInstance().getLibLoader();
        try {
            if (libLoader != null) {
                libLoader.loadLibrary("paic_asr_new");
                SpeechLogger.debug("loadLibrary", "customLoader加载paic_asr_new");
            } else {
                SpeechLogger.debug("loadLibrary", "normal 加载paic_asr_new");
            }
        } catch (Exception ex) {
            SpeechLogger.error("AsrSDKEngine", "加载paic_asr_new" + ex.toString());
        }

        try {
            if (libLoader != null) {
                libLoader.loadLibrary("speexso");
                SpeechLogger.debug("loadLibrary", "customLoader加载speexso");
            } else {
                SpeechLogger.debug("loadLibrary", "normal加载speexso");
            }


        } catch (Exception ex) {
            SpeechLogger.error("AsrSDKEngine", "加载speexso" + ex.toString());
        }


        // The previous instance's cancel set speexEncoder to null, so the encoder is fetched again
        // here after the new engine exists.
        instance = new SpeechRecognitionEngine(audioType, callback);
        speexEncoder = Speex.getInstance();
        currentActivity = activity;
        return instance;

    }


    /**
     * Stores only the callback and audio format. Threads and handlers are made in start2, so code
     * that uses a handler before then finds null and skips it.
     */
    private SpeechRecognitionEngine(AudioType audioType, IEngineCallback callback) {
        this.callback = callback;
        this.audioType = audioType;

    }

    /**
     * Returns the mean absolute sample size in decibels. With a null audioType or 2 bytes per
     * sample, it reads 16-bit little-endian pairs and needs an even length; otherwise each byte is
     * one unsigned sample folded around 128. Example with 16-bit: bytes 0x64 0x00 give 100, bytes
     * 0x9C 0xFF give 65436, folded to 99; sum 199, length 4, mean round(199*2/4)=round(99.5)=100,
     * result 20*log10(100)=40.
     */
    private int calculateVolume(byte[] data, int length) {
        long sumVolume = 0;
        int result = 0;
        boolean is16bit = false;
        if (audioType == null || audioType.getByteCount() == 2) {
            is16bit = true;
        } else {
            is16bit = false;
        }
        for (int i = 0; i < length; i += (is16bit ? 2 : 1)) {
            int volumeSegment = 0;
            if (is16bit) {
                // Bytes are joined low byte first. Values at or above 32768 are negative samples,
                // and 65535 minus the value turns them into a magnitude.
                volumeSegment = (data[i] & 0xff) + ((data[i + 1] & 0xff) << 8);

                if (volumeSegment >= 32768) {
                    volumeSegment = 65535 - volumeSegment;
                }

            } else {
                volumeSegment = data[i] & 0xff;
                if (volumeSegment > 128) {

                    volumeSegment = 256 - volumeSegment;
                }
            }
            sumVolume += volumeSegment;
        }
        // For 16-bit data, sum*2/length equals sum divided by the number of samples, because
        // length counts bytes and each sample has two.
        int mean = Math.round(sumVolume * 2.0f / length);

        result = (int) Math.round(20 * Math.log10(mean));

        return result;
    }

    /**
     * 停止录音并发送结束请求
     */

    public synchronized void cancel2() {
        // cancel2 is the graceful end used when either VAD countdown runs out. It stops the
        // recorder, drops all queued worker messages (including waiting uploads and retries),
        // stops the timers and discards buffered audio, then asks the worker thread to send
        // SESSION_END. The end-of-speech callback comes later, from the end reply.
        stopRecorder();
        cancelled = true;
        try {
            if (workHandler != null) workHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }
        SpeechLogger.error("cancel", "call asrSdk cancel method");
        if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
            callback.onLogInfo(sessionId + "", "call asrSdk cancel method");
        }
        if (vadHandler != null) {
            vadHandler.removeMessages(MSG_FRONT_TIMER);
            if (vadHandler != null) {
                vadHandler.removeMessages(MSG_BACK_TIMER);
            }
        }
        try {

            if (vadHandler != null) vadHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }


        if (audioBuffer != null) {
            audioBuffer.clear();
        }

        // An empty sessionId means the session already ended or failed, so there is no server
        // session left to close.
        if (TextUtils.isEmpty(sessionId)) return;

        // The thread and handler are read into locals once, so the alive check and the send use
        // the same objects even if cancel() sets the fields to null in the meantime.
        HandlerThread mNoticeThread = this.workThread;
        if (mNoticeThread != null && mNoticeThread.isAlive()) {
            Handler uploadHandler = workHandler;
            if (uploadHandler != null) {
                Message msgTemp = Message.obtain(uploadHandler, MSG_SESSION_END, sessionId);
                if (msgTemp != null) {
                    msgTemp.sendToTarget();
                }

            }
        } else if (mNoticeThread == null) {
            SpeechLogger.error("AsrSDKEngine", "mNoticeThread==null。");
        }


    }

    /**
     * 停止录音并清理状态
     */
    private synchronized void cancelInternal() {
        // Same local teardown as cancel2, but it leaves the worker queue alone and sends no
        // SESSION_END. SessionBeginCallback uses it when the begin request is refused or its reply
        // cannot be parsed.
        stopRecorder();
        cancelled = true;
        SpeechLogger.error("cancel", "call asrSdk cancel method");
        if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
            callback.onLogInfo(sessionId + "", "call asrSdk cancel method");
        }
        if (vadHandler != null) {
            vadHandler.removeMessages(MSG_FRONT_TIMER);
            if (vadHandler != null) {
                vadHandler.removeMessages(MSG_BACK_TIMER);
            }
        }
        try {

            if (vadHandler != null) vadHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }

        if (audioBuffer != null) {
            audioBuffer.clear();
        }
    }

    /**
     * Returns a new array holding byte1 followed by byte2; for example, 640 and 1280 bytes give
     * 1920. If either argument is null, the result is an empty array, not the other argument.
     */
    private synchronized byte[] concatBytes(byte[] byte1, byte[] byte2) {
        synchronized (this) {
            if (null != byte1 && null != byte2) {
                int a = byte1.length;
                int b = byte2.length;


                byte[] byte3 = new byte[a + b];

                System.arraycopy(byte1, 0, byte3, 0, byte1.length);
                System.arraycopy(byte2, 0, byte3, byte1.length, byte2.length);
                return byte3;
            } else {
                return new byte[0];
            }
        }
    }


    /**
     * With request true it asks for transient focus on the music stream with no listener, and with
     * false it abandons focus. It does nothing when the context or AudioManager is null. start2
     * asks for focus only when background music is to be muted; end of speech, errors, stop and
     * cancel release it.
     */
    private void requestAudioFocus(Context context, boolean request) {
        if (context == null) return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        if (request) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Called for vadHandler messages on the worker looper. Both counters count down by one per
     * tick. The first tick is sent with no delay, so a count of N runs out after about N-1
     * seconds: with N=3, ticks at 0 s, 1 s and 2 s leave 2, 1 and then 0.
     */
    private void handleCountdown(Message msg) {
        switch (msg.what) {
            case MSG_BACK_TIMER:

                // Timer events
                if (backVadDisabled) break;
                // The back timer starts when a reply sets vad_end. When it runs out, the session
                // ends, unless keep-recognise is on.
                backendCountdown.decrementAndGet();
                SpeechLogger.error("AsrSDKEngine", backendCountdown.get() + "    后端点倒数次数");
                if (backendCountdown.get() > 0) {

                    // Reschedule if not finished
                    if (vadHandler != null) {
                        HandlerThread noticeThread = workThread;
                        if (noticeThread != null && noticeThread.isAlive()) {
                            Message hmsg = vadHandler.obtainMessage();
                            hmsg.what = MSG_BACK_TIMER;
                            hmsg.obj = sessionId;

                            vadHandler.sendMessageDelayed(hmsg, 1000);
                        }

                    }

                } else {
                    SpeechLogger.error("AsrSDKEngine", "倒计时完毕开始发送结束请求。");
                    // With keep-recognise on, the callback is told about the silence, the counter
                    // is reset to the configured end time and ticking continues, so the session
                    // stays open. Otherwise cancel2 ends it.
                    if (engineParams != null && engineParams.isKeepRecognise()) {
                        if (callback != null) {
                            callback.onSilenceNodeNotification(sessionId);
                            if (vadHandler != null) {

                                backendCountdown.set(vadEndTimeSetting);

                                Message hmsg = vadHandler.obtainMessage();
                                hmsg.what = MSG_BACK_TIMER;
                                hmsg.obj = sessionId;

                                vadHandler.sendMessageDelayed(hmsg, 1000);
                            }
                        }


                    } else {
                        cancel2();
                    }
                    SpeechLogger.error("AsrSDKEngine", "倒计时完毕");
                }
                break;
            // The front timer starts right after a successful SESSION_BEGIN. If no reply carries
            // vad_start or vad_end (either flag clears all vadHandler messages) before the count
            // reaches zero, cancel2 ends the session. For example, with a start time of 5, that
            // happens about 4 seconds in.
            case MSG_FRONT_TIMER:

                // Timer events
                if (frontVadDisabled) break;
                // Unlike the back timer, the reschedule below does not check that the worker
                // thread is still alive.
                frontCountdown.decrementAndGet();

                SpeechLogger.error("AsrSDKEngine", frontCountdown.get() + "    " + "前端点倒数次数");
                if (frontCountdown.get() > 0) {
                    // Reschedule if not finished
                    if (vadHandler != null) {
                        Message hmsg = vadHandler.obtainMessage();
                        hmsg.what = MSG_FRONT_TIMER;
                        hmsg.obj = sessionId;
                        vadHandler.sendMessageDelayed(hmsg, 1000);
                    }

                } else {
                    SpeechLogger.error("AsrSDKEngine", "前端点倒计时完毕");
                    if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                        callback.onLogInfo(sessionId + "", "");
                    }
                    cancel2();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Parses a SESSION_IN reply. A missing required field (voicePkgSeq, resultTime, finalFlag,
     * text or the property flags) throws, and the outer catch only logs
     * it, skipping the remaining items. A missing asrResult array delivers nothing.
     */
    private void handleSessionInResult(JSONObject response) {
        try {
            // Runs on whatever thread the HTTP client uses for the SESSION_IN success callback.
            // Each text item is sent back to the worker thread as MSG_RESULT, so the main-thread
            // delivery keeps the order of other worker messages.
            JSONObject data = response.getJSONObject("data");

            int voicePkgSeq = data.getInt("voicePkgSeq");

            long time = data.getLong("resultTime");


            JSONArray asrResult = null;
            try {
                asrResult = data.getJSONArray("asrResult");
            } catch (Exception e) {

            }
            if (asrResult == null) {
                return;
            }
            // An empty result array becomes one non-final placeholder with empty text and zero
            // times, so the client still gets an onResult for this package. The loop below then
            // runs zero times.
            if (asrResult.length() == 0) {

                JSONObject item = new JSONObject();
                item.put("text", "" + "");
                item.put("vadEndTime", 0);
                item.put("vadStartTime", 0);
                item.put("pgs", false ? 1 : 0);
                item.put("nbest", "");
                Object[] result = {item.toString(), false};


                HandlerThread mNoticeThread = this.workThread;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Handler uploadHandler = workHandler;
                    if (uploadHandler != null) {
                        Message msgTemp = Message.obtain(uploadHandler, MSG_RESULT, result);
                        if (msgTemp != null) {
                            msgTemp.sendToTarget();
                        }

                    }

                }

            }

            for (int i = 0; i < asrResult.length(); i++) {
                JSONObject obj = asrResult.getJSONObject(i);
                boolean finalFlag = obj.getBoolean("finalFlag");
                String text = "";


                String nbest = "";
                try {
                    nbest = obj.getString("nbest");
                } catch (Exception e) {

                }

                if (finalFlag) {
                    text = obj.getString("text");
                } else {
                    text = obj.getString("text");
                }

                String vadEndTime = obj.optString("vadEndTime");
                String vadStartTime = obj.optString("vadStartTime");

                JSONObject item = new JSONObject();
                item.put("text", "" + text);
                item.put("vadEndTime", vadEndTime);
                item.put("vadStartTime", vadStartTime);
                item.put("pgs", finalFlag ? 1 : 0);
                item.put("nbest", nbest);
                // Element 0 is the item's JSON text and element 1 is the boxed final flag; the
                // MSG_RESULT case casts them back in that order. pgs is 1 for a final item and 0
                // otherwise.
                Object[] result = {item.toString(), finalFlag};


                HandlerThread mNoticeThread = this.workThread;
                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                    Handler uploadHandler = workHandler;
                    if (uploadHandler != null) {
                        Message msgTemp = Message.obtain(uploadHandler, MSG_RESULT, result);
                        if (msgTemp != null) {
                            msgTemp.sendToTarget();
                        }

                    }

                }


                // The property field holds a JSON string that is parsed a second time. If both
                // flags are true, the vad_start reset runs first and the vad_end branch then
                // starts the back timer. onExtendResult is called right here, not through
                // mainHandler.
                JSONObject extendResult = obj.optJSONObject("extendResult");

                if (extendResult != null) {

                    String property = extendResult.getString("property");
                    JSONObject pro = new JSONObject(property);
                    boolean vadStartFlag = pro.getBoolean("vad_start");
                    boolean vadEndFlag = pro.getBoolean("vad_end");
                    if (vadStartFlag) {
                        if (vadHandler != null) {
                            vadHandler.removeMessages(MSG_FRONT_TIMER);
                        }


                        SpeechLogger.error("AsrSDKEngine", "收到了vadStartFlag ==true 的标志");
                        try {

                            // Clearing every vadHandler message also removes a back timer started
                            // by an earlier vad_end, so detected speech stops a silence countdown
                            // already under way.
                            if (vadHandler != null) vadHandler.removeCallbacksAndMessages(null);
                        } catch (Exception e) {

                        }
                        // The count goes back to the configured end time, so the next vad_end
                        // counts down from the full value.
                        backendCountdown.set(vadEndTimeSetting);

                    }

                    if (vadEndFlag) {
                        if (vadHandler != null) {
                            vadHandler.removeMessages(MSG_FRONT_TIMER);
                        }

                        SpeechLogger.error("AsrSDKEngine", "收到了vadEndFlag ==true 的标志开始数秒");
                        try {

                            if (vadHandler != null) vadHandler.removeCallbacksAndMessages(null);
                        } catch (Exception e) {

                        }
                        // This first back tick is sent with no delay, so the counter drops by one
                        // as soon as the flag arrives.
                        if (vadHandler != null) vadHandler.obtainMessage(MSG_BACK_TIMER, sessionId).sendToTarget();

                    }

                    // onExtendResult gets the server-reported resultTime as a string in its third
                    // argument.
                    if (callback != null)
                        callback.onExtendResult(sessionId, extendResult.toString(), "" + time);
                }

            }
        } catch (Exception e) {
            SpeechLogger.error("AsrSDK", e.toString());
        }
    }

    /**
     * Deletes fileName.pcm and fileName.wav if each is an existing regular file. It returns the
     * result of the last delete it tried (the .wav one if that file existed, else the .pcm one),
     * and false when neither exists or an exception is thrown. Example: only the .pcm exists and
     * is deleted, so the result is true.
     */
    private boolean deleteOldRecordings(String fileName) {
        boolean result = false;
        try {
            File pcmFile = new File(fileName + ".pcm");
            if (pcmFile != null && pcmFile.isFile() && pcmFile.exists()) {
                result = pcmFile.delete();
            }
            File wavFile = new File(fileName + ".wav");
            if (wavFile != null && wavFile.isFile() && wavFile.exists()) {
                result = wavFile.delete();
            }


            return result;
        } catch (Exception e) {
            return false;
        }

    }


    /**
     * On a new thread, sorts the folder newest first and deletes the regular files from index
     * startPos to the end; subdirectories are skipped. Example: 13 files with startPos 10 lose the
     * three oldest, at indices 10 to 12. Any exception ends the pass silently.
     */
    private void cleanOldFiles(final File savedDir, final int startPos) {

        if (savedDir == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    File[] files = savedDir.listFiles();
                    if (files == null || files.length == 0) {
                        return;
                    }
                    Arrays.sort(files, new FileTimeComparator());
                    // This fixed limit of 10 applies whatever startPos is, so a folder of 10 or
                    // fewer entries is never trimmed.
                    if (files.length <= 10) return;
                    int length = files.length;
                    if (length <= startPos) return;


                    // Deletion results are logged one by one; a failed delete does not stop the
                    // loop.
                    int num = startPos;
                    for (int i = num; i < files.length; i++) {
                        File file = files[i];
                        String fileName = file.getName();

                        boolean deleteOK = false;
                        if (file.isDirectory()) {

                        } else {
                            deleteOK = file.delete();
                            SpeechLogger.error("asrDelete", "" + (deleteOK ? "成功" : "失败") + "删除了" + fileName + "文件");
                        }
                    }
                } catch (Exception ex) {

                }


            }


        }).start();
    }

    /**
     * 拥有消息队列的多线程处理
     */

    class WorkerHandlerCallback implements Handler.Callback {
        /**
         * Sends every worker message to handleWorkerMessage and returns true, so the Handler's own
         * handleMessage is not called.
         */
        @Override
        public synchronized boolean handleMessage(Message msg) {
            handleWorkerMessage(msg);
            return true;
        }
    }

    /**
     * Unlike handleSessionInResult, this posts onResult straight to mainHandler, ignores the VAD
     * property flags and drops any parse failure without logging it. An empty result array gives
     * one final placeholder with pgs 1.
     */
    private void handleSessionEndResult(JSONObject response) {
        try {

            JSONObject data = null;

            data = response.getJSONObject("data");
            JSONArray asrResult = null;

            long time = data.getLong("resultTime");
            SpeechLogger.error("Session_END_耗时：", "" + time);
            // busyTime is measured from the SESSION_BEGIN handling, and subtracting the server's
            // resultTime gives the logged request overhead. Example: 3200 ms elapsed with
            // resultTime 700 logs 2500.
            long busyTime = System.currentTimeMillis() - startTime;
            SpeechLogger.error("请求耗时：", "" + (busyTime - time));
            SpeechLogger.error("全部耗时：", busyTime + "");

            try {
                asrResult = data.getJSONArray("asrResult");

            } catch (Exception e) {

            }
            if (asrResult == null) {
                return;
            }


            // The placeholder here is marked final, unlike the SESSION_IN placeholder, because
            // this reply closes the session.
            if (asrResult.length() == 0) {

                JSONObject item = new JSONObject();
                item.put("text", "" + "" + "");
                item.put("vadEndTime", 0);
                item.put("vadStartTime", 0);
                item.put("pgs", true ? 1 : 0);
                item.put("nbest", "");
                final Object[] result = {item.toString(), true};

                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && callback != null) {
                                callback.onResult(sessionId, result[0].toString(), (Boolean) result[1]);
                            }

                        }
                    });
                }

            }

            // Each item is posted separately, so the main thread gets them in array order.
            for (int i = 0; i < asrResult.length(); i++) {
                JSONObject obj = asrResult.getJSONObject(i);
                boolean finalFlag = obj.getBoolean("finalFlag");
                String text = "";


                String nbest = "";
                try {
                    nbest = obj.getString("nbest");
                } catch (Exception e) {

                }

                if (finalFlag) {
                    text = obj.getString("text");
                } else {
                    text = obj.getString("text");
                }

                String vadEndTime = obj.optString("vadEndTime");
                String vadStartTime = obj.optString("vadStartTime");

                JSONObject item = new JSONObject();
                item.put("text", "" + text);
                item.put("vadEndTime", vadEndTime);
                item.put("vadStartTime", vadStartTime);
                item.put("pgs", finalFlag ? 1 : 0);
                item.put("nbest", nbest);
                final Object[] result = {item.toString(), finalFlag};

                if (this.callback != null) {
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null && callback != null) {
                                    callback.onResult(sessionId, result[0].toString(), (Boolean) result[1]);
                                }

                            }
                        });
                    }
                }


                JSONObject extendResult = obj.optJSONObject("extendResult");

                if (extendResult != null) {

                    if (callback != null)
                        callback.onExtendResult(sessionId, extendResult.toString(), "" + time);


                }

            }
        } catch (Exception e) {
        }

    }


    /**
     * Runs for every worker message while holding the engine's lock. It builds the endpoint from
     * the auth status, then the headers and common request fields, before the switch on the
     * message type. A status not listed leaves the URL empty, and PROXY puts the stored gateway
     * prefix in front of the path.
     */
    private synchronized void handleWorkerMessage(Message msg) {
        final Status status = AuthManager.getInstance().getStatus();

        String asrUrl = "";

        HttpRequester httpRequester = AuthManager.getInstance().getHttpClient();
        switch (status) {
            case STG:
                asrUrl = "https://asr-stg.example:30073/gateway/voice/v1/asr";

                break;
            case PRD:
                asrUrl = "https://asr.example:30007/gateway/voice/v1/asr";

                break;
            case PROXY:
                String proxyUrl = SpfUtils.getStringOrDefault("sp_gateway_proxy", "");
                asrUrl = proxyUrl + "/gateway/voice/v1/asr";

                break;
            case STG_INNER:
                asrUrl = "http://asr-stg-inner.example:80/voice/v1/asr";

                break;

            case PRD_INNER:
                asrUrl = "http://asr-inner.example:80/voice/v1/asr";

                break;


        }
        Map<String, String> headers = new HashMap<>();


        headers.put("X-Authorization", AuthManager.getInstance().getToken());
        headers.put("X-Auth-Type", "App_Token");
        headers.put("wiseapmNetwork", "");
        headers.put("client", AuthManager.getInstance().getClientId());

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("cid", "admin");

        // This check comes before the message type is looked at, so once sessionId is cleared by
        // an error or end, any queued upload, result or end message is dropped here.
        if (TextUtils.isEmpty(sessionId)) return;
        requestParams.put("appId", AuthManager.getInstance().getAppId());
        requestParams.put("sceneId", engineParams == null ? "" : engineParams.getSceneID());
        requestParams.put("sessionWords", engineParams == null ? "" : engineParams.getHotWords());
        requestParams.put("extendParam", engineParams == null ? "" : engineParams.extendParam);

        // asrParams is a field that keeps only these three keys. Format is the sample rate as
        // text, "16000" when audioType is null.
        asrParams.put("format", audioType == null ? "16000" : audioType.getSampleRate() + "");
        asrParams.put("language", "zh_cn");
        asrParams.put("encoding", engineParams == null ? "pcm" : engineParams.getEncoding());
        // Per-request keys go into this copy, so they do not pile up in asrParams. requestParams
        // holds a reference to the copy, so keys added to it later in each case still reach the
        // request.
        Map<String, Object> mParamsTemp = new HashMap<>(asrParams);
        requestParams.put("asrParam", mParamsTemp);

        if (this.engineParams != null) {
            requestParams.put("CustomCookie", this.engineParams.getCustomCookies());
        }


        switch (msg.what) {
            // The recorder starts before the begin request, so audio builds up in audioBuffer
            // while the server answers. Flags, the pending-request count and the package sequence
            // are reset for the new request id.
            case MSG_SESSION_BEGIN:

                // startRecording also clears noAudioFlag, which the upload loop checks later.
                startRecording();
                String requestId = (String) msg.obj;
                requestParams.put("requestId", requestId);
                requestParams.put("sessionId", requestId);
                startTime = System.currentTimeMillis();
                SpeechLogger.error("AsrSDKEngine", "begin");
                if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                    callback.onLogInfo(requestId + "", "begin");
                }
                cancelled = false;
                softCancelled = false;
                pendingRequests.set(0);
                packageSeq.set(0);

                if (callback != null && msg.obj != null && msg.obj.toString().equals(requestId)) {

                    if (callback != null)
                        callback.onBeginOfSpeech(requestId);
                }
                mParamsTemp.put("sessionEventCode", "SESSION_BEGIN");
                SpeechLogger.error("asrUrl", asrUrl);
                if (TextUtils.isEmpty(requestId)) return;

                httpRequester.postJson(asrUrl, headers, requestParams, new SessionBeginCallback(status, requestId));
                break;

            // One step of the upload loop. After a successful reply the next MSG_AUDIO_IN is
            // posted, so a session normally has one upload in flight at a time. Retries and the
            // short pacing waits also post this message again.
            case MSG_AUDIO_IN:
                String requestId2 = (String) msg.obj;
                requestParams.put("requestId", requestId2);
                requestParams.put("sessionId", requestId2);
                if (TextUtils.isEmpty(requestId2)) return;


                // After cancel2, cancelInternal or stop, the loop ends here without sending the
                // remaining audio.
                if (cancelled) {

                    return;
                }

                // After release(), the recorder is stopped but uploads go on until the buffer is
                // empty; the step that finds it empty sends SESSION_END instead of audio.
                if (softCancelled) {

                    if (audioBuffer != null && audioBuffer.size() == 0) {
                        HandlerThread mNoticeThread = this.workThread;
                        if (mNoticeThread != null && mNoticeThread.isAlive()) {
                            Message msgTemp = Message.obtain(workHandler, MSG_SESSION_END, requestId2);
                            if (msgTemp != null) {
                                msgTemp.sendToTarget();
                            }

                        }
                        return;
                    }


                }


                byte[] buffer = new byte[0];


                if (audioBuffer != null && audioBuffer.size() != 0) {

                    // block is how many chunks make 3840 bytes; with 640-byte chunks it is 6.
                    // While recording goes on and fewer chunks are buffered, the step is retried
                    // in 5 ms, so small requests are not sent. The division needs the first chunk
                    // to be non-empty.
                    int block = 3840 / audioBuffer.get(0).length;
                    if (audioBuffer.size() < block && PARecorderManager.getInstance().isRecording()) {
                        if (workHandler != null) {
                            workHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (workHandler != null) {
                                        Message mMsgtemp = Message.obtain(workHandler, MSG_AUDIO_IN, requestId2);
                                        if (mMsgtemp != null) {
                                            mMsgtemp.sendToTarget();
                                        }
                                    }

                                }
                            }, 5);
                        }

                        return;

                    }
                }

                // Once the recorder has stopped, each request carries just one chunk.
                if (PARecorderManager.getInstance() != null && !PARecorderManager.getInstance().isRecording()) {

                    if (this.audioBuffer != null) {
                        byte[] bufferTemp = pollAudioChunk();

                        if (bufferTemp.length != 0) {
                            buffer = bufferTemp;
                        }
                    }

                } else if (audioBuffer != null && audioBuffer.size() != 0 && audioBuffer.get(0).length <= 3840) {
                    // The chunk count is the buffered size scaled to 1280-byte units, capped at
                    // maxChunkCount only when it goes above 12. Example: 6 chunks of 640 bytes
                    // give 6*1280/640=12, so 12 polls are made; after 6 the buffer is empty, the
                    // polls add empty arrays, and 3840 bytes are sent. Ten such chunks give 20,
                    // capped to 12 (or to 3 after a failure).
                    int chunk = audioBuffer.size() * 1280 / audioBuffer.get(0).length;
                    if (chunk > 12) {
                        chunk = maxChunkCount;
                    }
                    int i = 0;


                    for (i = 0; i < chunk; i++) {


                        buffer = concatBytes(buffer, pollAudioChunk());

                    }


                    SpeechLogger.error("send length", buffer.length + "");
                } else {
                    // Chunks larger than 3840 bytes are sent one per request.
                    if (audioBuffer != null && audioBuffer.size() != 0) {
                        buffer = this.audioBuffer.remove(0);
                    }

                }


                //语音压缩
                byte[] audiosws = new byte[0];
                // This local, used only for the compression log, hides the field of the same name
                // and leaves it unchanged.
                long startTime = System.currentTimeMillis();
                // Speex frames are 640 bytes (320 16-bit samples) at 16000 Hz and 320 bytes at
                // 8000 Hz. The encoder is set up again for every request; any rate other than
                // 16000 uses 8000 mode. A frame whose encoding throws is left out.
                if (this.engineParams != null && engineParams.getEncoding().trim().toLowerCase().equals("speex")) {
                    int chunckLengh = 640;
                    if (audioType != null && audioType.getSampleRate() == 8000) {
                        chunckLengh = 320;
                    }
                    if (speexEncoder != null && audioType != null && audioType.getSampleRate() == 16000) {
                        speexEncoder.init(16000);
                    } else {
                        if (speexEncoder != null) speexEncoder.init(8000);
                    }

                    // Only whole frames are encoded. Example: 1500 bytes at 16000 Hz give 2
                    // frames; the last 220 bytes are not in this request's compressed payload.
                    int staticChunk = buffer.length / chunckLengh;
                    int start = 0;
                    for (int i = 0; i < staticChunk; i++) {


                        try {
                            byte[] newBuffer = new byte[chunckLengh];

                            System.arraycopy(buffer, start + i * chunckLengh, newBuffer, 0, chunckLengh);
                            short[] shortLin = WavWriter.bytesToShorts(newBuffer);
                            byte[] spResult = new byte[100];
                            int encodedByteNum = speexEncoder.encode(shortLin, 0, spResult, shortLin.length);
                            byte[] newBuffer2 = new byte[encodedByteNum];

                            System.arraycopy(spResult, 0, newBuffer2, 0, encodedByteNum);


                            audiosws = concatBytes(audiosws, newBuffer2);
                        } catch (Exception ex) {

                        }


                    }
                    SpeechLogger.error("sws", "压缩后的大小======" + audiosws.length + "耗时：" + (System.currentTimeMillis() - startTime));

                } else {
                    audiosws = buffer;
                }

                // 本地保存的是未压缩的原始音频
                if (this.engineParams != null && !TextUtils.isEmpty(this.engineParams.getRecorderFileFolderPath())) {
                    String fileFolder = this.engineParams.getRecorderFileFolderPath();
                    File savedDir = new File(fileFolder);
                    if (!savedDir.exists()) {
                        File parentFile = savedDir.getParentFile();
                        parentFile.mkdirs();

                        savedDir.mkdirs();
                    }

                    String fileNameTemp = "";
                    if (this.engineParams != null && TextUtils.isEmpty(this.engineParams.getCustomFileName())) {
                        fileNameTemp = requestId2 + "_.pcm";
                    }

                    if (this.engineParams != null && !TextUtils.isEmpty(this.engineParams.getCustomFileName())) {
                        fileNameTemp = this.engineParams.getCustomFileName() + ".pcm";
                    }

                    File saveFile = new File(savedDir, fileNameTemp);
                    writeFileAsync(buffer, saveFile.getAbsolutePath());


                }


                // The sequence number goes up for every upload request built, including the one
                // made after a failed attempt. SESSION_END resets it to 0.
                int seqNo = packageSeq.incrementAndGet();
                requestParams.put("eid", "");
                mParamsTemp.put("sessionEventCode", "SESSION_IN");
                mParamsTemp.put("voicePkgSeq", String.valueOf(seqNo));
                // Flag 2 is Base64.NO_WRAP, so the audio string has no line breaks.
                String audioBase64 = Base64.encodeToString(audiosws, 2);
                mParamsTemp.put("audio", audioBase64);


                // With the recorder failed and nothing to send, the loop stops here without a
                // request and without scheduling another step.
                if (audiosws.length == 0 && noAudioFlag) {
                    return;
                }
                if (TextUtils.isEmpty(requestId2)) return;
                // Counts uploads in flight; both callbacks below lower it, and SESSION_END waits
                // for it to reach zero.
                pendingRequests.incrementAndGet();
                httpRequester.postJson(asrUrl, headers, requestParams, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // A success sets the chunk cap back to 12 and clears the shared retry
                        // counter that the begin, upload and token paths all use.
                        maxChunkCount = 12;
                        retryCount = 0;
                        int pendings = pendingRequests.decrementAndGet();
                        switch (status) {
                            case STG:
                            case STG_INNER:
                                SpeechLogger.error("AsrSDKEngine", response);
                                break;
                            default:
                                break;
                        }
                        int error_code = 0;
                        String error_msg = "";
                        try {


                            JSONObject object = new JSONObject(response);
                            String resultCode = object.getString("resultCode");
                            // resultCode "0" delivers the texts and right away queues the next
                            // upload. Any other code goes to notifyError, which stops recording
                            // and clears sessionId, so later steps return early.
                            if ("0".equals(resultCode)) {

                                handleSessionInResult(object);


                                HandlerThread mNoticeThread = workThread;
                                if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                    Handler uploadHandler = workHandler;
                                    if (uploadHandler != null) {
                                        Message msgTemp = Message.obtain(uploadHandler, MSG_AUDIO_IN, requestId2);
                                        if (msgTemp != null) {
                                            msgTemp.sendToTarget();
                                        }

                                    }

                                }


                            } else {

                                error_code = object.getInt("resultCode");

                                try {
                                    error_msg = object.getString("resultMsg");
                                } catch (Exception e) {

                                }


                                notifyError(requestId2, Integer.parseInt(resultCode), error_msg, null);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, final String error, Throwable e) {
                        pendingRequests.decrementAndGet();

                        // Up to retryLimit+1 failures are retried, 1 second apart, each with the
                        // chunk cap lowered to 3. Example: with retryLimit 2, failures seen at
                        // counts 0, 1 and 2 are retried and the fourth is reported through
                        // notifyError.
                        if (retryCount <= retryLimit) {
                            maxChunkCount = 3;
                            SpeechLogger.error("asr sdk sessionIn retry", retryCount + "次");
                            if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                                callback.onLogInfo(requestId2 + "", "asr sdk session in retry" + retryCount + "次");
                            }
                            retryCount++;
                            if (workThread != null && workThread.isAlive()) {
                                workHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (workHandler != null) {
                                            Message mMsgtemp = Message.obtain(workHandler, MSG_AUDIO_IN, requestId2);
                                            if (mMsgtemp != null) {
                                                mMsgtemp.sendToTarget();
                                            }
                                        }

                                    }
                                }, 1000);
                            }
                        } else {
                            notifyError(requestId2, code, error, e);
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
                        //Do nothing yet.
                    }
                });


                break;
            // Clears the worker queue, which stops the upload loop and waiting retries. It then
            // busy-waits on this worker thread, up to 500 times 10 ms (about 5 s), for uploads in
            // flight to finish. The wait also holds up VAD ticks, which share the looper.
            case MSG_SESSION_END:
                String requestId3 = (String) msg.obj;
                requestParams.put("requestId", requestId3);
                requestParams.put("sessionId", requestId3);
                requestParams.put("eid", "");
                mParamsTemp.put("sessionEventCode", "SESSION_END");
                try {
                    if (workHandler != null) workHandler.removeCallbacksAndMessages(null);
                } catch (Exception e) {

                }
                int loopCount = 0;
                // If the wait hits its limit, the end request is sent anyway, even with uploads
                // still pending.
                while (pendingRequests.get() != 0) {
                    loopCount++;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (loopCount >= 500) break;
                }
                packageSeq.set(0);

                if (TextUtils.isEmpty(requestId3)) return;
                httpRequester.postJson(asrUrl, headers, requestParams, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {


                        try {

                            // The worker queue is cleared again because uploads that finished
                            // during the wait may have queued more MSG_AUDIO_IN steps.
                            if (workHandler != null) workHandler.removeCallbacksAndMessages(null);
                        } catch (Exception e) {

                        }

                        SpeechLogger.error("结束", response);
                        if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                            callback.onLogInfo(requestId3 + "", "结束" + response);
                        }
                        try {

                            if (!TextUtils.isEmpty(response)) {
                                JSONObject object = new JSONObject(response);
                                handleSessionEndResult(object);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // With a save folder set, the folder is first trimmed to its 10 newest
                        // entries, then the session .pcm is turned into a .wav next to it and both
                        // paths are reported.
                        if (engineParams != null && callback != null && !TextUtils.isEmpty(engineParams.getRecorderFileFolderPath())) {
                            String fileFolder = engineParams.getRecorderFileFolderPath();
                            File savedDir = new File(fileFolder);
                            if (!savedDir.exists()) {
                                File parentFile = savedDir.getParentFile();
                                parentFile.mkdirs();

                                savedDir.mkdirs();
                            }

                            cleanOldFiles(savedDir, 10);
                            String fileNameTemp = "";
                            if (engineParams != null && TextUtils.isEmpty(engineParams.getCustomFileName())) {
                                fileNameTemp = requestId3 + "_.pcm";
                            }

                            if (engineParams != null && !TextUtils.isEmpty(engineParams.getCustomFileName())) {
                                fileNameTemp = engineParams.getCustomFileName() + ".pcm";
                            }
                            File saveFile = new File(savedDir, fileNameTemp);

                            // The path loses its 4-character ".pcm" and gets ".wav"; for example,
                            // "/rec/abc_.pcm" becomes "/rec/abc_.wav".
                            String savedWavPath = saveFile.getAbsolutePath().substring(0, saveFile.getAbsolutePath().length() - 4) + ".wav";

                            if (audioType != null)
                                WavWriter.saveWav(saveFile.getAbsolutePath(), savedWavPath, audioType.getSampleRate(), 1, audioType.getByteCount() * 2);
                            if (callback != null && callback != null) {
                                callback.onFile(requestId3, saveFile.getAbsolutePath());

                            }

                            if (callback != null) {
                                try {
                                    if (callback != null)
                                        callback.onWaveFileBack(requestId3, savedWavPath);
                                } catch (Exception ex) {

                                }
                            }


                        }


                        // The resultCode value is not checked. Any reply that parses and has an
                        // integer resultCode posts MSG_END_OF_SPEECH, and one that does not ends
                        // without an end-of-speech callback.
                        try {
                            JSONObject object = new JSONObject(response);
                            int resultCode = object.getInt("resultCode");
                            if (workThread != null && workThread.isAlive()) {
                                if (workHandler != null) {
                                    Message mMsgtemp = Message.obtain(workHandler, MSG_END_OF_SPEECH, requestId3);
                                    if (mMsgtemp != null) {
                                        mMsgtemp.sendToTarget();
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void onFailure(int code, String error, Throwable e) {
                        SpeechLogger.error("结束失败", error + "****" + (e != null ? e.toString() : ""));
                        SpeechLogger.error("sessionEndOnFailure", error + (e != null ? e.toString() : ""));

                        // A failed end request gets no retry and goes straight to the error
                        // callback.
                        notifyError(requestId3, code, error, e);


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
                        //Do nothing yet.
                    }
                });

                break;
            // Moves a SESSION_IN result to the main thread. sessionId is read when the runnable
            // runs, not when the result was parsed.
            case MSG_RESULT:
                Object[] result = (Object[]) msg.obj;

                if (this.callback != null) {
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null && callback != null) {
                                    callback.onResult(sessionId, result[0].toString(), (Boolean) result[1]);
                                }

                            }
                        });
                    }
                }
                break;
            // The last step of a normal session: it clears pending worker work, releases audio
            // focus, reports end of speech and clears sessionId. The clearing happens only when a
            // callback is set.
            case MSG_END_OF_SPEECH:
                String requestId4 = (String) msg.obj;
                try {

                    if (workHandler != null) workHandler.removeCallbacksAndMessages(null);
                } catch (Exception e) {

                }

                requestAudioFocus(AuthManager.getInstance().getContext(), false);
                if (callback != null) {


                    callback.onEndOfSpeech(requestId4, "normal quite", null);
                    SpeechLogger.warn("AsrSDKEngine", "sdk回调onEndOfSpeech:" + requestId4);
                    if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                        callback.onLogInfo(requestId4 + "", "sdk回调onEndOfSpeech:" + requestId4);
                    }
                    sessionId = "";
                }
                break;
        }

    }

    /**
     * Stops the recorder, releases focus and reports the error. Clearing sessionId makes later
     * worker messages, cancel2 and stop return early; that only happens when a callback is set.
     */
    private void notifyError(String requestId, int code, final String error, Throwable e) {
        stopRecorder();
        requestAudioFocus(AuthManager.getInstance().getContext(), false);
        if (this.callback != null) {
            SpeechLogger.error("on error callback", requestId + error + code);

            if (callback != null)

                callback.onError(requestId, code, error);
            if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                callback.onLogInfo(sessionId + "", error + (e != null ? e.toString() : ""));
            }
            sessionId = "";


        }
    }

    /**
     * The permission is checked against the passed activity but requested on currentActivity.
     * start2 does not wait for the answer and goes on with the session.
     */
    private void requestRecordPermission(Activity activity) {
        if (currentActivity == null) return;
        int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (currentActivity != null) {


                androidx.core.app.ActivityCompat.requestPermissions(currentActivity, requiredPermissions, 1);


            }
        }
    }

    /**
     * Any earlier recorder is stopped and released first. A missing permission is only logged; the
     * recorder still starts, and its failure comes back through onRecordStop.
     */
    private void startRecording() {
        noAudioFlag = false;
        stopRecorder();
        if (!hasRecordPermission()) {
            SpeechLogger.error("recorder", "No Audio Recorder Permission Error!!!!!!");
        }

        if (PARecorderManager.getInstance() != null && PARecorderManager.getInstance().isRecording())
            return;

        if (engineParams != null) {
            // This overwrites the muted setting that start2 made from OPEN_NS, so the
            // noise-suppression value is the one in force while recording.
            PARecorderManager.getInstance().setMuted(engineParams.isNoiseSuppression());
        }

        PARecorderManager.getInstance().startRecording(audioType, new RecordStatusListener() {
            @Override
            public void onRecordStart() {


                if (callback != null && callback != null) {
                    callback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.BEGIN);
                }


            }

            @Override
            public void onRecordEnd() {

                if (callback != null && callback != null) {
                    callback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.END);
                }
            }

            @Override
            public void onRecordStop(Throwable throwable) {
                // An init failure is reported as 40005 and a start failure as 40007. Both set
                // noAudioFlag, so the upload loop stops once it has nothing to send.
                if (throwable != null) {


                    if (callback != null && callback != null) {
                        callback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.ERROR);
                    }
                    // 录音错误处理
                    if (throwable instanceof RecorderInitException) {
                        SpeechLogger.error("AsrSDKEngine", "没有录音权限，初始化失败");
                        noAudioFlag = true;
                        if (callback != null) {


                            if (callback != null)
                                callback.onError(sessionId, 40005, "recorder init error");
                            sessionId = "";
                        }


                    }

                    if (throwable instanceof RecorderStartException) {
                        SpeechLogger.error("AsrSDKEngine", "录音机启动失败");
                        noAudioFlag = true;
                        if (callback != null) {


                            if (callback != null)
                                callback.onError(sessionId, 40007, "RecorderStartException");
                            sessionId = "";
                        }


                    }
                    SpeechLogger.error("AsrSDKEngine", "call record stop" + throwable.toString());
                } else {
                    if (callback != null && callback != null) {
                        callback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.STOP);
                    }


                    SpeechLogger.error("AsrSDKEngine", "call record stopwith no error");

                }
            }

            @Override
            public void onRecordData(byte[] data, int streamSize) {
                // addIfAbsent compares byte arrays by identity, so the same array object is not
                // queued twice while it is still in the list; arrays with equal content but
                // distinct identity are all queued.
                if (audioBuffer != null) audioBuffer.addIfAbsent(data);


                if (callback != null) {

                    // Volume is worked out only when the decibel option is on, and reported only
                    // while a session id exists.
                    if (engineParams != null && engineParams.isOpenDecibel()) {
                        int db = calculateVolume(data, streamSize);

                        if (callback != null && !TextUtils.isEmpty(sessionId)) {
                            callback.onVolumeChanged(sessionId, db);
                        }
                    }


                }

            }

            @Override
            public void onSoundOnFile(File file) {

            }

            @Override
            public void onRecordRelease() {

                if (callback != null) {
                    try {
                        if (callback != null) {
                            if (callback != null) {
                                callback.onRecorderStatus(IEngineCallback.RECORDER_STATUS.RELEASE);
                            }


                        }
                    } catch (Exception e) {

                    }
                }


            }
        });
    }

    /**
     * Works on the shared recorder manager singleton, so it stops whichever recording that manager
     * is running.
     */
    private void stopRecorder() {


        PARecorderManager.getInstance().stopRecording();
        PARecorderManager.getInstance().releaseRecorder();

    }


    /**
     * Uses the auth manager's application context and reports false when there is none.
     */
    private boolean hasRecordPermission() {

        Context appContext = AuthManager.getInstance().getContext();
        if (appContext == null) {
            return false;
        }


        final boolean isAllGranted = androidx.core.content.ContextCompat.checkSelfPermission(appContext, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        return isAllGranted;

    }


    /**
     * Starts a session: clears leftover audio and worker messages, applies the fast-click guard,
     * deletes old recordings under the custom name, makes a new session id and handler thread,
     * sets up both VAD timers, then gets a token or goes straight to MSG_SESSION_BEGIN. Retries
     * from token and begin failures call back into this method with the retry flag set.
     */
    @Override
    public synchronized void start2(EngineParams mEngineParams) {


        try {

            if (audioBuffer != null) audioBuffer.clear();
        } catch (Exception e) {

        }
        try {
            if (workHandler != null) workHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
        // The retry flag skips the fast-click guard, so retries a second apart are not rejected as
        // rapid clicks; a rejected start reports 40006.
        if (mEngineParams != null && !mEngineParams.getRetryFlag() && ClickThrottle.isRapid(mEngineParams.getFastClickTime())) {
            SpeechLogger.error("AsrSDKEngine", "快速点击");
            if (callback != null) {
                if (callback != null)
                    callback.onError(sessionId, 40006, "启动间隔时间过短");
                sessionId = "";
            }

            return;
        }

        if (mEngineParams != null) {
            // The name inside the folder, as the recording is written.
            String originalFilePath = mEngineParams.getRecorderFileFolderPath() + File.separator + mEngineParams.getCustomFileName();

            // The delete result is only logged; start2 goes on whether or not the files were
            // there.
            boolean result = deleteOldRecordings(originalFilePath);
            SpeechLogger.error("oldFileDelete", originalFilePath + "****" + result);

        }


        requestRecordPermission(currentActivity);
        // The id is made before the thread, so the thread name carries it too.
        final String newSessionId = buildRequestId();
        sessionId = newSessionId;
        engineParams = mEngineParams;
        if (mEngineParams != null) {
            PARecorderManager.getInstance().setMuted(engineParams.OPEN_NS);
        }


        if (mEngineParams != null) {
            retryLimit = mEngineParams.getNetRetryTimes();
            boolean requestFocus = mEngineParams.ismMuteBackgroundMusic();
            requestAudioFocus(AuthManager.getInstance().getContext(), requestFocus);

        }


        // quit drops the old thread's pending messages, so uploads or timers still queued for a
        // previous session do not run.
        if (workThread != null) {
            workThread.quit();
        }
        workThread = new HandlerThread("asrHandlerThread" + sessionId);
        workThread.start();
        workHandler = new Handler(workThread.getLooper(), new WorkerHandlerCallback());
        mainHandler = new Handler(Looper.getMainLooper());

        // Putting vadHandler on the worker looper runs timer ticks one at a time with uploads; a
        // tick can be late while a worker message is being handled.
        vadHandler = new Handler(workThread.getLooper(), new VadHandlerCallback());


        // With null params both counts start at 5. vadEndTimeSetting is kept so each vad_start and
        // each keep-recognise restart can reset the back counter.
        vadEndTimeSetting = mEngineParams == null ? 5 : mEngineParams.getVadEndTime();
        this.backendCountdown.set(mEngineParams == null ? 5 : mEngineParams.getVadEndTime());
        this.frontCountdown.set(mEngineParams == null ? 5 : mEngineParams.getVadStartTime());


        // A start time of zero or less turns the front timer into a no-op, and the same goes for
        // the end time and the back timer below.
        if (mEngineParams != null && mEngineParams.getVadStartTime() > 0) {
            frontVadDisabled = false;
        } else if (mEngineParams != null && mEngineParams.getVadStartTime() <= 0) {
            frontVadDisabled = true;
        }

        if (mEngineParams != null && mEngineParams.getVadEndTime() > 0) {
            backVadDisabled = false;
        } else if (mEngineParams != null && mEngineParams.getVadEndTime() <= 0) {
            backVadDisabled = true;
        }


        SpeechLogger.error("timeset", "weidian" + (mEngineParams == null ? 5
                : mEngineParams.getVadEndTime()) + "qidian" + (mEngineParams == null ? 5
                : mEngineParams.getVadStartTime()));


        // When auth is ready, the token is fetched first and only its success posts
        // MSG_SESSION_BEGIN. A token failure restarts the whole of start2 a second later, within
        // the same retryLimit+1 budget shared with uploads, and after that reports the error.
        if (AuthManager.getInstance().isReady()) {
            AuthManager.getInstance().fetchToken(
                    mEngineParams == null ? null : mEngineParams.getCustomCookies(),
                    new AuthManager.AuthListener() {
                        @Override
                        public void onSuccess() {
                            if (mEngineParams != null) mEngineParams.setRetryFlag(false);
                            HandlerThread mNoticeThread = workThread;
                            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                                Handler uploadHandler = workHandler;
                                if (uploadHandler != null) {
                                    Message msgTemp = Message.obtain(uploadHandler, MSG_SESSION_BEGIN, newSessionId);
                                    if (msgTemp != null) {
                                        msgTemp.sendToTarget();
                                    }

                                }

                            }

                        }

                        @Override
                        public void onFail(final int errorCode, final String errorMsg) {

                            // retryCount is shared with the begin and upload retries, so failures
                            // in different stages of one session add to the same budget.
                            if (retryCount <= retryLimit) {
                                maxChunkCount = 3;
                                SpeechLogger.error("asr sdk token retry", retryCount + "次");
                                if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                                    callback.onLogInfo(newSessionId + "", "asr sdk token retry" + retryCount + "次");
                                }
                                retryCount++;
                                if (workThread != null && workThread.isAlive()) {
                                    workHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (engineParams != null) {
                                                engineParams.setRetryFlag(true);
                                                start2(engineParams);
                                            } else {
                                                if (callback != null) {
                                                    if (callback != null)
                                                        callback.onError(newSessionId + "", errorCode, errorMsg);
                                                    if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                                                        callback.onLogInfo(newSessionId + "", errorMsg);
                                                    }
                                                    sessionId = "";
                                                }
                                            }

                                        }
                                    }, 1000);
                                }


                            } else {
                                if (callback != null) {
                                    if (callback != null)
                                        callback.onError(newSessionId + "", errorCode, errorMsg);
                                    if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                                        callback.onLogInfo(newSessionId + "", errorMsg);
                                    }
                                    sessionId = "";
                                }
                            }


                        }
                    });
        } else {
            // Without a ready auth manager, the begin message is posted right away with no token
            // fetch.
            HandlerThread mNoticeThread = this.workThread;
            if (mNoticeThread != null && mNoticeThread.isAlive()) {
                Handler uploadHandler = workHandler;
                if (uploadHandler != null) {
                    Message msgTemp = Message.obtain(uploadHandler, MSG_SESSION_BEGIN, newSessionId);
                    if (msgTemp != null) {
                        msgTemp.sendToTarget();
                    }

                }

            }
        }


    }

    /**
     * Appends the bytes to the file on an executor thread, opening and closing the stream each
     * time. After cancel the executor is null, so nothing is written; errors are logged and
     * otherwise ignored.
     */
    private synchronized void writeFileAsync(final byte[] buffer, final String filePath) {
        if (executor != null) {
            try {

                executor.execute(() -> {
                    try {
                        FileOutputStream out = new FileOutputStream(filePath, true);
                        out.write(buffer);
                        out.close();

                    } catch (Exception e) {
                        SpeechLogger.error("AsrSDKEngine", "文件录音出错：" + e.toString());
                    }

                });

            } catch (Exception ex) {
                SpeechLogger.error("AsrSDKEngine", "文件录音出错：" + ex.toString());
            }
        }


    }

    /**
     * 取消当前的识别请求
     */
    @Override
    public synchronized void stop() {
        // The immediate stop: it ends locally and sends no SESSION_END. The end-of-speech callback
        // fires here directly with the same reason text as a normal end, and any queued upload
        // then stops at the cancelled flag or at the empty-sessionId check.
        stopRecorder();
        requestAudioFocus(AuthManager.getInstance().getContext(), false);
        cancelled = true;
        SpeechLogger.error("cancel", "call asrSdk cancelImmediately method");
        if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
            callback.onLogInfo(sessionId + "", "call asrSdk cancelImmediately method");
        }
        if (vadHandler != null) {
            vadHandler.removeMessages(MSG_FRONT_TIMER);
            if (vadHandler != null) {
                vadHandler.removeMessages(MSG_BACK_TIMER);
            }
        }
        try {

            if (vadHandler != null) vadHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }


        if (audioBuffer != null) {
            audioBuffer.clear();
        }

        // With no session in progress, stopping does the local cleanup but no callback.
        if (TextUtils.isEmpty(sessionId)) return;
        if (callback != null) {

            callback.onEndOfSpeech(sessionId + "", "normal quite", null);
            if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                callback.onLogInfo(sessionId + "", "normal quite");
            }
            sessionId = "";
        }


    }

    /**
     * 释放所有的资源
     */
    @Override
    public void cancel() {
        // Full teardown: clears the static instance and activity, frees the shared Speex encoder
        // and drops the callback, so no further callbacks reach the client. On API 18 and up,
        // quitSafely lets messages that are already due finish before the looper stops.
        instance = null;
        currentActivity = null;

        if (speexEncoder != null) {
            speexEncoder.free();
            speexEncoder = null;
        }

        callback = null;

        // The handler fields are set to null right after quit is asked for, so callbacks running
        // late find null handlers and skip their sends.
        if (this.workThread != null) {
            if (Build.VERSION.SDK_INT>=18) {
                this.workThread.quitSafely();
            } else {
                this.workThread.quit();
            }
        }
        vadHandler = null;
        mainHandler = null;
        workHandler = null;
        workThread = null;

        stopRecorder();
        requestAudioFocus(AuthManager.getInstance().getContext(), false);

        if (audioBuffer != null) {
            audioBuffer.clear();
        }

        // The executor is shut down and set to null, so this object writes no more recording
        // files; a working engine comes from a new create call.
        if (executor != null) executor.shutdown();

        executor = null;

        PARecorderManager.getInstance().releaseRecorder();
    }

    /**
     * 软取消当前的识别请求
     */
    @Override
    public void release() {
        // The soft cancel: it stops the recorder and the VAD timers but leaves the upload loop
        // running. Buffered audio keeps being sent, and the step that finds the buffer empty sends
        // SESSION_END.
        softCancelled = true;


        SpeechLogger.error("cancel", "call asrSdk softCancel method");
        if (this.callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
            callback.onLogInfo(sessionId + "", "call asrSdk softCancel method");
        }

        if (vadHandler != null) {
            vadHandler.removeMessages(MSG_FRONT_TIMER);
        }
        if (vadHandler != null) {
            vadHandler.removeMessages(MSG_BACK_TIMER);
        }

        try {

            if (vadHandler != null) vadHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }


        stopRecorder();

    }

    /**
     * Does nothing; audio reaches the engine only through the recorder callback in startRecording.
     */
    @Override
    public void feedAudio(byte[] audio) {

    }

    /**
     * Handles the SESSION_BEGIN reply for one request id. resultCode "0" starts the front VAD
     * timer and the first upload. Any other code, or a reply that is not JSON, tears down locally
     * and reports the error. A network failure restarts start2 up to retryLimit+1 times, 1 second
     * apart.
     */
    private class SessionBeginCallback implements ResultCallback<String> {


        /**
         * The request id is kept so the timers, uploads and errors started from this reply are
         * tied to the session that sent it, even if sessionId has changed since.
         */
        private final String requestId;
        private final Status status;

        public SessionBeginCallback(Status status, String requestId) {
            this.status = status;
            this.requestId = requestId;

        }


        /**
         * A delayed retry that restarts the whole session through start2 with the retry flag set.
         * With no params left, it reports the original failure instead.
         */
        private class SessionBeginRetryTask implements Runnable {
            private final int code;
            private final String error;
            private final Throwable e;

            public SessionBeginRetryTask(int code, String error, Throwable e) {
                this.code = code;
                this.error = error;
                this.e = e;
            }

            @Override
            public void run() {
                if (engineParams != null) {
                    engineParams.setRetryFlag(true);
                    start2(engineParams);
                } else {
                    notifyError(requestId, code, error, e);
                }

            }
        }

        @Override
        public void onSuccess(String response) {
            // Any reply that arrives, success or not, resets the shared retry budget.
            retryCount = 0;

            switch (status) {
                case STG:
                case STG_INNER:
                    SpeechLogger.error("AsrSDKEngine", response);
                    break;
                default:
                    break;
            }
            try {

                JSONObject object = new JSONObject(response);
                String resultCode = object.optString("resultCode");


                // The front timer's first tick is sent with no delay, and the first upload is
                // queued right after it on the same looper.
                if ("0".equals(resultCode)) {

                    if (vadHandler != null) {
                        Message hmsg = vadHandler.obtainMessage();
                        hmsg.what = MSG_FRONT_TIMER;
                        hmsg.obj = requestId;
                        vadHandler.sendMessage(hmsg);
                    }

                    if (workHandler != null) {
                        Message mMsgtemp = Message.obtain(workHandler, MSG_AUDIO_IN, requestId);
                        if (mMsgtemp != null) {
                            mMsgtemp.sendToTarget();
                        }
                    }


                } else {
                    // No server session was opened, so only local cleanup runs; cancel2 would also
                    // send SESSION_END.
                    cancelInternal();

                    String error_msg = "";
                    try {
                        error_msg = object.getString("resultMsg");
                    } catch (Exception e) {

                    }

                    // optInt gives 40001 when resultCode is missing or not numeric.
                    notifyError(requestId, object.optInt("resultCode", 40001), error_msg, null);


                }
            } catch (Exception e) {
                // A malformed reply ends the session as a refused begin does, with 40001.
                SpeechLogger.error("AsrSDKEngine", e.toString());
                if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                    callback.onLogInfo(requestId + "", e.toString());
                }
                cancelInternal();
                notifyError(requestId, 40001, "", e);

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
            //Do nothing yet.
        }

        @Override
        public void onFailure(int code, String error, Throwable e) {


            // Besides the retry, a failure lowers the chunk cap to 3, so the first uploads after a
            // later success stay small until an upload success sets the cap back to 12.
            if (retryCount <= retryLimit) {
                maxChunkCount = 3;
                SpeechLogger.error("asr sdk begin retry", retryCount + "次");
                if (callback != null && engineParams != null && engineParams.isOnCallBackLogInfo()) {
                    callback.onLogInfo(requestId + "", "asr sdk begin retry" + retryCount + "次");
                }
                retryCount++;
                if (workThread != null && workThread.isAlive()) {
                    workHandler.postDelayed(new SessionBeginRetryTask(code, error, e), 1000);
                }

            } else {
                notifyError(requestId, code, error, e);
            }


        }
    }

    /**
     * Removes and returns the oldest chunk, or an empty array when the buffer is empty, including
     * when it is emptied between the size check and the removal.
     */
    private synchronized byte[] pollAudioChunk() {
        try {
            if (audioBuffer == null || audioBuffer.size() == 0)
                return new byte[0];
            else
                return audioBuffer.remove(0);
        } catch (Exception ex) {
            return new byte[0];
        }

    }


    /**
     * The digit that goes into the request id: 0 to 4 for the listed statuses and 9 for any other.
     */
    private int getEnvironmentCode() {
        int code = 9;


        switch (AuthManager.getInstance().getStatus()) {
            case PRD:
                code = 1;
                break;
            case STG:
                code = 0;
                break;

            case PROXY:
                code = 2;
                break;
            case STG_INNER:
                code = 3;
                break;

            case PRD_INNER:
                code = 4;
                break;

        }
        return code;
    }

    /**
     * Uses the device serial twice in a row, and falls back to the current millisecond count when
     * there is no context or the result is empty.
     */
    private String getDeviceId() {
        if (AuthManager.getInstance().getContext() == null) {
            return System.currentTimeMillis() + "";


        }

        String newId = DeviceInfo.getSerial() + DeviceInfo.getSerial();
        if (TextUtils.isEmpty(newId)) newId = System.currentTimeMillis() + "";


        return newId;
    }


    /**
     * The id is a fixed prefix, the environment digit, a fixed dotted number with its dots
     * removed, an underscore, a shortened timestamp and the device id reduced to ASCII letters and
     * digits, cut to at most 29 characters.
     */
    private String buildRequestId() {
        String deviceId = getDeviceId();

        if (!TextUtils.isEmpty(deviceId)) deviceId = deviceId.replaceAll("[^0-9a-zA-Z]", "");

        String timeStamp = System.currentTimeMillis() + "";
        // Dropping the first 5 digits of a 13-digit millisecond count leaves 8 digits that change
        // quickly.
        timeStamp = timeStamp.substring(5);
        String requestId = "aAs" + getEnvironmentCode() + "2.2.81".replace(".", "") + "_" + timeStamp + deviceId;

        // With a 9-character prefix and an 8-digit timestamp, 12 characters are left for the
        // device id.
        if (requestId.length() > 29) requestId = requestId.substring(0, 29);


        return requestId;
    }


    /**
     * 时间排序
     */
    public class FileTimeComparator implements Comparator<File> {
        /**
         * Sorts newest first: a newer first file gives a positive difference and returns -1.
         * Example: times 2000 and 1000 put the 2000 file first, which is why cleanOldFiles deletes
         * from the end of the sorted list.
         */
        @Override
        public int compare(File file, File newFile) {
            long timeNum = file.lastModified() - newFile.lastModified();
            if (timeNum > 0) {
                return -1;

            }
            if (timeNum == 0) {

                return 0;

            } else
                return 1;
        }
    }

    /**
     * Sends every vadHandler message to handleCountdown and marks it handled; ticks run on the
     * worker looper shared with uploads.
     */
    class VadHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            handleCountdown(msg);
            return true;
        }
    }


}
