/*
 * Picks and caches the text-to-speech player that callers use, based on feature flags in
 * CommonConstants and on whether a speech URL was given. createTTS tests the system-speech,
 * URL-speech and section-speech flags in that order, and falls back to the ExoPlayer-based player.
 * Each player type is held in a static field and reused on later calls, so the Context passed on
 * the first call stays in use until destroy() clears every cached player.
 */
package com.pingan.aicertification.control;

import android.content.Context;
import android.text.TextUtils;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.aicertification.control.impl.TTSInterface;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class  TTSFactory {

    /**
     * Cached players live for the whole process. Each one is created on first use and set back to
     * null only by destroy() or setTtsNativeImp.
     */
    private static TTSNativeImp ttsNativeImp;

    private static TTSExoPlayerImp ttsExoPlayerImp;

    private static TTSExoPlayerSectionImp ttsExoPlayerSectionImp;

    public static PatchChange changeQuickRedirect;

    public static void setVoiceCode(String voiceCode) {
    }

    /**
     * 获取TTs 实例
     */
    public static TTSInterface createTTS(Context context, String url) {
        // When the dispatcher reports the call as supported, its result is returned and no player
        // is picked or created here.
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 7267, new Class[]{Context.class, String.class}, TTSInterface.class);
        if (patchResult.isSupported) {
            return (TTSInterface) patchResult.result;
        }
        // The native player needs both the flag set to "1" and system TTS support. Otherwise the
        // next branch is tried.
        if ("1".equals(CommonConstants.ANDROID_ENABLE_SYS_SPEECH) && PASynthesizerControl.SUPPORT_SYSTEM_TTS) {
            if (ttsNativeImp == null) {
                DrLogger.d("RECORDING","TTSNativeImp 播放器");

                ttsNativeImp = new TTSNativeImp(context);
            }
            return ttsNativeImp;
        } else if ("1".equals(CommonConstants.ANDROID_ENABLE_URL_SPEECH) && !TextUtils.isEmpty(url)) {
            if (ttsExoPlayerImp == null) {
                DrLogger.d("RECORDING","TTSExoPlayerImp 播放器");
                ttsExoPlayerImp = new TTSExoPlayerImp(context);
            }
            return ttsExoPlayerImp;
        } else if ("1".equals(CommonConstants.ANDROID_ENABLE_SECTION_SPEECH)) {
            if (ttsExoPlayerSectionImp == null) {
                DrLogger.d("RECORDING","TTSExoPlayerSectionImp 播放器");
                ttsExoPlayerSectionImp = new TTSExoPlayerSectionImp(context);
            }
            return ttsExoPlayerSectionImp;

        } else {
            // This branch shares the ttsExoPlayerImp field with the URL branch, so both paths hand
            // out the same instance.
            if (ttsExoPlayerImp == null) {
                DrLogger.d("RECORDING","TTSExoPlayerImp 播放器 1");
                ttsExoPlayerImp = new TTSExoPlayerImp(context);
            }
            return ttsExoPlayerImp;
        }
    }

    /**
     * 销毁TTS实例，包括资源释放、播放 停止等
     */
    public static void destroy() {
        if (PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 7268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each player is destroyed and its field cleared, so the next createTTS builds a fresh
        // player with the Context it is given.
        if (ttsNativeImp != null) {
            ttsNativeImp.destroy();
            ttsNativeImp = null;
        }

        if (ttsExoPlayerImp != null) {
            ttsExoPlayerImp.destroy();
            ttsExoPlayerImp = null;
        }

        if (ttsExoPlayerSectionImp != null) {
            ttsExoPlayerSectionImp.destroy();
            ttsExoPlayerSectionImp = null;
        }
    }

    public static TTSNativeImp getTtsNativeImp() {
        return ttsNativeImp;
    }

    public static void setTtsNativeImp(TTSNativeImp ttsNativeImp) {
        TTSFactory.ttsNativeImp = ttsNativeImp;
    }
}
