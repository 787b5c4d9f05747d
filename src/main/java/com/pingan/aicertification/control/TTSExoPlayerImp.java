/*
 * Plays a text-to-speech announcement that arrives as a list of pre-synthesized audio URLs, one
 * ExoPlayer source at a time, and reports begin, progress, success and failure to an
 * ISynthesizerControlListener. startSpeaking parses the "urls;counts" string, installs a fresh
 * player listener and calls playAudio for the first segment. Each STATE_ENDED event credits that
 * segment's character count to playedTextNum and plays the next URL until all are done. A loop on
 * a single-thread executor polls the player once a second while isSpeaking is true and turns
 * position into an overall percentage weighted by character counts. Player calls and
 * segment-counter updates that race with that loop are guarded by a lock on one shared string
 * literal.
 */
package com.pingan.aicertification.control;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.VoiceCodeCompatHelper;
import com.pingan.aicertification.control.impl.TTSInterface;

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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTSExoPlayerImp implements TTSInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String businessNo;
    private int currentPlayIndex;
    private int currentRetryTimes;
    private Player.EventListener eventListener;
    private ExecutorService executor;
    private SimpleExoPlayer exoPlayer;
    /**
     * Indexed by ExoPlaybackException.type in speakFail: 0 is a bad URL or source error, 1 a
     * rendering error, 2 an unexpected runtime error.
     */
    private String[] errorCodes = {"URL资源有误", "资源渲染出错", "运行出错"};
    /**
     * Playback speed multiplier derived by setParams from a rate code; 1 means normal speed.
     */
    private float speechRate = 1f;
    /**
     * Per-voice rate codes used by startSpeaking when no speed code is given: "0" maps to speed
     * 1.0 and "150" to 1.3 through setParams.
     */
    private String speedWoman = "0";
    private String speedMan = "150";
    /**
     * True from startSpeaking until stop, pause, failure or completion; it keeps the progress loop
     * running and lets speakFail notify the listener only once.
     */
    private boolean isSpeaking = false;
    private ISynthesizerControlListener mControlListener;
    private Context context;
    private final int retrySuspend = 2000;//播放失败，重试间隔
    /**
     * Character count per segment, parallel to speakTextUrls; used to weight progress and summed
     * into totalTextNum.
     */
    private Integer[] speakTextNums;
    private int totalTextNum;
    private String[] speakTextUrls;
    private int mSpeakCode;
    private int retryTimes;
    private MediaSource mediaSource;
    /**
     * Sum of the counts of segments already finished, added in the STATE_ENDED handler before
     * currentPlayIndex advances.
     */
    private int playedTextNum;
    /**
     * Set by startSpeaking so that onSpeakBeginFirst fires only for the first segment played.
     */
    private boolean isFirstBroadcast;
    /**
     * Created lazily on the main looper for the delayed completion callback and cleared in
     * destroy.
     */
    private Handler mHandler;

    /**
     * Builds the player right away, so exoPlayer is non-null until destroy releases it.
     */
    public TTSExoPlayerImp(Context context) {
        this.context = context;
        initPlayer();
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "Android播放器类型", "TTSExoPlayerImp：播放器播报");
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // When PatchProxy reports the call as supported, its result replaces the method body; the
        // same guard opens most methods here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 创建默认的 TrackSelector
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector();
        // 创建播放器
        exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(defaultTrackSelector).setLoadControl(new DefaultLoadControl()).build();
        // its progress thread reads the duration and position: the player only warns off its own thread, as versions before this default did
        exoPlayer.setThrowsWhenUsingWrongThread(false);
    }

    /**
     * @param mediaUri 播放资源的url
     */
    private void playAudio(String mediaUri) {
        if (PatchProxy.proxy(new Object[]{mediaUri}, this, changeQuickRedirect, false, 7220, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("AUDIO_VIDEO", "[TTS] playAudio | TTSExoPlayerImp # url = " + mediaUri);
        PaLogger.d("startPlay ===playAudio=== speakTextUrls =" + speakTextUrls.length + ",currentPlayIndex=" + currentPlayIndex);
        Uri audioUri = Uri.parse(mediaUri);
        // Each segment gets a new progressive HTTP source with a fixed user agent; the reference
        // is kept so resumeSpeaking can prepare it again.
        mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory().setUserAgent("intelligencerecord")).createMediaSource(MediaItem.fromUri(audioUri));
        //Prepare the player with the source.
        synchronized ("P_APP_ICP-DR-FR") {

            // Both resets are true so a new segment starts at position zero with fresh state; the
            // lock keeps the progress loop from reading duration and position mid-switch.
            exoPlayer.prepare(mediaSource, true, true);
            exoPlayer.setPlayWhenReady(true);
        }
        if (mControlListener != null) {
            // onSpeakBegin fires for every segment, onSpeakBeginFirst only for the first one after
            // startSpeaking.
            mControlListener.onSpeakBegin(mSpeakCode);
        }
        if (isFirstBroadcast) {
            if (mControlListener != null) {
                mControlListener.onSpeakBeginFirst(mSpeakCode);
            }
        }
        isFirstBroadcast = false;
    }

    /**
     * 设置播报进度
     */
    private void setBroadcastProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (executor != null) {
            executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7237, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs until isSpeaking turns false, checked once a second; the sleep comes
                    // before each read.
                    while (isSpeaking) {
                        try {
                            Thread.sleep(1000);
                            synchronized ("P_APP_ICP-DR-FR") {
                                if (exoPlayer != null) {
                                    float duration = exoPlayer.getDuration();
                                    float currentPosition = exoPlayer.getCurrentPosition();
                                    // Duration is not positive until the segment is prepared, and
                                    // the index check skips reads after the last segment has
                                    // ended.
                                    if (duration > 0 && currentPlayIndex < speakTextNums.length) {
                                        // Percentage of all characters spoken: played fraction of
                                        // the current segment times its count, plus finished
                                        // counts, over the total. Example: counts 10 and 30 with
                                        // the second segment half played gives (0.5*30+10)/40*100
                                        // = 62.5.
                                        float all = (currentPosition / duration * speakTextNums[currentPlayIndex] + playedTextNum) / totalTextNum * 100.0f;
                                        PaLogger.d("progress=" + all + ",currentPlayIndex=" + currentPlayIndex);
                                        // The 2-point offset is added after logging, and any value
                                        // above 100 is dropped rather than reported, so a raw 99
                                        // becomes 101 and is skipped.
                                        all += 2.0f;
                                        if (mControlListener != null && all <= 100.0f) {
                                            mControlListener.onSpeakProgress(all, mSpeakCode);
                                        }
                                    }
                                }
                            }
                        } catch (InterruptedException e) {
                            // An interrupt is only logged; the loop carries on while isSpeaking
                            // stays true.
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }


    private void setSkyEyeData(String code, String msgInfo) {
        if (PatchProxy.proxy(new Object[]{code, msgInfo}, this, changeQuickRedirect, false, 7230, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the business number set through setParams with the failure code and reason as one
        // analytics event.
        Map<String, Object> keysAndValues = new HashMap<>();
        keysAndValues.put("条形码号", businessNo);
        keysAndValues.put("播报失败错误码", code);
        keysAndValues.put("播报失败原因", msgInfo);
        SkyEyeUtil.onEvent(context, "播报失败", "播报", keysAndValues);
    }

    private synchronized void speakFail(ExoPlaybackException error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7221, new Class[]{ExoPlaybackException.class}, Void.TYPE).isSupported) {
            return;
        }
        int errorCode = error.type;
        String errorMsg = errorCodes[errorCode];
        PaLogger.d("speakFailed errorCode = " + errorCode + " errorMsg = " + errorMsg);
        // The event is sent before the isSpeaking check, so failures after stop or pause are still
        // recorded.
        setSkyEyeData(String.valueOf(errorCode), errorMsg);
        if (!isSpeaking) {
            return;
        }
        // isSpeaking is cleared only when a listener exists; reason 3 marks playback errors,
        // against reason 1 for an unparsable URL string.
        if (mControlListener != null) {
            isSpeaking = false;
            mControlListener.onSpeakFailed(mSpeakCode, 3);
        }
    }

    /**
     * 拆分播放地址与每段的文字数，格式为 "url1,url2;num1,num2"
     *
     * @param speakTextUrls 语音播放地址
     */
    private boolean splitUrls(String speakTextUrls) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{speakTextUrls}, this, changeQuickRedirect, false, 7222, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            // Example: " u1,u2;10,30" gives speakTextUrls [u1,u2], speakTextNums [10,30] and adds
            // 40 to totalTextNum.
            String trimAll = speakTextUrls.trim();
            String[] split = trimAll.split(";");
            String urlGroups = split[0].trim();
            // A string without ';' throws ArrayIndexOutOfBoundsException here, and a non-integer
            // count throws in Integer.valueOf; both land in the catch below.
            String timeGroups = split[1].trim();
            this.speakTextUrls = urlGroups.split(",");
            String[] speakTextNums = timeGroups.split(",");
            // The array is replaced under the lock because the progress loop reads speakTextNums.
            synchronized ("P_APP_ICP-DR-FR") {
                this.speakTextNums = new Integer[speakTextNums.length];
                for (int i = 0; i < speakTextNums.length; i++) {
                    String speakTextNum = speakTextNums[i];
                    Integer textNum = Integer.valueOf(speakTextNum);
                    this.speakTextNums[i] = textNum;
                    // totalTextNum accumulates, so a correct total depends on startSpeaking having
                    // reset it to zero first.
                    totalTextNum += textNum;
                }
            }
            return true;
        } catch (Exception e) {
            DrLogger.d("AUDIO_VIDEO", "[TTS] splitUrls | TTSExoPlayerImp # 切割url发生错误, e = " + e);
            PaLogger.d("splitUrls Exception e = " + e);
            // Failure stops the progress loop and tells the listener with reason 1; startSpeaking
            // then plays nothing.
            isSpeaking = false;
            if (mControlListener != null) {
                mControlListener.onSpeakFailed(mSpeakCode, 1);
            }
            return false;
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so the progress loop exits at its next check.
        isSpeaking = false;
        if (executor != null) {
            // shutdown lets a running loop finish its current pass instead of interrupting it.
            executor.shutdown();
            executor = null;
        }
        if (exoPlayer != null) {
            // Released under the lock, and the loop tests exoPlayer for null under the same lock,
            // so it never reads a released player; context and listener are dropped only when a
            // player existed.
            synchronized ("P_APP_ICP-DR-FR") {
                exoPlayer.release();
                exoPlayer = null;
            }
            context = null;
            mControlListener = null;
        }
        if (mHandler != null) {
            // Drops any pending completion callback so it cannot fire after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public boolean isSpeaking() {
        return isSpeaking;
    }

    /**
     * 使用此接口暂停会使setBroadcastProgress中的播报进度不准
     *
     * @see TTSExoPlayerImp#pauseSpeaking2()
     */
    @Override
    public void pauseSpeaking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing isSpeaking ends the progress loop; stop(false) keeps the source and position,
        // and playWhenReady stays true, which resumeSpeaking relies on.
        isSpeaking = false;
        if (exoPlayer != null) {
            exoPlayer.stop(false);
        }
    }


    @Override
    public void pauseSpeaking2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 4 为播放结束状态
        if (exoPlayer == null || exoPlayer.getPlaybackState() == 4) {
            return;
        }
        // Only playWhenReady is cleared, so the loaded source and position stay intact and
        // resumeSpeaking2 can continue without preparing again.
        exoPlayer.setPlayWhenReady(false);
        isSpeaking = false;
    }


    @Override
    public void resumeSpeaking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (exoPlayer == null) {
            return;
        }
        synchronized ("P_APP_ICP-DR-FR") {
            // Re-preparing the kept source with both resets false resumes at the retained
            // position; playback starts because pauseSpeaking never cleared playWhenReady, while
            // isSpeaking stays false so no progress is reported.
            exoPlayer.prepare(mediaSource, false, false);
        }
    }

    /**
     * 使用此接口解决setBroadcastProgress中的播报进度更新的问题
     */
    @Override
    public void resumeSpeaking2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.setPlayWhenReady(true);
        // Set before the loop is submitted so it keeps running; the single-thread executor starts
        // it only after any earlier loop has returned.
        isSpeaking = true;
        setBroadcastProgress();
    }


    @Override
    public void setISynthesizerControlListener(ISynthesizerControlListener listener) {
        mControlListener = listener;
    }

    @Override
    public boolean setParams(String paramName, String paramValue) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{paramName, paramValue}, this, changeQuickRedirect, false, 7229, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        char c;
        // Maps the name to a case number first, then acts on it; unknown names get 65535 and
        // return false.
        switch (paramName) {
            case "SPEECH_RATE_MAN":
                c = 2;
                break;
            case "BUSINESS_NO":
                c = 0;
                break;
            case "SPEECH_RATE_WOMAN":
                c = 3;
                break;
            case "SPEECH_RATE":
                c = 1;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                businessNo = paramValue;
                return true;
            case 1:
                // A value that fails to parse leaves 0 here, which maps to normal speed.
                float speechRate = 0;
                try {
                    speechRate = Float.parseFloat(paramValue);
                } catch (Exception e) {
                    PaLogger.d("setParams Exception" + e.getMessage());
                }
                // Codes from 0 upward scale from 1.0 by 1/500 per unit, so 150 gives 1.3; negative
                // codes scale from 0.5 by 1/1000, so -250 gives 0.75 and -500 gives exactly 0.5.
                if (speechRate >= 0) {
                    if (speechRate == 0) {
                        this.speechRate = 1f;
                    } else {
                        this.speechRate = 1 + speechRate / 500;
                    }
                } else {
                    if (speechRate != -500) {
                        this.speechRate = 0.5f + (500 + speechRate) / 1000;
                    } else {
                        this.speechRate = 0.5f;
                    }
                }
                PaLogger.d("exoplayer speech=" + this.speechRate);
                // Applied to the player at once, with pitch left at 1.0.
                exoPlayer.setPlaybackParameters(new PlaybackParameters(this.speechRate, 1.0f));
                return true;
            case 2:
                // The per-voice codes are only stored; startSpeaking feeds them to SPEECH_RATE
                // when it gets no speed code.
                speedMan = paramValue;
                return true;
            case 3:
                speedWoman = paramValue;
                return true;
            default:
                return false;
        }
    }

    @Override
    public int startSpeaking(String speakText, String speakUrlList, String voiceCode, String speedCode,
                             int speakCode, int retryTimes, ISynthesizerControlListener listener) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{speakText, speakUrlList, voiceCode, speedCode, new Integer(speakCode), new Integer(retryTimes), listener}, this, changeQuickRedirect, false, 7219, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, ISynthesizerControlListener.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        DrLogger.d("AUDIO_VIDEO", "[TTS] startSpeaking | TTSExoPlayerImp # voiceCode = " + voiceCode + ", voiceSpeed = " + speedCode + ", retryTimes = " + retryTimes + ", speakUrlList = " + speakUrlList + ", speakText = " + speakText);
        PaLogger.d("speakText=" + speakText);
        PaLogger.d("speakUrlList=" + speakUrlList);
        // Resets all per-announcement state, including the totalTextNum that splitUrls adds to,
        // before parsing the new URL string.
        mControlListener = listener;
        mSpeakCode = speakCode;
        this.retryTimes = retryTimes;
        currentRetryTimes = 0;
        isSpeaking = true;
        currentPlayIndex = 0;
        playedTextNum = 0;
        totalTextNum = 0;
        isFirstBroadcast = true;
        if (TextUtils.isEmpty(speedCode)) {
            // 未指定语速时按男声/女声的默认语速
            if (TextUtils.equals(voiceCode, VoiceCodeCompatHelper.getManVoiceCode())) {
                setParams("SPEECH_RATE", speedMan);
            } else {
                setParams("SPEECH_RATE", speedWoman);
            }
        } else {
            // An explicit speed code takes precedence over the per-voice defaults.
            setParams("SPEECH_RATE", speedCode);
        }
        // Each attached listener would advance currentPlayIndex on STATE_ENDED, so an old one left
        // in place would make segments be skipped.
        if (eventListener != null) {
            // 移除避免重复添加
            exoPlayer.removeListener(eventListener);
        }
        eventListener = new Player.EventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Callbacks other than errors and state changes just defer to the interface defaults.
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
                Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Player.EventListener.super.onLoadingChanged(isLoading);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7235, new Class[]{ExoPlaybackException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Player.EventListener.super.onPlayerError(error);
                DrLogger.d("AUDIO_VIDEO", "[TTS] startSpeaking | TTSExoPlayerImp # onPlayerError, error = " + error);
                PaLogger.d("onPlayerError");
                // Logs the URL of the failing segment, since currentPlayIndex still points at it.
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "播报失败",
                        speakTextUrls[currentPlayIndex], "" + error);
                AppUtil.sendInfoLogJgjPackageE(1, true, "在线播放URL", "播放URL:" + speakTextUrls[currentPlayIndex], CommonConstants.getmServerTimeOffset());
                speakFail(error);
            }

            /**
             * 一段播放结束后播放下一段，全部播完后延迟回调结果
             * @param playWhenReady Whether playback will proceed when ready.
             * @param playbackState One of the {@code STATE} constants.
             */
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (PatchProxy.proxy(new Object[]{new Byte(playWhenReady ? (byte) 1 : (byte) 0), new Integer(playbackState)}, this, changeQuickRedirect, false, 7234, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
                // A segment reached its end: credit its characters, advance the index, then either
                // play the next URL or finish.
                if (playbackState == 4) {
                    PaLogger.e("onSpeakSuccess STATE_ENDED");


                    synchronized ("P_APP_ICP-DR-FR") {
                        // Ignores an extra end event once the index has already passed the last
                        // segment.
                        if (currentPlayIndex >= speakTextNums.length) {
                            PaLogger.d("onPlayerStateChanged onSpeakSuccess 异常");
                            return;
                        }
                        playedTextNum += speakTextNums[currentPlayIndex];
                        currentPlayIndex++;

                    }

                    // After the last URL the result is delivered one second later on the main
                    // thread.
                    if (currentPlayIndex >= speakTextUrls.length) {
                        if (mHandler == null) {
                            mHandler = new Handler(Looper.getMainLooper());
                        }
                        mHandler.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7236, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // onCompleted returning true means the listener handled completion
                                // itself, so onSpeakSuccess is skipped; in both branches
                                // isSpeaking is cleared only when a listener exists.
                                if (mControlListener != null && mControlListener.onCompleted(mSpeakCode)) {
                                    isSpeaking = false;
                                } else {
                                    if (mControlListener != null) {
                                        isSpeaking = false;
                                        mControlListener.onSpeakSuccess(mSpeakCode);
                                    }
                                }
                            }
                        }, 1000);
                    } else {
                        // Starts the next segment from inside this player callback; playAudio
                        // resets the position for the new source.
                        playAudio(speakTextUrls[currentPlayIndex]);
                    }
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Player.EventListener.super.onRepeatModeChanged(repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player.EventListener.super.onPositionDiscontinuity(reason);
            }

            @Override
            public void onSeekProcessed() {
                Player.EventListener.super.onSeekProcessed();
            }
        };
        exoPlayer.addListener(eventListener);
        // Created once and reused across announcements until destroy shuts it down.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // 设置播放进度
        setBroadcastProgress();
        // Parsing runs after the loop is submitted, and the loop sleeps a second before its first
        // read; on a parse failure the listener has already been told and 0 is still returned.
        if (splitUrls(speakUrlList)) {
            playAudio(speakTextUrls[currentPlayIndex]);
        }
        return 0;
    }

    @Override
    public void stopSpeaking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isSpeaking = false;
        if (exoPlayer != null) {
            // stop(true) resets the player and clears its source and position, unlike the
            // stop(false) in pauseSpeaking.
            exoPlayer.stop(true);
        }
    }
}
