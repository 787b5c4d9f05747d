/*
 * Speaks text by downloading synthesized audio clips through AacRequester and playing them on a
 * PFMCMediaPlayer from RemoteRecordManager, reporting progress to an ISynthesizerControlListener.
 * startSpeaking stores the request and calls playSpeakText, which either requests the whole text
 * or splits it with TextSplitter and requests only the first section. Each download success plays
 * its clip, queues it in pendingPaths, or parses a comma list. The player callbacks then drive the
 * rest: onPlayCompleted plays the next queued clip or requests the next section, and sends
 * completion once both are used up. The active flag, cleared by stopSpeaking and destroy, drops
 * late download results and failures, and every listener call is posted to the main thread.
 */
package app.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.VoiceCodeCompatHelper;
import com.pingan.pfmcwebrtclib.mediaplayer.PFMCMediaPlayer;
import com.pingan.pfmcwebrtclib.mediaplayer.PFMCMediaPlayerCallBack;
import com.pingan.pfmcwebrtclib.mediaplayer.PFMCPlaybackParams;

import tts.player.TtsEngine;
import detect.TextSplitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TtsPlayer implements TtsEngine, PFMCMediaPlayerCallBack {
    /**
     * Receives begin, completion, success and failure; each call is posted through mainHandler.
     */
    public ISynthesizerControlListener listener;
    public PFMCMediaPlayer player;
    public String speakText;
    public String urlList;
    public String voiceCode;
    public boolean sectioned;
    public String voiceSpeed;
    /**
     * Index into segmentUrls of the section last requested.
     */
    public int segmentIndex;
    /**
     * Starts as the text length and is replaced by the sum of durations when a list is parsed.
     */
    public int totalLength;
    /**
     * One-shot flag, set per utterance, so onSpeakBegin is sent only for the first onPlayStart.
     */
    public boolean started;
    /**
     * Index into pendingPaths of the clip now playing.
     */
    public int durationIndex;
    public int sectionCount;
    public int retryTimes = 0;
    public int retryCount = 0;
    public Handler mainHandler;
    public String[] urls;
    public Integer[] durations;
    /**
     * Gate checked by download callbacks and speakFailed; cleared by stopSpeaking and destroy.
     */
    public boolean active = false;
    /**
     * Text sections whose entries are passed to requestAac; replaced by playSpeakText when text is
     * split.
     */
    public List<String> segmentUrls;
    /**
     * Downloaded clip paths played one after another by onPlayCompleted.
     */
    public List<String> pendingPaths;
    public Context context;
    public final int timeoutMs = 2000;
    /**
     * True from handing a queued clip to the player until onPlayStart or onPlayError; read by
     * isSpeaking.
     */
    public volatile boolean preparing;
    /**
     * Passed back unchanged in every listener callback.
     */
    public int errorCode = -1;
    public int speed = 0;
    /**
     * Per-voice default rates, in the unscaled units that setParams divides down.
     */
    public String womanRate = "0";
    public String manRate = "150";

    public TtsPlayer(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        // The manager may supply no player; then hasPlayer is false and playAac reports failure.
        initPlayer();
        this.context = context;
        segmentUrls = Collections.synchronizedList(new ArrayList<String>());
        pendingPaths = new ArrayList<>();
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "Android播放器类型", "RTC播报");
    }

    public final boolean hasPlayer() {
        return player != null;
    }

    @Override
    public boolean isSpeaking() {
        // A clip handed to the player but not yet started counts as speaking, so requestAac queues
        // a second path instead of starting it.
        return hasPlayer() && (player.isPlaying() || preparing);
    }

    @Override
    public int startSpeaking(String speakText, String speakUrlList,
                             String voiceCode, String voiceSpeed,
                             int errorCode, int watchdogTime, ISynthesizerControlListener controlListener) {
        DrLogger.d("AUDIO_VIDEO", "[TTS] startSpeaking | TTSPFMCMediaPlayerImp * voiceCode = "
                + voiceCode + ", voiceSpeed = " + voiceSpeed + ", retryTimes = " + watchdogTime
                + ", speakUrlList = " + speakUrlList + ", speakText = " + speakText);
        listener = controlListener;
        retryTimes = watchdogTime;
        retryCount = 0;
        urlList = speakUrlList;
        this.speakText = speakText;
        totalLength = speakText.length();
        this.voiceCode = voiceCode;
        this.errorCode = errorCode;
        this.voiceSpeed = voiceSpeed;
        // Clears a leftover preparing flag, and started lets this utterance's first onPlayStart
        // send onSpeakBegin.
        preparing = false;
        started = true;
        // destroy nulls the player, so a new one is fetched before speaking again.
        if (player == null) {
            initPlayer();
        }
        // Set before any request, because the download callbacks ignore results while active is
        // false.
        active = true;
        playSpeakText();
        return 0;
    }

    public final void playSpeakText() {
        DrLogger.d("RECORDING", "playMode speakText = " + speakText);
        // Indices and both lists are reset so completions of this utterance do not continue an
        // earlier queue.
        segmentIndex = 0;
        sectionCount = 0;
        durationIndex = 0;
        pendingPaths.clear();
        segmentUrls.clear();
        if (urlList != null) {
            if (urlList.contains(",")) {
                sectioned = true;
                // urlList must contain ";" with a second part, or the [1] index throws; the comma
                // values after it go to TextSplitter.splitByLengths with the text.
                String intervalStr = this.urlList.trim().split(";")[1].trim();
                segmentUrls = Collections.synchronizedList(TextSplitter.splitByLengths(speakText, intervalStr.split(",")));
                requestAac(segmentUrls.get(0), voiceCode);
            }  else {
                requestAac(speakText, voiceCode);
            }
        }
        else if(speakText.length() > CommonConstants.CUT_TTS_HTTP_LENTH
                && "1".equals(CommonConstants.ANDROID_ENABLE_SECTION_SPEECH)) {
            sectioned = true;
            segmentUrls = Collections.synchronizedList(TextSplitter.split(speakText));
            requestAac(segmentUrls.get(0), voiceCode);
        }
        else {
            requestAac(speakText, voiceCode);
        }
    }


    public final void prepareAacSource(String aacPath) {
        DrLogger.e("RECORDING", "preAACSource");
        sectioned = true;
        parseUrlList(aacPath);
    }

    public void requestAac(String text, String pv) {
        DrLogger.d("RECORDING", "requestAAC");
        AacRequester.getInstance().onLineRequestAAc(text, pv, new AacRequester.DownloadCallback() {
            @Override
            public void onSuccess(String aacPath) {
                DrLogger.d("RECORDING", "requestAAC aacPath =" + aacPath + " isPlaying = " + isSpeaking());
                // A download finishing after stopSpeaking or destroy is dropped.
                if (!active) {
                    return;
                }
                // A comma in the result marks a url;duration list, handled by parseUrlList.
                if (aacPath.contains(",")) {
                    prepareAacSource(aacPath);
                } else if(!"1".equals(CommonConstants.ANDROID_ENABLE_SECTION_SPEECH)
                        && text.length() > CommonConstants.CUT_TTS_HTTP_LENTH){
                    pendingPaths.add(aacPath);
                    if(!isSpeaking()){//除第一条外都需要在pendingPaths处于等待状态
                        // Setting preparing before playAac makes isSpeaking true until
                        // onPlayStart, so a path arriving meanwhile is only queued.
                        preparing = true;
                        playAac(aacPath);
                    }
                }else {
                    playAac(aacPath);
                }
            }

            @Override
            public void onError() {
                DrLogger.e("RECORDING", "requestAAC onError");
                speakFailed();
            }
        });
    }

    /**
     * Does not clear active, so each later error of the same utterance is reported again.
     */
    public final void speakFailed() {
        DrLogger.d("RECORDING", "speakFailed isSpeaking" + active);
        if (!active) {
            return;
        }

        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DrLogger.d("RECORDING", "speakFailed");
                    listener.onSpeakFailed(errorCode, 1);
                }
            });
        }

    }

    @Override
    public void onPlayStart() {
        DrLogger.d("RECORDING", "onPlayStart");
        preparing = false;
        // One begin per utterance, however many clips it plays in.
        if (started && listener != null) {
            started = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakBegin(errorCode);
                }
            });
        }
    }

    @Override
    public void onPlayCompleted() {
        DrLogger.d("RECORDING", "onPlayCompleted durationIndex = " + durationIndex + " segmentIndex = " + segmentIndex);
        // The queued clips of a long text play in turn, then each further section is requested.
        // After the last, success is sent only when onCompleted does not report the queue empty.
        if (++durationIndex < pendingPaths.size()) {
            playAac(pendingPaths.get(durationIndex));
        } else if (++segmentIndex < segmentUrls.size()) {
            requestAac(segmentUrls.get(segmentIndex), voiceCode);
        } else if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!listener.onCompleted(errorCode)) {
                        listener.onSpeakSuccess(errorCode);
                    }
                }
            });
        }
    }

    @Override
    public void onPlayError(int what) {
        DrLogger.e("RECORDING", "onPlayError what = " + what);
        // Clearing preparing stops isSpeaking from holding back later paths.
        preparing = false;
        speakFailed();
    }

    // aacPath holds "url1,url2,...;duration1,duration2,..."
    public final boolean parseUrlList(String aacPath) {
        // These locals shadow the field urlList, which keeps the value from startSpeaking.
        String urlList = "", durationList = "";
        try {
            // The ";" split must yield two parts, and every duration must be an integer. Otherwise
            // the catch reports failure through speakFailed().
            String[] list_temp_array = aacPath.trim().split(";");
            urlList = list_temp_array[0].trim();
            durationList = list_temp_array[1].trim();
            urls = urlList.split(",");
            String[] temp_array = durationList.split(",");
            durations = new Integer[temp_array.length];
            // Example: "a,b;100,250" gives urls [a, b], durations [100, 250] and totalLength 350.
            // The url and duration counts are not checked against each other.
            totalLength = 0;
            for (int i = 0; i < temp_array.length; i++) {
                durations[i] = Integer.valueOf(temp_array[i]);
                totalLength += durations[i];
            }
            return true;
        } catch (Exception e) {
            DrLogger.e("RECORDING", "splitUrls Exception e = " + e);
            speakFailed();
        }
        return false;
    }

    public final void playAac(String aacPath) {
        DrLogger.d("RECORDING", "startPlayAAC aacPath = " + aacPath + " 是否已加载播报器 = " + hasPlayer());
        // With no explicit speed the voice default is used: manRate ("150") when voiceCode is the
        // man voice code, else womanRate ("0"). The rate is applied again before every clip.
        if (TextUtils.isEmpty(voiceSpeed)) {
            setParams("SPEECH_RATE", TextUtils.equals(voiceCode, VoiceCodeCompatHelper.getManVoiceCode()) ? manRate : womanRate);
        }else {
            setParams("SPEECH_RATE", voiceSpeed);
        }

        // With no player, nothing plays and a failure is reported.
        if (hasPlayer()) {
            // Only the source is set here; start, completion and errors come back through the
            // callbacks of this class.
            player.setDataSource(aacPath);
        } else {
            speakFailed();
        }
    }

    @Override
    public void pauseSpeaking() {
        DrLogger.d("RECORDING", "pauseSpeaking");
        if (hasPlayer()) {
            player.pause();
        }
    }

    @Override
    public void pauseSpeaking2() {
        DrLogger.d("RECORDING", "pauseSpeaking");
        if (hasPlayer()) {
            player.pause();
        }
    }

    @Override
    public void resumeSpeaking() {
        DrLogger.d("RECORDING", "resumeSpeaking");
        if (hasPlayer()) {
            player.start();
        }
    }

    @Override
    public void stopSpeaking() {
        DrLogger.d("RECORDING", "stopSpeaking");
        // The queue and indices stay as they are until the next playSpeakText; only active gates
        // later callbacks.
        active = false;
        if (hasPlayer()) {
            player.stop();
        }
    }

    @Override
    public void destroy() {
        DrLogger.d("RECORDING", "destroy");
        active = false;
        if (hasPlayer()) {
            player.release();
            // Nulling the player makes every hasPlayer guard skip it until startSpeaking fetches
            // another.
            player = null;
        }
    }

    public final void initPlayer() {
        player = RemoteRecordManager.getInstance().getPFMCMediaPlayer();
        if (hasPlayer()) {
            // Registers this object so onPlayStart, onPlayCompleted and onPlayError arrive here.
            player.setPlayCallback(this);
        }
    }


    @Override
    public boolean setParams(String key, String value) {
        PaLogger.d("setParams key = " + key + " value = " + value);
        // The per-voice defaults are stored even without a player, and these are the only keys
        // that return true. Keys that are applied to the player still return false.
        if ("SPEECH_RATE_WOMAN".equals(key)) {
            womanRate = value;
            return true;
        }
        if ("SPEECH_RATE_MAN".equals(key)) {
            manRate = value;
            return true;
        }
        if (hasPlayer()) {
            PFMCPlaybackParams params = player.getPlaybackParams();
            switch (key) {
                case "SPEECH_RATE":
                    int speed_temp = 0;
                    try {
                        // An unparsable value leaves 0, which gives speed 0.
                        speed_temp = Integer.parseInt(value);
                    } catch (Exception e) {
                        DrLogger.d("RECORDING", "setParams Exception " + e.getMessage());
                    }

                    // positive rates are scaled down by 5, negative ones by 10
                    if(speed_temp >= 0){
                        speed = speed_temp / 5;
                    }else {
                        speed = speed_temp / 10;
                    }
                    params.setSpeed(speed);
                    player.setPlaybackParams(params);
                    break;
                case "AUX":
                    // Any value other than "Y", null included, disables aux.
                    if ("Y".equals(value)) {
                        params.setEnableAux(true);
                    } else {
                        params.setEnableAux(false);
                    }
                    player.setPlaybackParams(params);
                    break;
                // Unknown keys write the parameters back unchanged.
                default:
                    player.setPlaybackParams(params);
                    break;
            }
        }
        return false;
    }
}
