/*
 * Speaks text through Android's TextToSpeech engine and reports begin, progress, success and
 * failure to an ISynthesizerControlListener. The constructor creates the engine, and onInit later
 * sets the Chinese locale and reports init state. startSpeaking stops any current speech, applies
 * pitch and rate through setParams, splits the text into 30-character chunks and queues them with
 * their index as utterance id. The progress listener maps those ids back to a percentage, and
 * success is posted to the main thread once the last chunk finishes. stopSpeaking keeps the engine
 * for reuse, while destroy shuts it down for good.
 */
package com.pingan.aicertification.control;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.VoiceCodeCompatHelper;
import com.pingan.aicertification.control.impl.TTSInitSDKListener;
import com.pingan.aicertification.control.impl.TTSInterface;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 原生播报
 */
public class TTSNativeImp implements TTSInterface, TextToSpeech.OnInitListener {

    public static PatchChange changeQuickRedirect;
    /**
     * Set in queueSpeakText to the index of the last chunk queued, and read only by the log lines
     * in the callbacks.
     */
    private int progress;

    /**
     * True from startSpeaking until stopSpeaking or destroy. While false, engine errors are
     * ignored and no failure is reported.
     */
    private boolean isSpeaking;

    private TTSInitSDKListener ttsInitSDKListener;

    /**
     * 播报标识
     */
    private int speakCode;
    private int retryTimes = 0;
    private int currentRetryTimes = 0;
    private final int retrySuspend = 2000;
    private Context mContext;
    private TextToSpeech mTextToSpeech;
    private ISynthesizerControlListener controlListener;
    /**
     * Maximum characters per utterance handed to the engine. splitSpeakText cuts the text into
     * pieces of this length.
     */
    private final int splitSize = 30;

    private String businessNo;

    /**
     * Default rate strings, used when startSpeaking gets no voiceSpeed. Through setParams, "0"
     * maps to speech rate 1.0 and "150" to 150 / 500 + 1.0 = 1.3.
     */
    private String speedWoman = "0";
    private String speedMan = "150";

    /**
     * Static, so the last rate or pitch computed by any instance is shared by all of them.
     */
    public static float speechRate = 1.0f;
    public static float pitch = 1.0f;

    /**
     * Chunks of the current text, indexed the same way as the utterance ids given to the engine.
     */
    public List<String> speakContentList;
    private int speakContentSize;


