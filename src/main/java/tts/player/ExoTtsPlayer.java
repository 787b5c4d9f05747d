/*
 * Plays text-to-speech audio with ExoPlayer by turning text into a speech URL, taken from the
 * SpeechManager cache or fetched, and streaming it. Text longer than
 * CommonConstants.CUT_TTS_HTTP_LENTH is split by TextSplitter into segments played one after
 * another: the player listener advances segmentIndex at each end of playback and calls
 * speakWithCache for the next one, while playUrl requests the following segment's URL ahead of
 * time. startSpeaking must run first, since it sets the listener, speakId and rate and starts a
 * background task that reports progress once a second while the speaking flag stays true. Failures
 * reach the listener as onSpeakFailed with 1 for URL fetch problems and 3 for player errors.
 */
package tts.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.encode.MD5Encode;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.OnSpeechUrlListener;
import com.pingan.ai.tts.VoiceCodeCompatHelper;

import detect.TextSplitter;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import speech.SpeechManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TTS -> ExoPlayer2
 *
 */

public class ExoTtsPlayer implements TtsEngine {

    public final int timeoutMs = 2000;


    public ISynthesizerControlListener speakListener;

    public SimpleExoPlayer player; /*ExoPlayer*/

    public Player.EventListener playerStateListener;

    public Context context;

    /**
     * Kept so resumeSpeaking can prepare the same source again.
     */
    public MediaSource mediaSource;

    // 播报错误消息
    public String[] errorMessages = {"URL资源有误", "资源渲染出错", "运行出错"};

    // 条形码号
    public String barcodeNo;

    // 当前播放任务id
    public int speakId;

    public int retryTimes;

    /**
     * 分段播放逻辑
     */
    public boolean segmented;
    /**
     * segments holds the pieces of the current text, segmentIndex the one playing, playedChars the
     * summed length of the finished pieces and totalChars the full text length; the progress task
     * combines them into a percentage.
     */
    public List<String> segments;
    public int segmentIndex;
    public int playedChars;
    public int totalChars;
    public String voiceCode;
    public int segmentCounter;

    /**
     * Speed factor computed by setParams and applied to the player, where 1 is normal speed.
     */
    public float speechRate = 1;
    /**
     * Raw rate strings used when startSpeaking gets no voiceSpeed; through setParams, "150" gives
     * 1 + 150/500 = 1.3 and "0" gives 1.0.
     */
    public String manSpeed = "150";
    public String womanSpeed = "0";

    /**
     * Loop condition of the progress task, which is read on the executor thread; clearing it ends
     * that loop within about one second.
     */
    public boolean speaking = false;

    public ExecutorService progressExecutor;

    /**
     * Kept so resumeSpeaking can submit it again after a pause has ended its loop.
     */
    private Runnable progressTask;

    /**
     * The player exists from construction until destroy releases it and sets it to null.
     */
    public ExoTtsPlayer(Context context) {
        PaLogger.e("初始化tts");
        this.context = context;
        createPlayer();
        segments = new ArrayList<>();
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类","Android播放器类型","TTSExoPlayerSectionImp：播放器播报");

    }

    public final void createPlayer() {
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        // its progress thread reads the duration and position: the player only warns off its own thread, as versions before this default did
        player.setThrowsWhenUsingWrongThread(false);

    }

    @Override
    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * stop(false) keeps the prepared source and position for resumeSpeaking, and clearing speaking
     * ends the progress loop.
     */
    @Override
    public void pauseSpeaking() {
        speaking = false;
        if (null != player) {
            player.stop(false);
        }
    }

