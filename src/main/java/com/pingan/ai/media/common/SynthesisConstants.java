/*
 * Holds fixed settings for audio and video synthesis: a 640 by 480 frame size, H.264 video at 30
 * frames per second and 864000 bit/s with one-second key-frame spacing, and mono AAC-LC audio at
 * 16000 Hz and 16 kbit/s with a 1600-byte input limit and a 1024-byte buffer. The last three
 * constants are mode selectors.
 */
package com.pingan.ai.media.common;

import android.media.MediaCodecInfo;

/**
 * 描述：音视频合成常量
 */
public class SynthesisConstants {
    /**
     * 默认视频宽度640
     */
    public static final int DEFALUT_VIDEO_WIDTH = 640;
    /**
     * 默认音频高度480
     */
    public static final int DEFAULT_AUDIO_HEIGHT = 480;
    /**
     * 视频帧率 30帧
     */
    public static final int VIDEO_FRAME_RATE = 30;
    /**
     * 视频比特率
     */
    public static final int VIDEO_BIT_RATE = 864000;
    /**
     * 关键帧间隔时间 1s
     */
    public static final int VIDEO_FRAME_INTERVAL = 1;
    /**
     * 视频编码类型
     */
    public static final String VIDEO_MIME_TYPE = "video/avc";
    /**
     * MediaCodec 音频类型：AAC
     */
    public static final String AUDIO_MIME_TYPE = "audio/mp4a-latm";
    /**
     * 声道数
     */
    public static final int AUDIO_CHANNEL_COUNT = 1;
    /**
     * 采样率16000
     */
    public static final int AUDIO_SMAPLE_RATE = 16000;
    /**
     * 音频比特率 16kbps
     */
    public static final int AUDIO_BIT_RATE = 16 * 1000;
    /**
     * 音频每帧可接收的最大值 100 * 16
     */
    public static final int AUDIO_MAXINPUT_SIZE = 100 * 16;
    /**
     * MediaCodec 音频编码属性
     */
    public static final int AUDIO_ACC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    /**
     * 音频缓冲区的大小 1024
     */
    public static final int AUDIO_BUFFER_SIZE = (8 * 128);

    /**
     * The mode values 0, 1 and 2 are compared as plain ints, so they must stay distinct.
     */
    public static final int SYNTHESIS_MODE_AUDIO = 0;
    public static final int SYNTHESIS_MODE_VIDEO = 1;
    public static final int SYNTHESIS_MODE_AVIDEO = 2;
}