    private void initTextToSpeech() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The engine binds asynchronously and calls onInit on this object later. Calls made before
        // then may not take effect.
        mTextToSpeech = new TextToSpeech(mContext, this);
        mTextToSpeech.setPitch(1.0f);//1.0是正常的 类似于女音部分音频合成后,可降低音调以映射成男音
        mTextToSpeech.setSpeechRate(1.0f);//1.0是正常的 速率 TextToSpeech.setSpeechRate(float speechRate)
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onStart(String utteranceId) {
                if (PatchDispatcher.proxy(new Object[]{utteranceId}, this, changeQuickRedirect, false, 7281, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.d("utteranceId = " + utteranceId + " progress = " + progress + " speakContentSize = " + speakContentSize + " 进度 = " + progress * 100 / speakContentSize);
                if (controlListener != null) {
                    // For example, with 4 chunks, id "0" reports 0 * 100 / 4 = 0.
                    controlListener.onSpeakProgress(Float.parseFloat(utteranceId) * 100 / speakContentSize, speakCode);
                }
            }

            @Override
            public void onRangeStart(String utteranceId, int start, int end, int frame) {
                if (PatchDispatcher.proxy(new Object[]{utteranceId, new Integer(start), new Integer(end), new Integer(frame)}, this, changeQuickRedirect, false, 7284, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onRangeStart(utteranceId, start, end, frame);
                PaLogger.d("onRangeStart utteranceId =" + utteranceId + " start = " + start + " end = " + end + " frame = " + frame);
            }

            @Override
            public void onDone(String utteranceId) {
                if (PatchDispatcher.proxy(new Object[]{utteranceId}, this, changeQuickRedirect, false, 7282, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.d("onDone progress = " + progress + " speakContentSize = " + speakContentSize);
                // Utterance ids are chunk indexes, so only the last chunk finishing counts as
                // success. With 4 chunks, id "3" gives 3 + 1 == 4.
                if (speakContentSize == Integer.parseInt(utteranceId) + 1) {
                    // The completion callbacks are posted to the main looper instead of being
                    // called from the progress-listener callback.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public static PatchChange changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7285, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            PaLogger.d("onSpeakSuccess");
                            // A listener that returns true from onCompleted takes over, and
                            // onSpeakSuccess is then not called.
                            if (controlListener != null && controlListener.onCompleted(speakCode)) {
                                return;
                            }
                            if (controlListener != null) {
                                controlListener.onSpeakSuccess(speakCode);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (PatchDispatcher.proxy(new Object[]{utteranceId}, this, changeQuickRedirect, false, 7283, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors that arrive after stopSpeaking or destroy are dropped.
                if (!isSpeaking) {
                    return;
                }
                speakFailed(utteranceId);
            }
        });
    }


    @Override
    public int startSpeaking(String speakText, String speakUrl, String voiceCode, String voiceSpeed, int speakCode, int retryTimes, ISynthesizerControlListener controlListener) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{speakText, speakUrl, voiceCode, voiceSpeed, new Integer(speakCode), new Integer(retryTimes), controlListener}, this, changeQuickRedirect, false, 7269, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, ISynthesizerControlListener.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        DrLogger.d("AUDIO_VIDEO", "[TTS] startSpeaking | TTSNativeImp # " + "voiceCode = " + voiceCode + ", voiceSpeed = " + voiceSpeed + ", retryTimes = " + retryTimes + ", speakUrlList = " + speakUrl + ", speakText = " + speakText);
        this.controlListener = controlListener;
        // After destroy the engine is null, so nothing is spoken and no callback fires, though 0
        // is still returned.
        if (mTextToSpeech != null) {
            // Stops what the engine is saying before the new text is queued. The first chunk's
            // QUEUE_FLUSH also drops anything still queued.
            mTextToSpeech.stop();
            isSpeaking = true;
            this.speakCode = speakCode;
            this.retryTimes = retryTimes;
            currentRetryTimes = 0;
            setParams("PITCH", voiceCode);
            if (TextUtils.isEmpty(voiceSpeed)) {
                // With no explicit speed, the man voice code gets speedMan and every other code
                // gets speedWoman.
                setParams("SPEECH_RATE", TextUtils.equals(voiceCode, VoiceCodeCompatHelper.getManVoiceCode()) ? speedMan : speedWoman);
            } else {
                setParams("SPEECH_RATE", voiceSpeed);
            }
            // Chunk count is fixed here, before queueing, because the progress and completion
            // callbacks divide by and compare against it.
            speakContentList = splitSpeakText(speakText);
            speakContentSize = speakContentList.size();
            if (controlListener != null) {
                controlListener.onSpeakBegin(speakCode);
            }
            queueSpeakText();
        }
        return 0;
    }

    /**
     * businessNo comes only from setParams("BUSINESS_NO", ...) and is null if that was never
     * called.
     */
    private void setSkyEyeData() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> stringStringMap = new HashMap<>();
        stringStringMap.put("条形码号", businessNo);
        SkyEyeUtil.onEvent(mContext, "播报失败", "播报", stringStringMap);
    }

    private void speakFailed(String utteranceId) {
        if (PatchDispatcher.proxy(new Object[]{utteranceId}, this, changeQuickRedirect, false, 7276, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("speakFailed utteranceId = " + utteranceId);
        // The event is recorded before the isSpeaking check, so it is sent even when the listener
        // is not notified.
        setSkyEyeData();

        if (!isSpeaking) {
            return;
        }
        if (controlListener != null) {
            // Failure is reported with code 3, and the utterance id is only logged.
            controlListener.onSpeakFailed(speakCode, 3);
        }
    }

    private void queueSpeakText() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Queues every chunk at once. Chunk 0 flushes the engine queue and the rest append in
        // order. Each chunk is tagged with its index as a string, which onStart and onDone parse
        // back.
        for (int i = 0; i < speakContentSize; i++) {
            progress = i;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mTextToSpeech.speak(speakContentList.get(i), (0 == i) ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "" + i);
            } else {
                // Below Lollipop the older overload is used, which carries no utterance id.
                mTextToSpeech.speak(speakContentList.get(i), (0 == i) ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null);
            }
        }
    }

    /**
     * Cuts the text into consecutive pieces of at most splitSize characters. For example, 65
     * characters become [0,30), [30,60) and [60,65), three pieces. Empty text gives an empty list,
     * so nothing is queued and no completion fires. Null text throws at length().
     */
    private List<String> splitSpeakText(String speakText) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{speakText}, this, changeQuickRedirect, false, 7278, new Class[]{String.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<String> pieceList = new ArrayList<>();
        for (int i = 0; i < speakText.length(); ) {
            String item;
            int endIndex;
            if (i + splitSize > speakText.length()) {
                // Equal to speakText.length(), so the last piece takes whatever is left.
                endIndex = i + (speakText.length() - i);
            } else {
                endIndex = i + splitSize;
            }
            item = speakText.substring(i, endIndex);
            pieceList.add(item);
            i = endIndex;
        }
        return pieceList;
    }

    @Override
    public void pauseSpeaking() {

    }

    @Override
    public void resumeSpeaking() {

    }

    @Override
    public void pauseSpeaking2() {

    }

    @Override
    public void resumeSpeaking2() {

    }

    @Override
    public void stopSpeaking() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the listener and the flag means late engine callbacks report nothing. The
        // engine itself is kept so startSpeaking can reuse it.
        isSpeaking = false;
        controlListener = null;
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    @Override
    public boolean isSpeaking() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7270, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Reflects the engine's own state, not the isSpeaking field.
        return mTextToSpeech != null && mTextToSpeech.isSpeaking();
    }

    @Override
    public void destroy() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shuts down and releases the engine and context. This instance cannot speak again, and
        // the factory builds a new one after its own destroy.
        isSpeaking = false;
        controlListener = null;
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        mContext = null;
    }

    /**
     * 初始化引擎
     */
    @Override
    public void onInit(int status) {
        // Only SUCCESS is handled. Any other status reaches no listener, and the listener must be
        // set before this callback runs to hear anything.
        if (PatchDispatcher.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 7274, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 如果装载TTS引擎成功
        if (status == TextToSpeech.SUCCESS) {
            // 设置使用中国语言
            int result = mTextToSpeech.setLanguage(Locale.CHINA);
            // 如果不支持所设置的语言
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                if (ttsInitSDKListener != null) {
                    ttsInitSDKListener.onInitSDKState(20000, "初始化失败,数据丢失或不支持");
                }
            } else {
                if (ttsInitSDKListener != null) {
                    ttsInitSDKListener.onInitSDKState(10000, "初始化成功");
                }
            }
        }
    }

    /**
     * 参数设置
     */
    @Override
    public boolean setParams(String feature, String businessOrName) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{feature, businessOrName}, this, changeQuickRedirect, false, 7273, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Unknown feature names fall through to the default case and return false.
        boolean successFlag = false;
        switch (feature) {
            case "SPEECH_RATE":
                float speed = 0f;
                try {
                    // An unparsable value leaves speed at 0, which maps to the normal rate 1.0.
                    speed = Float.parseFloat(businessOrName);
                } catch (Exception e) {
                    PaLogger.d("setParams" + " Exception" + e.getMessage());
                }
                // Maps the range -500..500 onto engine rates 0.5..2.0. For example, 150 gives 150
                // / 500 + 1.0 = 1.3, 500 gives 2.0 and -250 gives (250 / 1000) + 0.5 = 0.75.
                // Values outside that range extend the same lines, so -700 gives 0.3.
                if (speed >= 0) { // over 0
                    speechRate = speed == 0 ? 1.0f : (speed / 500 + 1.0f);
                } else { // less than 0
                    speechRate = (speed == -500 ? 0.5f : ((speed + 500.0f) / 1000 + 0.5f));
                }
                successFlag = mTextToSpeech.setSpeechRate(speechRate) == TextToSpeech.SUCCESS;
                break;
            case "PITCH":
                // Only this exact voice code lowers the pitch to 0.5. Every other code, null
                // included, resets it to 1.0.
                if ("60190".equals(businessOrName)) {
                    successFlag = mTextToSpeech.setPitch(0.5f) == TextToSpeech.SUCCESS;
                } else {
                    successFlag = mTextToSpeech.setPitch(1.0f) == TextToSpeech.SUCCESS;
                }
                break;
            case "BUSINESS_NO":
                businessNo = businessOrName;
                successFlag = true;
                break;
            // The two default-rate keys only store the string for later startSpeaking calls and
            // return true without touching the engine.
            case "SPEECH_RATE_MAN":
                speedMan = businessOrName;
                successFlag = true;
                break;
            case "SPEECH_RATE_WOMAN":
                speedWoman = businessOrName;
                successFlag = true;
                break;
            default:
                break;
        }
        return successFlag;
    }

    @Override
    public void setISynthesizerControlListener(ISynthesizerControlListener listener) {
        this.controlListener = listener;
    }

    public void setTtsInitSDKListener(TTSInitSDKListener ttsInitSDKListener) {
        this.ttsInitSDKListener = ttsInitSDKListener;
    }

    /**
     * The engine is created right away, so onInit can arrive any time after construction.
     */
    public TTSNativeImp(Context context) {
        this.mContext = context;
        initTextToSpeech();
        //监控语音信息
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "Android播放器类型", "系统播报");

    }


}
