/*
 * Plays text-to-speech audio through ExoPlayer by turning each piece of text into an audio URL and
 * streaming it. The URL comes from a cache map keyed by the MD5 of text plus voice code, or else
 * from an HTTP request whose result is posted to the main thread. Text longer than the cut length
 * is split into sentences that play one after another: each ended state starts the next one, and
 * the URL of the sentence after it is requested ahead of time. While the shared isSpeaking flag is
 * true, a single-thread executor polls the player once a second and reports progress.
 * startSpeaking must run first, since it sets the listener, speed, counters and event listener
 * that every later step relies on.
 */
package com.pingan.aicertification.control;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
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
import com.pingan.aicertification.control.impl.TTSInterface;
import com.pingan.aicertification.manager.CertificationHttpManager;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.util.StringUtil;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports failures to the listener with code 1 when no URL could be obtained and code 3 when
 * playback itself fails.
 */
public class TTSExoPlayerSectionImp implements TTSInterface {
    private SimpleExoPlayer exoPlayer;
    private Context context;
    /**
     * Shared between main-thread callbacks and the progress thread. Stop, pause, failure and
     * completion clear it, which ends the progress loop after its next sleep.
     */
    private boolean isSpeaking = false;
    private String businessNo;
    private int retryTimes;
    private ISynthesizerControlListener mControlListener;
    private int mSpeakCode;
    private int currentRetryTimes;
    private final int retrySuspend = 2 * 1000;
    private float speechRate = 1;

    private Player.EventListener eventListener;
    private Handler handler;
    private boolean isStart;
    /**
     * Last long-text progress, kept between polls so a poll that computes nothing new still
     * reports the previous value.
     */
    private float progress;
    private ExecutorService executor;
    /**
     * Stored SPEECH_RATE values on the -500..500 scale, used when startSpeaking gets no speed: "0"
     * maps to 1.0 and "150" to 1.3.
     */
    private String speedWoman = "0";
    private String speedMan = "150";
    /**
     * Set by startSpeaking and cleared by the first playAudio, so onSpeakBeginFirst fires once per
     * request.
     */
    private boolean isFirstBroadcast;
    private String mViceCode;
    /**
     * Kept so resumeSpeaking can prepare the same source again.
     */
    private MediaSource mediaSource;
    /**
     * Sentences of the current long text. singleSplitListId indexes the one now playing, and
     * playedTextNum sums the lengths of those already finished.
     */
    private List<String> singleSplitList;
    private boolean isLongTip;
    private int singleSplitListId;
    private int playedTextNum;
    private int totalTextNum;
    /**
     * Messages indexed by ExoPlaybackException.type in speakFail.
     */
    private String[] errorCodes = {"URL资源有误", "资源渲染出错", "运行出错",};
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * context is assigned before initPlayer because the player builder needs it. The handler
     * targets the main looper so URL callbacks reach the player and listener on the main thread.
     */
    public TTSExoPlayerSectionImp(Context context) {
        PaLogger.e("初始化tts");
        this.context = context;
        initPlayer();
        handler = new Handler(Looper.getMainLooper());
        singleSplitList = new ArrayList<>();
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类","Android播放器类型","TTSExoPlayerSectionImp：播放器播报");
    }

    private void initPlayer() {
        // When the patch proxy reports the call as supported, the method returns at once and none
        // of the code below runs. Most methods here open with the same guard, returning the
        // proxy's result where they have a return value.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        // its progress thread reads the duration and position: the player only warns off its own thread, as versions before this default did
        exoPlayer.setThrowsWhenUsingWrongThread(false);
    }