    /**
     * Only halts playback, leaving the player prepared; the progress loop still ends because
     * speaking is cleared.
     */
    @Override
    public void pauseSpeaking2() {
        speaking = false;
        if (null != player) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Prepares the saved mediaSource with resetPosition and resetState both false so playback
     * continues where it stopped, then resubmits progressTask, whose loop ended when the pause
     * cleared speaking.
     */
    @Override
    public void resumeSpeaking() {
        if (null == player) {
            return;
        }
        player.prepare(mediaSource, false, false);
        player.setPlayWhenReady(true);
        speaking = true;
        if (progressExecutor != null && progressTask != null) {
            progressExecutor.execute(progressTask);
        }
    }

    /**
     * The cache key is the MD5 of the text joined with voiceCode, so the same text in another
     * voice is a separate entry; a cached empty URL is treated as a miss. Exceptions are printed
     * and swallowed, so no failure callback comes from here.
     */
    public final void speakWithCache(String text, String voiceCode) {
        PaLogger.e(text);
        try {
            //如果缓存中包含文字和音色编码Id
            if (SpeechManager.getInstance().getUrlCache().containsKey(MD5Encode.md5(text + voiceCode))) {
                String url = SpeechManager.getInstance().getUrlCache().get(MD5Encode.md5(text + voiceCode));
                if (TextSplitter.isEmpty(url)) {
                    requestAndPlay(text, voiceCode);
                } else {
                    playUrl(url, voiceCode);
                }
            } else {
                requestAndPlay(text, voiceCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a progressive HTTP source and prepares it with position and state reset, then starts
     * playback. onSpeakBegin fires once per utterance, for segmented text only on segment 0, and
     * while segment i plays the URL for segment i+1 is requested through prefetchSegment.
     */
    public final void playUrl(String speakUrlList, String voiceCode) {
        Uri uri = Uri.parse(speakUrlList);
        // This is the MediaSource representing the media to be played.
        mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSourceFactory("intelligencerecord")).createMediaSource(uri);
        // Prepare the player with the source.
        player.prepare(mediaSource, true, true);
        player.setPlayWhenReady(true);
        if (segmented) {
            if (segmentIndex == 0) {
                if (null != speakListener) {
                    speakListener.onSpeakBegin(speakId);
                }
            }

            // 预加载下一段
            if (segmentIndex + 1 < segments.size()) {
                prefetchSegment(segments.get(segmentIndex + 1), voiceCode);
            }
        } else {
            if (null != speakListener) {
                speakListener.onSpeakBegin(speakId);
            }
        }
    }


    /**
     * stop(true) resets the player, dropping its source and position, and clearing speaking ends
     * the progress loop.
     */
    @Override
    public void stopSpeaking() {
        speaking = false;
        if (null != player) {
            player.stop(true);
        }
    }

    /**
     * speaking is cleared before shutdownNow so the interrupted progress loop leaves its while
     * instead of sleeping again; context and speakListener are only dropped when a player existed.
     */
    @Override
    public void destroy() {
        speaking = false;
        if (null != progressExecutor) {
            progressExecutor.shutdownNow();
            progressExecutor = null;
        }
        if (null != player) {
            player.release();
            player = null;
            context = null;
            speakListener = null;
        }
    }

    /**
     * Returns true for the four known keys and false for any other. SPEECH_RATE turns a number
     * into a speed: 250 gives 1 + 250/500 = 1.5, -250 gives 0.5 + 250/1000 = 0.75, -500 gives 0.5,
     * and text that fails to parse leaves rate 0, so speed 1.0. The man and woman keys only store
     * strings for later use by startSpeaking.
     */
    @Override
    public boolean setParams(String param, String value) {

        switch (param) {
            case "BUSINESS_NO":
                barcodeNo = value;
                break;
            case "SPEECH_RATE":
                float rate = 0;
                try {
                    rate = Float.parseFloat(value);
                } catch (Exception e) {
                    PaLogger.d("setParams Exception" + e.getMessage());
                }

                if (rate >= 0) {
                    speechRate = 1 + rate / 500;
                    if (rate == 0) {
                        speechRate = 1.0f;
                    }
                } else {
                    speechRate = 0.5f;
                    if (rate == -500) {
                        speechRate = 0.5f;
                    } else {
                        speechRate += (rate + 500) / 1000;
                    }
                }

                PaLogger.d("exoplayer speech=" + speechRate);
                // Pitch stays at 1, so only the tempo changes.
                player.setPlaybackParameters(new PlaybackParameters(speechRate, 1f));
                break;
            case "SPEECH_RATE_MAN":
                manSpeed = value;
                return true;
            case "SPEECH_RATE_WOMAN":
                womanSpeed = value;
                return true;
            default:
                return false;
        }
        return true;
    }

    /**
     * Resets per-utterance state, chooses the rate (voiceSpeed if given, else the stored man or
     * woman speed picked by comparing voiceCode with the man voice code), starts speech, then
     * installs a new listener and progress task bound to this call's arguments. Always returns 0.
     */
    @Override
    public int startSpeaking(String speakText, String speakUrlList, String voiceCode, String voiceSpeed, int speakId, int retryTimes, ISynthesizerControlListener speakListener) {
        DrLogger.d("AUDIO_VIDEO", "[TTS] startSpeaking | TTSExoPlayerSectionImp * voiceCode = " + voiceCode + ", voiceSpeed = " + voiceSpeed +
                ", retryTimes = " + retryTimes + ", speakUrlList = " + speakUrlList + ", speakText = " + speakText);
        PaLogger.d("speakText=" + speakText);
        PaLogger.d("speakUrlList=" + speakUrlList);
        this.speakListener = speakListener;
        this.speakId = speakId;
        this.retryTimes = retryTimes;
        this.voiceCode = voiceCode;
        segmentCounter = 0;
        speaking = true;
        playedChars = 0;
        totalChars = speakText.length();
        if (TextUtils.isEmpty(voiceSpeed)) {
            setParams("SPEECH_RATE", TextUtils.equals(voiceCode, VoiceCodeCompatHelper.getManVoiceCode()) ? manSpeed : womanSpeed);
        } else {
            setParams("SPEECH_RATE", voiceSpeed);
        }
        // 移除之前的监听
        if (playerStateListener != null) {
            player.removeListener(playerStateListener);
        }
        speakText(speakText, voiceCode);
        playerStateListener = new Player.EventListener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
                // State 4 is Player.STATE_ENDED, reached each time a segment or a whole
                // unsegmented text finishes.
                if (playbackState == 4) {
                    PaLogger.d("onSpeakSuccess");

                    if (segmented) {
                        // The finished segment's length is added before advancing so progress
                        // counts it as played; the next segment goes through the cache lookup
                        // again.
                        playedChars += segments.get(segmentIndex).length();
                        segmentIndex++;
                        if (segmentIndex < segments.size()) {
                            speakWithCache(segments.get(segmentIndex), voiceCode);
                        } else {
                            // 播放结束
                            segmented = false;

                            if (speakListener != null) {
                                // onCompleted returns whether the caller's queue is empty;
                                // onSpeakSuccess is only sent when it is not, and speaking is
                                // cleared either way, which ends the progress loop.
                                boolean isQueueEmpty = speakListener.onCompleted(speakId);
                                if (isQueueEmpty) {
                                    speaking = false;
                                } else {
                                    if (speakListener != null) {
                                        speaking = false;
                                        speakListener.onSpeakSuccess(speakId);
                                    }
                                }
                            }
                        }
                    } else {
                        // Unsegmented text ends with its first STATE_ENDED, handled the same way
                        // as the last segment.
                        if (speakListener != null) {
                            boolean isQueueEmpty = speakListener.onCompleted(speakId);
                            if (isQueueEmpty) {
                                speaking = false;
                            } else {
                                if (speakListener != null) {
                                    speaking = false;
                                    speakListener.onSpeakSuccess(speakId);
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Player.EventListener.super.onPlayerError(error);
                PaLogger.d("onPlayerError");
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类","播报失败",speakText,""+error);
                reportSpeakFailure(error, speakText, voiceCode);
            }
        };
        player.addListener(playerStateListener);

        // Created once and reused by later calls; destroy shuts it down and clears it.
        if (progressExecutor == null) {
            progressExecutor = Executors.newSingleThreadExecutor();
        }
        // Runs on the single executor thread, sleeping one second between reports. Segmented
        // example: totalChars 400, playedChars 200, and a 100-character segment half played give 5
        // + (200 + 50) / 400 * 100 = 67.5; values above 100 are not sent.
        progressTask = new Runnable() {
            public float progress;

            @Override
            public void run() {
                while (speaking) {
                    try {
                        Thread.sleep(1000);
                        if (player != null) {
                            if (segmented) {
                                float duration = player.getDuration();
                                float position = player.getCurrentPosition();
                                // Copied to locals so the bounds check and the get below see the
                                // same index and list, even if the listener advances them
                                // meanwhile.
                                int index = segmentIndex;
                                List<String> pieces = segments;
                                if (duration > 0 && index < pieces.size()) {
                                    float segmentProgress = position / duration;
                                    // At a ratio of 1 or more the previous progress value is sent
                                    // again unchanged.
                                    if (segmentProgress < 1) {
                                        progress = 5 + ((playedChars + pieces.get(index).length() * segmentProgress) / totalChars)
                                                * 100;
                                    }

                                    if (speakListener != null) {
                                        if (progress <= 100)
                                            speakListener.onSpeakProgress(progress, speakId);
                                    }
                                }
                            } else {
                                float fullTime = player.getDuration();
                                // The integer percent of position over duration, for example 1500
                                // ms of 6000 ms gives 25.
                                int playTimeRatio = (int) (player.getCurrentPosition() / fullTime * 100);

                                if (speakListener != null) {
                                    if (playTimeRatio <= 100)
                                        speakListener.onSpeakProgress(playTimeRatio, speakId);
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        progressExecutor.execute(progressTask);

        return 0;
    }

    /**
     * Longer text restarts segmentation at index 0; shorter text clears segmented so the listener
     * and progress task take their whole-file paths.
     */
    public final void speakText(String speakText, String voiceCode) {
        if (speakText.length() > CommonConstants.CUT_TTS_HTTP_LENTH) {
            segmented = true;
            segments.clear();
            segmentIndex = 0;
            segments = TextSplitter.split(speakText);
            speakWithCache(segments.get(0), voiceCode);
        } else {
            segmented = false;
            speakWithCache(speakText, voiceCode);
        }
    }

    /**
     * Fetches the URL asynchronously; a fetch failure, or an exception thrown by playUrl, clears
     * speaking and sends onSpeakFailed with code 1, but only when a listener is set.
     */
    public final void requestAndPlay(String speakText, String voiceCode) {
        SpeechManager.getInstance().fetchSpeechUrl(speakText, voiceCode, new OnSpeechUrlListener() {
            @Override
            public void onSuccess(String url) {
                PaLogger.e("request url speech success:" + url);
                try {
                    playUrl(url, voiceCode);
                } catch (Exception e) {
                    PaLogger.e("=====requestUrl error:" + e);
                    if (speakListener != null) {
                        speaking = false;
                        speakListener.onSpeakFailed(speakId, 1);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                PaLogger.e("request url speech error:" + errorMsg);
                if (speakListener != null) {
                    speaking = false;
                    speakListener.onSpeakFailed(speakId, 1);
                }
            }
        });
    }

    /**
     * Requests a URL only when the cache has no entry for this text and voice; both callbacks only
     * log.
     */
    public final void prefetchSegment(String speakText, String voiceCode) {
        if (!SpeechManager.getInstance().getUrlCache().containsKey(MD5Encode.md5(speakText + voiceCode))) {
            SpeechManager.getInstance().fetchSpeechUrl(speakText, voiceCode, new OnSpeechUrlListener() {
                @Override
                public void onSuccess(String url) {
                    PaLogger.e("request url speech success:" + url);
                }

                @Override
                public void onFail(String errorMsg) {
                    PaLogger.e("request url speech error:" + errorMsg);
                }
            });
        }
    }

    /**
     * Sends one analytics event through SkyEyeUtil with the barcode number, error code and
     * message, so it needs context set.
     */
    public final void reportPlayFailure(String errorCode, String errorMsg) {
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("条形码号", barcodeNo);
        eventMap.put("播报失败错误码", errorCode);
        eventMap.put("播报失败原因", errorMsg);
        SkyEyeUtil.onEvent(context, "播报失败", "播报", eventMap);
    }


    /**
     * Synchronized so simultaneous errors are handled one at a time. The analytics event is always
     * sent, but onSpeakFailed with code 3 only while speaking is true, so an utterance that
     * already failed or was stopped is not reported to the listener twice.
     */
    public final void reportSpeakFailure(ExoPlaybackException error, String speakText, String voiceCode) {
        synchronized (this) {
            int errorCode = error.type;
            String errorMsg = errorMessages[errorCode];

            PaLogger.d("speakFailed errorCode = " + errorCode + " errorMsg = " + errorMsg);
            reportPlayFailure(String.valueOf(errorCode), errorMsg);

            if (!speaking) {
                return;
            }

            if (speakListener != null) {
                speaking = false;
                speakListener.onSpeakFailed(speakId, 3);
            }
        }
    }
}
