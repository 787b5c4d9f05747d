/*
 * Chooses which TtsEngine speaks from configuration flags and the URL list, keeping at most one
 * instance of each engine kind in static fields so repeated calls reuse it until release destroys
 * them all.
 */
package app.speech;

import android.content.Context;
import android.text.TextUtils;

import app.record.core.media.speech.SpeechManager;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;

import tts.player.ExoTtsPlayer;
import tts.player.TtsEngine;

public class SpeechPlayerFactory {
    /**
     * Each field caches one engine kind; the Context given on the call that creates it is the one
     * it keeps.
     */
    private static TtsSpeaker nativeSpeaker;
    private static ExoPlayerSpeaker exoPlayerSpeaker;
    private static ExoTtsPlayer sectionSpeaker;
    private static TtsPlayer local;

    /**
     * Callers name the voice before each speak; the voice code itself travels with the speak
     * call, as in the single-recording TTSFactory, so nothing is kept here.
     */
    public static void setVoiceCode(String voiceCode) {
    }

    /**
     * Flags are checked in a fixed order and the first match wins: media play, then system speech
     * only when SpeechManager.sSdkInitFailed is true, then URL speech only with a non-empty URL
     * list, then section speech. With every flag off, or URL speech on but an empty list, the URL
     * player is returned anyway.
     */
    public static TtsEngine getSpeechPlayer(Context context, String speakUrlList) {
        if ("1".equals(CommonConstants.RTC_MEDIA_PLAY)) {
            if (local == null) {
                DrLogger.d("RECORDING", "TTSPFMCMediaPlayerImp 播放器");
                local = new TtsPlayer(context);
            }
            return local;
        }
        if ("1".equals(CommonConstants.ANDROID_ENABLE_SYS_SPEECH) && SpeechManager.sSdkInitFailed) {
            if (nativeSpeaker == null) {
                DrLogger.d("RECORDING", "TTSNativeImp 播放器");
                nativeSpeaker = new TtsSpeaker(context);
            }
            return nativeSpeaker;
        }


        if ("1".equals(CommonConstants.ANDROID_ENABLE_URL_SPEECH) && !TextUtils.isEmpty(speakUrlList)) {
            if (exoPlayerSpeaker == null) {
                DrLogger.d("RECORDING", "TTSExoPlayerImp 播放器");
                exoPlayerSpeaker = new ExoPlayerSpeaker(context);
            }
            return exoPlayerSpeaker;
        }

        if ("1".equals(CommonConstants.ANDROID_ENABLE_SECTION_SPEECH)) {
            if (sectionSpeaker == null) {
                DrLogger.d("RECORDING", "TTSExoPlayerSectionImp 播放器");
                sectionSpeaker = new ExoTtsPlayer(context);
            }
            return sectionSpeaker;
        }

        if (exoPlayerSpeaker == null) {
            DrLogger.d("RECORDING", "TTSExoPlayerImp 播放器 1");
            exoPlayerSpeaker = new ExoPlayerSpeaker(context);
        }
        return exoPlayerSpeaker;
    }

    /**
     * Each engine is destroyed and nulled, so the next getSpeechPlayer builds a new one.
     */
    public static void release() {
        if (nativeSpeaker != null) {
            nativeSpeaker.destroy();
            nativeSpeaker = null;
        }

        if (exoPlayerSpeaker != null) {
            exoPlayerSpeaker.destroy();
            exoPlayerSpeaker = null;
        }

        if (sectionSpeaker != null) {
            sectionSpeaker.destroy();
            sectionSpeaker = null;
        }

        if (local != null) {
            local.destroy();
            local = null;
        }
    }

    public static TtsSpeaker getNativeSpeaker() {
        return nativeSpeaker;
    }

    /**
     * Replaces the cached instance without destroying the previous one.
     */
    public static void setNativeSpeaker(TtsSpeaker nativeSpeaker) {
        SpeechPlayerFactory.nativeSpeaker = nativeSpeaker;
    }

    // Intentionally does nothing.
    public static void log(String message) {
    }
}