    /**
     * Only the first sentence is started here; the ended-state handler in startSpeaking walks the
     * rest by advancing singleSplitListId.
     */
    private void playTips(String speakText, String voiceCode) {
        if (PatchProxy.proxy(new Object[]{speakText, voiceCode}, this, changeQuickRedirect, false, 7239, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        int length = speakText.length();
        if (length > CommonConstants.CUT_TTS_HTTP_LENTH) {
            isLongTip = true;
            // The index is reset to zero so progress and chaining start from the first sentence of
            // the new split.
            singleSplitList.clear();
            singleSplitListId = 0;
            singleSplitList = StringUtil.cutSentence(speakText);
            checkTip(singleSplitList.get(0), voiceCode);
        } else {
            isLongTip = false;
            checkTip(speakText, voiceCode);
        }
    }

    /**
     * A cached entry with an empty URL counts as a cache miss and triggers a request. Any
     * exception is only printed, so no playback and no listener callback follow from it.
     */
    private void checkTip(String speakTip, String voiceCode) {
        if (PatchProxy.proxy(new Object[]{speakTip, voiceCode}, this, changeQuickRedirect, false, 7240, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (CertificationManager.getInstance().getBroadCommandVoiceTipsMap().containsKey(MD5Encode.md5(speakTip + voiceCode))) {
                String url = CertificationManager.getInstance().getBroadCommandVoiceTipsMap().get(MD5Encode.md5(speakTip + voiceCode));
                if (StringUtil.isNullOrEmpty(url)) {
                    PaLogger.d("checkTip | 没有URL缓存, 请求接口获取URL, speakTip = " + speakTip + ", voiceCode = " + voiceCode);
                    requestCurrentUrl(speakTip, voiceCode);
                } else {
                    PaLogger.d("checkTip | 已有URL缓存, url = " + url + ", speakTip = " + speakTip + ", voiceCode = " + voiceCode);
                    playAudio(url, voiceCode);
                }
            } else {
                requestCurrentUrl(speakTip, voiceCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCurrentUrl(String speakText, String voiceCode) {
        if (PatchProxy.proxy(new Object[]{speakText, voiceCode}, this, changeQuickRedirect, false, 7241, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.e("requestCurrentUrl");
        // Both callbacks hop to the main-thread handler before touching the player or the
        // listener, because the request may answer on another thread.
        CertificationHttpManager.getInstance().getTTSUrl2(speakText, voiceCode, new OnSpeechUrlListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFail(String responseMessage) {
                if (PatchProxy.proxy(new Object[]{responseMessage}, this, changeQuickRedirect, false, 7259, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.e("request url speech error:" + responseMessage);
                if (handler != null) {
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7261, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            PaLogger.e("request* url speech error:" + responseMessage);
                            // isSpeaking is cleared only when a listener exists to be told of
                            // failure code 1.
                            if (mControlListener != null) {
                                isSpeaking = false;
                                mControlListener.onSpeakFailed(mSpeakCode, 1);
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(final String speechTtsUrl) {
                if (PatchProxy.proxy(new Object[]{speechTtsUrl}, this, changeQuickRedirect, false, 7258, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.e("requestCurrentUrl url speech success:" + speechTtsUrl);
                if (handler != null) {
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7260, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            PaLogger.e("requestCurrentUrl* url speech success:" + speechTtsUrl);
                            try {
                                // A throw from playAudio on this path is turned into the same
                                // failure code 1 as a failed request.
                                playAudio(speechTtsUrl, voiceCode);
                            } catch (Exception e) {
                                PaLogger.e("=====requestUrl error:" + e);
                                if (mControlListener != null) {
                                    isSpeaking = false;
                                    mControlListener.onSpeakFailed(mSpeakCode, 1);
                                }
                            }
                        }
                    });
                }
            }

        });
    }

    /**
     * Prefetch only: it returns at once when the cache map already holds the text plus voice-code
     * key, and its callbacks only log.
     */
    private void requestNextUrl(String speakText, String voiceCode) {
        if (PatchProxy.proxy(new Object[]{speakText, voiceCode}, this, changeQuickRedirect, false, 7244, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CertificationManager.getInstance().getBroadCommandVoiceTipsMap().containsKey(MD5Encode.md5(speakText + voiceCode))) {
            return;
        }
        CertificationHttpManager.getInstance().getTTSUrl(speakText, voiceCode, new OnSpeechUrlListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFail(String responseMessage) {
                if (PatchProxy.proxy(new Object[]{responseMessage}, this, changeQuickRedirect, false, 7265, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.e("request url speech error:" + responseMessage);

            }

            @Override
            public void onSuccess(final String speechTtsUrl) {
                if (PatchProxy.proxy(new Object[]{speechTtsUrl}, this, changeQuickRedirect, false, 7264, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.e("request url speech success:" + speechTtsUrl);

            }

        });
    }

    private void playAudio(String url, String voiceCode) {
        if (PatchProxy.proxy(new Object[]{url, voiceCode}, this, changeQuickRedirect, false, 7243, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("AUDIO_VIDEO", "[TTS] playAudio | TTSExoPlayerSectionImp # voiceCode = " + voiceCode + ", url = " + url);
        // When the page reports a result and speech has been stopped, a late URL callback is
        // ignored instead of starting audio.
        if (CommandControl.getInstance().getPageResult() && !isSpeaking) {
            DrLogger.d("AUDIO_VIDEO", "[TTS] playAudio | TTSExoPlayerSectionImp # 录制结果页");
            return;
        }
        Uri uri = Uri.parse(url);
        // A fresh progressive HTTP source is built for every sentence, because each URL is a
        // separate audio file.
        mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory().setUserAgent("intelligencerecord")).createMediaSource(MediaItem.fromUri(uri));
        // Resetting position and state makes each new sentence play from zero instead of carrying
        // over the position of the previous one.
        exoPlayer.prepare(mediaSource, true, true);
        exoPlayer.setPlayWhenReady(true);
        isStart = true;
        if (isLongTip) {
            // For long text, onSpeakBegin fires only for the first sentence, so the listener sees
            // a single begin for the whole text.
            if (singleSplitListId == 0 && mControlListener != null) {
                mControlListener.onSpeakBegin(mSpeakCode);
            }

            // fetch the URL of the next sentence in advance
            if (singleSplitListId + 1 < singleSplitList.size()) {
                requestNextUrl(singleSplitList.get(singleSplitListId + 1), voiceCode);
            }
        } else {
            if (mControlListener != null) {
                mControlListener.onSpeakBegin(mSpeakCode);
            }
        }
        if (isFirstBroadcast) {
            if (mControlListener != null) {
                mControlListener.onSpeakBeginFirst(mSpeakCode);
            }
        }
        isFirstBroadcast = false;
    }

    @Override
    public boolean setParams(String param, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param, value}, this, changeQuickRedirect, false, 7252, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Unknown keys return false and change nothing. BUSINESS_NO is later sent with failure
        // telemetry.
        switch (param) {
            case "BUSINESS_NO":
                businessNo = value;
                break;
            case "SPEECH_RATE":
                // An unparsable value leaves rate at 0, which gives normal speed 1.0.
                float rate = 0.0f;
                try {
                    rate = Float.parseFloat(value);
                } catch (Exception e) {
                    PaLogger.d("setParams Exception" + e.getMessage());
                }
                // maps -500..500 onto a playback speed of 0.5..2.0
                if (rate >= 0) {
                    // Example: 250 gives 1 + 250/500 = 1.5; on the negative side -250 gives 0.5 +
                    // 250/1000 = 0.75. Values are not clamped, so 1000 would give 3.0.
                    speechRate = (rate != 0) ? (1 + rate / 500) : 1;
                } else {
                    speechRate = rate != -500 ? 0.5f + (rate + 500) / 1000 : 0.5f;
                }
                PaLogger.d("exoplayer speech=" + speechRate);
                // Only the speed changes; pitch stays at 1.0.
                exoPlayer.setPlaybackParameters(new PlaybackParameters(speechRate, 1.0f));
                break;
            case "SPEECH_RATE_WOMAN":
                speedWoman = value;
                break;
            case "SPEECH_RATE_MAN":
                speedMan = value;
                break;
            default:
                return false;

        }
        return true;
    }

    @Override
    public int startSpeaking(final String speakText, final String speakUrlList, final String voiceCode, final String voiceSpeed, int mSpeakCode, int retryTimes, ISynthesizerControlListener mControlListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{speakText, speakUrlList, voiceCode, voiceSpeed, mSpeakCode, retryTimes, mControlListener}, this, changeQuickRedirect, false, 7242, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, ISynthesizerControlListener.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DrLogger.d("AUDIO_VIDEO", "[TTS] startSpeaking | TTSExoPlayerSectionImp # voiceCode = " + voiceCode + ", voiceSpeed = " + voiceSpeed + ", retryTimes = " + retryTimes + ", speakUrlList = " + speakUrlList + ", speakText = " + speakText);
        PaLogger.d("speakText=" + speakText);
        PaLogger.d("speakUrlList=" + speakUrlList);
        this.mControlListener = mControlListener;
        this.mSpeakCode = mSpeakCode;
        this.retryTimes = retryTimes;
        mViceCode = voiceCode;
        // Counters are reset for every request, so state left over from an earlier or abandoned
        // text does not leak into this one.
        currentRetryTimes = 0;
        isSpeaking = true;
        playedTextNum = 0;
        // The whole text length is the denominator for long-text progress, while sentence lengths
        // feed the numerator.
        totalTextNum = speakText.length();
        isFirstBroadcast = true;
        isStart = false;
        progress = 0.0f;
        // without a given speed, use the stored speed of the man's or the woman's voice
        if (TextUtils.isEmpty(voiceSpeed)) {
            setParams("SPEECH_RATE", TextUtils.equals(voiceCode, VoiceCodeCompatHelper.getManVoiceCode()) ? speedMan : speedWoman);
        } else {
            setParams("SPEECH_RATE", voiceSpeed);
        }

        // The previous request's listener is removed before anything plays, so its ended or error
        // handlers do not fire for this text with the old captured values. The new listener is
        // attached only after playTips; on the cached-URL path, playback has already been started
        // within that call.
        if (eventListener != null) {
            exoPlayer.removeListener(eventListener);
        }
        playTips(speakText, voiceCode);

        eventListener = new Player.EventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7263, new Class[]{ExoPlaybackException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Player.EventListener.super.onPlayerError(error);
                PaLogger.e("onPlayerError");
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "播报失败", speakText, error + "");
                // Logging, telemetry and the failure callback are handled in speakFail.
                speakFail(error, speakText, voiceCode);

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (PatchProxy.proxy(new Object[]{new Byte(playWhenReady ? (byte) 1 : (byte) 0), new Integer(playbackState)}, this, changeQuickRedirect, false, 7262, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
                DrLogger.d("COMMON", "onPlayerStateChanged playWhenReady =" + playWhenReady + " ;playbackState=" + playbackState);

                // 4: playback has ended
                if (playbackState == 4) {
                    PaLogger.e("onSpeakSuccess STATE_ENDED");
                    if (isLongTip) {
                        // The finished sentence's length is added before the index moves on,
                        // keeping playedTextNum equal to the characters of all completed
                        // sentences.
                        playedTextNum = playedTextNum + singleSplitList.get(singleSplitListId).length();
                        singleSplitListId++;
                        if (singleSplitListId < singleSplitList.size()) {
                            checkTip(singleSplitList.get(singleSplitListId), voiceCode);
                        } else {
                            isLongTip = false;
                            // When onCompleted returns true, the listener has taken over
                            // completion and onSpeakSuccess is skipped. In both branches
                            // isSpeaking is cleared, which stops the progress loop.
                            if (TTSExoPlayerSectionImp.this.mControlListener != null && TTSExoPlayerSectionImp.this.mControlListener.onCompleted(TTSExoPlayerSectionImp.this.mSpeakCode)) {
                                isSpeaking = false;
                                return;
                            }
                            if (TTSExoPlayerSectionImp.this.mControlListener != null) {
                                isSpeaking = false;
                                TTSExoPlayerSectionImp.this.mControlListener.onSpeakSuccess(TTSExoPlayerSectionImp.this.mSpeakCode);
                            }
                        }
                    } else {
                        if (TTSExoPlayerSectionImp.this.mControlListener != null && TTSExoPlayerSectionImp.this.mControlListener.onCompleted(TTSExoPlayerSectionImp.this.mSpeakCode)) {
                            isSpeaking = false;
                            return;
                        }
                        if (TTSExoPlayerSectionImp.this.mControlListener != null) {
                            isSpeaking = false;
                            TTSExoPlayerSectionImp.this.mControlListener.onSpeakSuccess(TTSExoPlayerSectionImp.this.mSpeakCode);
                        }
                    }
                }
            }
        };


        exoPlayer.addListener(eventListener);

        // The executor is created once and reused across requests; each startSpeaking queues one
        // more progress loop on its single thread.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        setBroadcastProgress();

        return 0;
    }

    @Override
    public void stopSpeaking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stop(true) also clears the media item and position, so only a new startSpeaking can play
        // again after this.
        isSpeaking = false;
        if (exoPlayer != null) {
            exoPlayer.stop(true);
        }
    }

    @Override
    public void pauseSpeaking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stop(false) keeps the media item and position so that resumeSpeaking can prepare the
        // same source again. Pair this method with resumeSpeaking.
        isSpeaking = false;
        if (exoPlayer != null) {
            exoPlayer.stop(false);
        }
    }

    @Override
    public void pauseSpeaking2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only pauses output and keeps the buffered media; pair this method with resumeSpeaking2.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            isSpeaking = false;
        }
    }

    @Override
    public void resumeSpeaking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (exoPlayer == null) {
            return;
        }
        // Passing false for both resets continues from the position that pauseSpeaking left.
        // Unlike resumeSpeaking2, it neither sets isSpeaking nor restarts progress reporting.
        exoPlayer.prepare(mediaSource, false, false);
    }

    @Override
    public void resumeSpeaking2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.setPlayWhenReady(true);
        // The earlier progress loop exits once isSpeaking is false, so a new loop is queued here
        // for the resumed audio.
        isSpeaking = true;
        setBroadcastProgress();
    }

    @Override
    public boolean isSpeaking() {
        // Read by callers and by the progress loop. It turns true in startSpeaking and
        // resumeSpeaking2.
        return isSpeaking;
    }

    @Override
    public void setISynthesizerControlListener(ISynthesizerControlListener controlListener) {
        mControlListener = controlListener;
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isSpeaking = false;
        if (executor != null) {
            // shutdownNow interrupts the progress loop's sleep; since isSpeaking is already false,
            // the loop ends.
            executor.shutdownNow();
            executor = null;
        }
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
            // context and listener are cleared only when a player was present, so a second destroy
            // call changes nothing.
            context = null;
            mControlListener = null;
        }
    }

    private void speakFail(ExoPlaybackException error, String speakText, String voiceCode){
        // Synchronized so that failures arriving together produce one listener callback: the first
        // one clears isSpeaking and later ones return early.
        synchronized (this) {
            if (PatchProxy.proxy(new Object[]{error, speakText, voiceCode}, this, changeQuickRedirect, false, 7245, new Class[]{ExoPlaybackException.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            int errorCode = error.type;
            // The message is chosen by using the error's type as an index into errorCodes.
            String errorMsg = errorCodes[errorCode];
            PaLogger.d("speakFailed errorCode = " + errorCode + " errorMsg = " + errorMsg);
            // Telemetry is sent before the isSpeaking check, so a failure is recorded even after
            // speech was stopped; only the listener callback is gated.
            setSkyEyeData(String.valueOf(errorCode), errorMsg);
            if (!isSpeaking) return;
            if (mControlListener != null) {
                isSpeaking = false;
                mControlListener.onSpeakFailed(mSpeakCode, 3);
            }
        }
    }



    /**
     * Each call queues one loop on the single-thread executor. A queued loop runs only after the
     * one ahead of it finishes.
     */
    private void setBroadcastProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7254, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (executor != null) {
            executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7266, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // reports the progress once a second while speaking
                    while (isSpeaking) {
                        try {
                            // The sleep comes first, so the first report arrives after one second.
                            // An interrupt from shutdownNow is caught below, and the loop then
                            // rechecks isSpeaking.
                            Thread.sleep(1 * 1000);
                            if (exoPlayer != null) {
                                if (isLongTip) {
                                    float totalDuration = exoPlayer.getDuration();
                                    float currentPosition = (float) exoPlayer.getCurrentPosition();
                                    // The index and list are copied once so that every check and
                                    // read in this poll uses the same values while the main thread
                                    // advances them.
                                    int partIndex = singleSplitListId;
                                    List<String> partList = singleSplitList;
                                    if (totalDuration > 0 && partIndex < partList.size()) {
                                        float partProgress = currentPosition / totalDuration;
                                        // At a fraction of 1 the sentence has ended and the next
                                        // one has not started, so the previous progress value is
                                        // kept. Example: 200 characters in total, 80 already
                                        // played and a 60-character sentence half done gives (80 +
                                        // 30) / 200 * 100 = 55, plus 5 = 60.
                                        if (partProgress < 1) {
                                            float playedRate = playedTextNum + partProgress * partList.get(partIndex).length();
                                            float curPosition = playedRate / totalTextNum * 100;
                                            progress = curPosition + 5;
                                        }

                                        // Values above 100 are not reported, since the +5 offset
                                        // can push progress past 100 near the end.
                                        if (mControlListener != null && progress <= 100) {
                                            mControlListener.onSpeakProgress(progress, mSpeakCode);
                                        }
                                    }
                                } else {
                                    float totalDuration = exoPlayer.getDuration();
                                    // The result is truncated to an integer. Example: 2300 ms into
                                    // a 5000 ms clip gives 46.
                                    int progress = (int) (exoPlayer.getCurrentPosition() / totalDuration * 100);
                                    if (mControlListener != null && progress <= 100) {
                                        mControlListener.onSpeakProgress(progress, mSpeakCode);
                                    }

                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends one failure event carrying the business number, error code and message, using the
     * stored context.
     */
    private void setSkyEyeData(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 7253, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("条形码号", businessNo);
        args.put("播报失败错误码", errorCode);
        args.put("播报失败原因", errorMsg);
        SkyEyeUtil.onEvent(context, "播报失败", "播报", args);
    }


}
