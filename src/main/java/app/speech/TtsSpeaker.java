/*
 * Speaks text through the platform TextToSpeech engine behind the TtsEngine interface, reporting
 * progress, completion and failure to a synthesizer listener. startSpeaking sets pitch and rate,
 * cuts the text into fixed-length segments and queues each one as an utterance whose id is its
 * index. The progress listener built in initTts turns those ids back into a percentage and detects
 * the final segment. The speaking flag and the listener field are shared with those callbacks, so
 * stopSpeaking and destroy clear them to silence late engine events.
 */
package app.speech;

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

import tts.player.SdkInitListener;
import tts.player.TtsEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TtsSpeaker implements TtsEngine, TextToSpeech.OnInitListener {
    private Context context;
    private SdkInitListener initListener;
    private TextToSpeech tts;
    private ISynthesizerControlListener listener;
    private List<String> segments;
    private int progress;
    private int callbackId;
    private int speakContentSize;
    /**
     * Segment size in characters used by splitText.
     */
    private final int maxSegmentLength = 30;
    /**
     * Set by startSpeaking and cleared by stopSpeaking and destroy; onError ignores engine errors
     * while it is false.
     */
    private boolean speaking = false;
    private String barcodeNo;
    private int retryTimes = 0;
    private int retryCount = 0;
    private final int delayMs = 2000;
    /**
     * Static, so one rate value is shared by every instance.
     */
    private static float speechRate = 1.0f;
    /**
     * Default rate strings in the -500..500 scale of setParams: "0" gives rate 1.0 and "150" gives
     * 1 + 150/500 = 1.3.
     */
    private String womanSpeechRate = "0";
    private String manSpeechRate = "150";

    public TtsSpeaker(Context context) {
        this.context = context;
        initTts();
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "Android播放器类型",
                "系统播报");
    }

    private void initTts() {
        // Engine setup is asynchronous; onInit on this object receives the result.
        tts = new TextToSpeech(context, this);
        tts.setPitch(1.0f);
        tts.setSpeechRate(1.0f);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                PaLogger.d("utteranceId = " + utteranceId + " progress = " + progress + " speakContentSize = " + speakContentSize + " 进度 = " + progress * 100 / speakContentSize);
                if (listener != null) {
                    // Utterance ids are segment indexes, so starting id "1" of 3 segments reports
                    // (1+1)*100/3 ≈ 66.7 percent.
                    listener.onSpeakProgress((Float.parseFloat(utteranceId) + 1) * 100 / speakContentSize, callbackId);
                }
            }

            @Override
            public void onDone(String utteranceId) {
                PaLogger.d("onDone progress = " + progress + " speakContentSize = " + speakContentSize);
                // Only the last segment's completion counts as the end of the whole text, e.g. id
                // "2" when there are 3 segments.
                if (speakContentSize == Integer.parseInt(utteranceId) + 1) {
                    // Posts to the main looper so listener callbacks run on the main thread rather
                    // than the engine's callback thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PaLogger.d("onSpeakSuccess");
                            // A true result from onCompleted suppresses the onSpeakSuccess call.
                            if (listener != null && listener.onCompleted(callbackId)) {
                                return;
                            }
                            if (listener != null) {
                                listener.onSpeakSuccess(callbackId);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (!speaking) {
                    return;
                }
                reportError(utteranceId);
            }

            @Override
            public void onRangeStart(String utteranceId, int start, int end, int frame) {
                super.onRangeStart(utteranceId, start, end, frame);
                PaLogger.d("onRangeStart utteranceId =" + utteranceId + " start = " + start + " end = " + end + " frame = " + frame);
            }
        });
    }

    private void speakSegments() {
        for (int i = 0; i < speakContentSize; i++) {
            progress = i;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The first segment flushes whatever the engine was still speaking; later ones are
                // appended so they play in order. The index string is the utterance id the
                // progress callbacks parse.
                tts.speak(segments.get(i), i == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "" + i);
            } else {
                tts.speak(segments.get(i), i == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null);
            }
        }
    }

    private void reportError(String utteranceId) {
        PaLogger.d("speakFailed utteranceId = " + utteranceId);
        // 上报播报失败
        reportFailure();
        if (!speaking) {
            return;
        }
        if (listener != null) {
            // The listener is notified with failure code 3.
            listener.onSpeakFailed(callbackId, 3);
        }
    }

    private void reportFailure() {
        Map<String, Object> params = new HashMap<>();
        params.put("条形码号", barcodeNo);
        SkyEyeUtil.onEvent(context, "播报失败", "播报", params);
    }

    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.CHINA);
            // The engine started, but Chinese is missing or unsupported, so the listener gets
            // 20000 instead of 10000. If the status is not SUCCESS, no callback is made.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                if (initListener != null) {
                    initListener.onInitSDKState(20000, "初始化失败,数据丢失或不支持");
                }
            } else {
                if (initListener != null) {
                    initListener.onInitSDKState(10000, "初始化成功");
                }
            }
        }

    }

    /**
     * Returns true only when the value was stored or the engine accepted the change with result 0.
     * Unknown keys and engine rejections return false.
     */
    @Override
    public boolean setParams(String key, String value) {
        switch (key) {
            case "SPEECH_RATE": {
                float lockRate = 0f;
                try {
                    lockRate = Float.parseFloat(value);
                } catch (Exception e) {
                    // A value that does not parse leaves lockRate at 0, which maps to the normal
                    // rate 1.0.
                    PaLogger.d("setParams Exception" + e.getMessage());
                }

                // maps a value in [-500, 500] onto a speech rate of 0.5 to 2.0
                if (lockRate >= 0) {
                    if (lockRate != 0) {
                        // E.g. 250 gives 1 + 250/500 = 1.5.
                        speechRate = 1 + (lockRate / 500);
                    } else {
                        speechRate = 1.0f;
                    }
                } else {
                    if (lockRate != -500) {
                        // E.g. -250 gives 0.5 + 250/1000 = 0.75.
                        speechRate = 0.5f + ((lockRate + 500) / 1000);
                    } else {
                        speechRate = 0.5f;
                    }
                }
                if (tts.setSpeechRate(speechRate) == 0) {
                    return true;
                }
                break;
            }
            case "PITCH":
                // Only this exact code selects the lower pitch 0.5; any other code, including
                // null, restores 1.0.
                if ("60190".equals(value)) {
                    if (tts.setPitch(0.5f) == 0) {
                        return true;
                    }
                } else {
                    if (tts.setPitch(1.0f) == 0) {
                        return true;
                    }
                }
                break;
            case "BUSINESS_NO":
                barcodeNo = value;
                return true;
            case "SPEECH_RATE_MAN":
                manSpeechRate = value;
                return true;
            case "SPEECH_RATE_WOMAN":
                womanSpeechRate = value;
                return true;
        }
        return false;
    }

    @Override
    public int startSpeaking(String speakText, String speakUrlList, String voiceCode, String voiceSpeed, int callbackId, int retryTimes, ISynthesizerControlListener listener) {
        DrLogger.d("AUDIO_VIDEO", "[TTS] startSpeaking | TTSNativeImp * voiceCode = " + voiceCode + ", voiceSpeed = " + voiceSpeed + ", retryTimes = " + retryTimes + ", speakUrlList = " + speakUrlList + ", speakText = " + speakText);
        this.listener = listener;
        if (tts != null) {
            // Stopping first discards the previous text before the new segments are queued.
            tts.stop();
            speaking = true;
            this.callbackId = callbackId;
            this.retryTimes = retryTimes;
            retryCount = 0;
            setParams("PITCH", voiceCode);
            if (TextUtils.isEmpty(voiceSpeed)) {
                // Without an explicit speed, the stored default for the voice is used: the man
                // rate for the man voice code and the woman rate otherwise.
                setParams("SPEECH_RATE", TextUtils.equals(voiceCode, VoiceCodeCompatHelper.getManVoiceCode()) ? manSpeechRate : womanSpeechRate);
            } else {
                setParams("SPEECH_RATE", voiceSpeed);
            }
            segments = splitText(speakText);
            // Read by the progress callbacks as the percentage denominator and to spot the last
            // utterance.
            speakContentSize = segments.size();
            if (listener != null) {
                listener.onSpeakBegin(callbackId);
            }
            speakSegments();
        }
        return 0;
    }

    /**
     * Cuts text into consecutive 30-character pieces, so a 70-character string becomes 30, 30 and
     * 10. Empty text yields an empty list, so nothing is queued. The text must not be null.
     */
    private List<String> splitText(String text) {
        List<String> segments = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            if (start + maxSegmentLength > text.length()) {
                segments.add(text.substring(start, start + (text.length() - start)));
            } else {
                segments.add(text.substring(start, start + maxSegmentLength));
            }
            start = start + maxSegmentLength;
        }
        return segments;
    }

    @Override
    public void stopSpeaking() {
        speaking = false;
        // Dropping the listener keeps callbacks from the stopped engine away from the old caller.
        listener = null;
        if (tts != null) {
            tts.stop();
        }
    }

    @Override
    public void pauseSpeaking() {
        //无
    }

    @Override
    public void pauseSpeaking2() {
        //无
    }

    @Override
    public void resumeSpeaking() {
        //无
    }

    @Override
    public boolean isSpeaking() {
        return tts != null ? tts.isSpeaking() : false;
    }

    public void setInitListener(SdkInitListener listener) {
        this.initListener = listener;
    }

    @Override
    public void destroy() {
        speaking = false;
        listener = null;
        if (tts != null) {
            // shutdown releases the engine; the field is nulled so later calls skip it.
            tts.shutdown();
            tts = null;
        }
        context = null;
    }
}
