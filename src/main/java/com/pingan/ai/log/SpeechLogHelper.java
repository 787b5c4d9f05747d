/*
 * Reads five speech and TTS settings from CommonConstants when called, formats them as one key =
 * value line and records it in OcftLogHttpUtil under the audio-video info category. Because
 * nothing is cached, each call reflects whatever values the constants hold at that moment.
 */
package com.pingan.ai.log;

import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.utils.CommonConstants;

/**
 * 说明：语音日志记录辅助类
 */

public final class SpeechLogHelper {

    /**
     * 上传自由日志，记录语音播放与合成相关的配置
     */
    public static void recordSpeechConfigLog() {
        // Reported labels differ from the constant names: RTC_MEDIA_PLAY appears as
        // AndroidUseRTCSpeech, and CUT_TTS_HTTP_LENTH as TTSDividePlanLen.
        String useRTCSpeech = CommonConstants.RTC_MEDIA_PLAY;
        String enableSysSpeech = CommonConstants.ANDROID_ENABLE_SYS_SPEECH;
        String enableUrlSpeech = CommonConstants.ANDROID_ENABLE_URL_SPEECH;
        String enableSectionSpeech = CommonConstants.ANDROID_ENABLE_SECTION_SPEECH;
        int sectionSpeechLen = CommonConstants.CUT_TTS_HTTP_LENTH;

        StringBuilder configInfo = new StringBuilder();
        // Example output: "AndroidUseRTCSpeech = 1, AndroidEnableSysSpeech = 0,
        // AndroidEnableUrlSpeech = 1, TTSDividePlan = 1,TTSDividePlanLen = 200"; the last
        // separator has no space.
        configInfo.append("AndroidUseRTCSpeech")
                .append(" = ").append(useRTCSpeech).append(", ")
                .append("AndroidEnableSysSpeech")
                .append(" = ").append(enableSysSpeech).append(", ")
                .append("AndroidEnableUrlSpeech")
                .append(" = ").append(enableUrlSpeech).append(", ")
                .append("TTSDividePlan")
                .append(" = ").append(enableSectionSpeech).append(",")
                .append("TTSDividePlanLen")
                .append(" = ").append(sectionSpeechLen);
        // The third argument is left empty, and the whole config line goes in the fourth.
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音配置","", configInfo.toString());
    }
}
