/*
 * Plays pre-synthesized speech as a sequence of HTTP audio URLs through one ExoPlayer instance,
 * behind the TtsEngine interface. startSpeaking parses a "urls;weights" list, installs a fresh
 * player listener and a progress loop, then starts the first segment. Each ended segment adds its
 * weight to the completed total and starts the next, and after the last one the listener is told
 * of completion on the main thread. A once-a-second background loop turns the weights and the
 * current segment's position into an overall percentage while speaking stays true. Player calls
 * from both threads are guarded by synchronizing on one interned string literal, which Java makes
 * a single shared monitor.
 */
package app.speech;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.VoiceCodeCompatHelper;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import tts.player.TtsEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExoPlayerSpeaker implements TtsEngine {
    private Context context;
    private ISynthesizerControlListener listener;
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    private final int timeout = 2000;
    private int requestId;
    private int retryTimes;
    private int attemptCount;
    private float speechRate = 1.0f;
    private String womanSpeechRate = "0";
    private String manSpeechRate = "150";
    private String barCodeNumber;
    private boolean speaking = false;
    private String[] speakUrls;
    /**
     * Indexed by the ExoPlaybackException type in handleFailure; types at or beyond the array
     * length fall back to the exception message.
     */
    private String[] errorMessages = new String[]{"URL资源有误", "资源渲染出错", "运行出错"};
    /**
     * Relative segment lengths, one per URL by position; totalWeight is their sum and
     * completedDuration the sum for finished segments, both in weight units rather than
     * milliseconds.
     */
    private Integer[] segmentWeights;
    private int currentPlayIndex;
    private Player.EventListener playerListener;
    /**
     * Created lazily on the main looper when the last segment ends; destroy removes its pending
     * completion callback.
     */
    private Handler handler;
    private int totalWeight;
    private int completedDuration;
    private ExecutorService progressExecutor;
    /**
     * Rebuilt on every startSpeaking; resumeSpeaking resubmits it because pausing clears speaking
     * and so ends its loop.
     */
    private Runnable progressTask;

    /**
     * The player is built at once, so setParams can apply a rate before any speak.
     */
    public ExoPlayerSpeaker(Context context) {
        this.context = context;
        initPlayer();
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "Android播放器类型", "TTSExoPlayerImp：播放器播报");
    }

    private void initPlayer() {
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(this.context).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        // its progress thread reads the duration and position: the player only warns off its own thread, as versions before this default did
        exoPlayer.setThrowsWhenUsingWrongThread(false);
        this.player = exoPlayer;
    }

    /**
     * 开始播放 url
     */
    private void startPlay(String url) {
        PaLogger.d("startPlay ===playAudio=== speakTextUrls =" + speakUrls.length + ",currentPlayIndex=" + currentPlayIndex);
        Uri uri = Uri.parse(url);
        // The string given to the data source factory is the HTTP user agent; the media source is
        // kept in a field so resumeSpeaking can prepare it again.
        mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSourceFactory("intelligencerecord")).createMediaSource(uri);
        synchronized ("P_APP_ICP-DR-FR") {
            // Resetting position and state starts each segment from its beginning.
            player.prepare(mediaSource, true, true);
            player.setPlayWhenReady(true);
        }
        // onSpeakBegin fires once per segment, not once per startSpeaking call.
        if (listener != null) {
            listener.onSpeakBegin(requestId);
        }
    }

    @Override
    public void stopSpeaking() {
        // Clearing speaking ends the progress loop at its next check; stop(true) also resets the
        // player's position and drops its media.
        speaking = false;
        if (player != null) {
            player.stop(true);
        }
    }

    @Override
    public void pauseSpeaking() {
        // stop(false) keeps the playback position, which resumeSpeaking reuses by preparing the
        // same media source without resetting position or state.
        speaking = false;
        if (player != null) {
            player.stop(false);
        }
    }

    @Override
    public void pauseSpeaking2() {
        // Holds playback with the media still loaded; the progress loop still exits because
        // speaking is cleared.
        speaking = false;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void resumeSpeaking() {
        if (player == null) {
            return;
        }
        synchronized ("P_APP_ICP-DR-FR") {
            player.prepare(mediaSource, false, false);
            player.setPlayWhenReady(true);
        }
        speaking = true;
        // A new run of the progress task is needed because the earlier one left its loop when
        // speaking went false.
        if (progressExecutor != null && progressTask != null) {
            progressExecutor.execute(progressTask);
        }
    }

    @Override
    public void destroy() {
        // context and listener are cleared only when a player existed.
        if (player != null) {
            synchronized ("P_APP_ICP-DR-FR") {
                player.release();
                player = null;
            }
            context = null;
            listener = null;
        }
        if (handler != null) {
            // Drops any pending delayed completion so no onCompleted or onSpeakSuccess arrives
            // after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        speaking = false;
        if (progressExecutor != null) {
            // shutdown lets a running progress loop finish; it exits at its next check since
            // speaking is now false.
            progressExecutor.shutdown();
            progressExecutor = null;
        }
    }

    @Override
    public boolean isSpeaking() {
        return speaking;
    }

    @Override
    public boolean setParams(String paramKey, String paramValue) {
        // Unknown keys leave every setting unchanged and return false.
        switch (paramKey) {
            case "SPEECH_RATE":
                float percent = 0;
                try {
                    // speechRate输入范围为[-500,500]
                    percent = Float.parseFloat(paramValue);
                } catch (Exception e) {
                    PaLogger.d("setParams Exception" + e.getMessage());
                }
                // 根据percent计算播放倍速
                if (percent >= 0) {
                    speechRate = percent == 0 ? 1f : (percent / 500 + 1);
                } else {
                    speechRate = percent != -500 ? (percent + 500) / 1000.f + 0.5f : 0.5f;
                }
                PaLogger.d("exoplayer speech=" + speechRate);
                // The rate is applied to the player at once with pitch left at 1, so it also
                // changes a segment already playing.
                player.setPlaybackParameters(new PlaybackParameters(speechRate, 1f));
                return true;
            case "SPEECH_RATE_WOMAN":
                // Stored as raw strings and only parsed when startSpeaking gets an empty speed.
                womanSpeechRate = paramValue;
                return true;
            case "SPEECH_RATE_MAN":
                manSpeechRate = paramValue;
                return true;
            case "BUSINESS_NO":
                barCodeNumber = paramValue;
                return true;
        }
        return false;
    }

    @Override
    public int startSpeaking(String speakText, String speakUrlList, String speaker, String speed, int requestId, int retryTimes, ISynthesizerControlListener listener) {
        DrLogger.d("AUDIO_VIDEO", "[TTS] startSpeaking | TTSExoPlayerImpl * voiceCode = " + speaker + ", voiceSpeed = " + speed
                + ", retryTimes = " + retryTimes + ", speakUrlList = " + speakUrlList + ", speakText = " + speakText);
        PaLogger.d("speakText=" + speakText);
        PaLogger.d("speakUrlList=" + speakUrlList);
        this.listener = listener;
        this.requestId = requestId;
        this.retryTimes = retryTimes;
        // Per-call state is reset before anything plays; totalWeight must start at 0 because
        // splitUrls adds to it.
        this.attemptCount = 0;
        this.speaking = true;
        this.currentPlayIndex = 0;
        this.completedDuration = 0;
        this.totalWeight = 0;

        // With no explicit speed, the man rate is used only when speaker equals the man voice
        // code, otherwise the woman rate; with the defaults that is 150 giving 1.3x or 0 giving
        // 1.0x.
        if (TextUtils.isEmpty(speed)) {
            setParams("SPEECH_RATE", (TextUtils.equals(speaker, VoiceCodeCompatHelper.getManVoiceCode())) ? manSpeechRate : womanSpeechRate);
        } else {
            setParams("SPEECH_RATE", speed);
        }

        // Removing the previous call's listener keeps a single listener on the shared player, so a
        // segment end is not counted twice.
        if (playerListener != null) {
            player.removeListener(playerListener);
        }

        playerListener = new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Player.EventListener.super.onPlayerError(error);
                PaLogger.d("onPlayerError");
                // The failing URL is the one at currentPlayIndex, since the index only advances
                // when a segment ends.
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "播报失败", speakUrls[currentPlayIndex], error + "");
                AppUtil.sendInfoLogJgjPackageE(1, true, "在线播放URL",
                        "播放URL:" + speakUrls[currentPlayIndex], CommonConstants.getmServerTimeOffset());
                reportPlayerError(ExoPlayerSpeaker.this, error);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
                // 4: playback ended
                if (playbackState == 4) {
                    PaLogger.d("onSpeakSuccess");
                    // The finished segment's weight is added and the index advanced under the
                    // shared lock, so the progress loop never pairs the new index with the old
                    // completed total.
                    synchronized ("P_APP_ICP-DR-FR") {
                        if (currentPlayIndex < segmentWeights.length) {
                            completedDuration += segmentWeights[currentPlayIndex];
                        } else {
                            PaLogger.d("onPlayerStateChanged onSpeakSuccess 异常");
                            return;
                        }
                        currentPlayIndex = currentPlayIndex + 1;
                    }
                    // After the last segment, completion is reported one second later on the main
                    // thread.
                    if (currentPlayIndex >= speakUrls.length) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // onCompleted returning true means the listener has taken over, so
                                // onSpeakSuccess is skipped; either way speaking goes false only
                                // when a listener is present.
                                if (ExoPlayerSpeaker.this.listener != null && ExoPlayerSpeaker.this.listener.onCompleted(ExoPlayerSpeaker.this.requestId)) {
                                    speaking = false;
                                    return;
                                }
                                if (ExoPlayerSpeaker.this.listener != null) {
                                    speaking = false;
                                    ExoPlayerSpeaker.this.listener.onSpeakSuccess(ExoPlayerSpeaker.this.requestId);
                                }
                            }
                        }, 1000);
                    } else {
                        // Otherwise the next URL plays at once.
                        playUrlSafely(ExoPlayerSpeaker.this, speakUrls[currentPlayIndex]);
                    }
                }
            }
        };
        player.addListener(playerListener);

        // One single-thread executor is kept across calls, so a new progress task runs only after
        // any earlier loop has exited.
        if (progressExecutor == null) {
            progressExecutor = Executors.newSingleThreadExecutor();
        }
        progressTask = new Runnable() {
            @Override
            public void run() {
                while (speaking) {
                    try {
                        Thread.sleep(1 * 1000);
                        synchronized ("P_APP_ICP-DR-FR") {
                            if (player != null) {
                                float duration = player.getDuration();
                                float currentPosition = player.getCurrentPosition();
                                if (duration > 0 && currentPlayIndex < segmentWeights.length) {
                                    // Worked example: weights 3 and 7 (total 10), first segment
                                    // done, second half played gives (3 + 0.5 × 7) / 10 × 100 =
                                    // 65. Duration is not positive until the media is prepared, so
                                    // nothing is reported before then.
                                    float progress = (completedDuration + (currentPosition / duration) * segmentWeights[currentPlayIndex]) / totalWeight * 100;
                                    PaLogger.d("progress=" + progress + ",currentPlayIndex=" + currentPlayIndex);
                                    // The reported value is offset by 2 points and withheld once
                                    // that would pass 100, so 65 is sent as 67 and a computed 99
                                    // is not sent.
                                    if (progress + 2.f <= 100 && ExoPlayerSpeaker.this.listener != null) {
                                        ExoPlayerSpeaker.this.listener.onSpeakProgress(progress + 2.f, ExoPlayerSpeaker.this.requestId);
                                    }
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The progress task starts before the URL list is parsed; if parsing fails, speaking is
        // already false and the loop ends at its next check.
        progressExecutor.execute(progressTask);

        boolean isUrlValid = splitUrls(speakUrlList);
        if (isUrlValid) {
            startPlay(speakUrls[currentPlayIndex]);
        }

        // Always returns 0; parse failures reach the listener through onSpeakFailed with code 1
        // instead.
        return 0;
    }

    /**
     * Synchronized on this instance rather than the string lock. The failure always goes to the
     * event tracker, but onSpeakFailed with code 3 fires only while speaking, so an error after a
     * stop or pause does not reach the listener.
     */
    private synchronized void handleFailure(ExoPlaybackException e) {
        int errorCode = e.type;
        String errorMsg = errorCode < errorMessages.length ? errorMessages[errorCode] : String.valueOf(e.getMessage());

        PaLogger.d("speakFailed errorCode = " + errorCode + " errorMsg = " + errorMsg);
        reportSpeakFailure(String.valueOf(errorCode), errorMsg);

        if (!speaking) {
            return;
        }
        if (listener != null) {
            speaking = false;
            listener.onSpeakFailed(requestId, 3);
        }
    }

    /**
     * Expects "url1,url2;w1,w2": URLs before the first semicolon and integer weights after it,
     * both comma-separated, with anything after a second semicolon ignored. A null list, a missing
     * semicolon or a non-integer weight throws, which ends speaking and reports onSpeakFailed with
     * code 1.
     */
    private boolean splitUrls(String speakUrlList) {
        try {
            speakUrlList = speakUrlList.trim();
            String[] result = speakUrlList.split(";");
            String urls = result[0].trim();
            String weights = result[1].trim();
            this.speakUrls = urls.split(",");
            String[] segmentWeightsArray = weights.split(",");
            synchronized ("P_APP_ICP-DR-FR") {
                this.segmentWeights = new Integer[segmentWeightsArray.length];
                for (int i = 0; i < segmentWeightsArray.length; i++) {
                    // Integer.valueOf does no trimming, so a space around a weight inside the list
                    // makes parsing fail.
                    segmentWeights[i] = Integer.valueOf(segmentWeightsArray[i]);
                    totalWeight += segmentWeights[i];
                }
            }
        } catch (Exception e) {
            PaLogger.d("splitUrls Exception e = " + e);
            speaking = false;
            if (listener != null) {
                listener.onSpeakFailed(requestId, 1);
            }
            return false;
        }
        return true;
    }

    /**
     * Sends the business number set through setParams, with the failure code and message, to the
     * event helper; barCodeNumber is null if BUSINESS_NO was never set.
     */
    private void reportSpeakFailure(String errorCode, String errorMsg) {
        Map<String, Object> result = new HashMap<>();
        result.put("条形码号", barCodeNumber);
        result.put("播报失败错误码", errorCode);
        result.put("播报失败原因", errorMsg);
        SkyEyeUtil.onEvent(context, "播报失败", "播报", result);
    }

    /**
     * Static wrappers used from the anonymous listener; each only forwards to the instance method.
     */
    private static void playUrlSafely(final ExoPlayerSpeaker exoPlayerSpeaker, String url) {
        exoPlayerSpeaker.startPlay(url);
    }

    private static void reportPlayerError(final ExoPlayerSpeaker exoPlayerSpeaker, ExoPlaybackException error) {
        exoPlayerSpeaker.handleFailure(error);
    }
}
