/*
 * Holds the settings for one speech recognition session: the engine type, token, URL, user ID,
 * voice detection, timeouts, recording output, noise suppression, hot words, cookies and retry
 * policy. Some settings are public fields written directly, while others are private and reached
 * only through getters and setters. Nothing is validated or cross-checked, so each value is stored
 * exactly as given.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/**
 * Android's Keep annotation stops code shrinking from removing or renaming this class.
 */
@Keep
public class EngineParams {
    /**
     * 自定义cookie
     */
    public static final String CUSTOM_COOKIES = "CustomCookie";

    /**
     * 引擎类型
     */
    public String mEngineType;
    /**
     * asr业务token
     */
    public String mToken;
    /**
     * asr url
     */
    public String mUrl;
    /**
     * asr 用户唯一标识
     */
    public String mUID;
    /**
     * 静音检测全局开关
     */
    public boolean mVad;
    /**
     * 超时时间
     */
    public int mTimeOut;
    /**
     * 引擎面向用户的类型
     */
    public String mInterfaceType;
    /**
     * 是否上传录音，默认为不上传
     */
    public boolean mUnpack = false;
    /**
     * 录音文件输出目录
     */
    public String OUTPUT_FILE;
    /**
     * 场景
     */
    public String mSceneID;

    public int mByteSize;

    public int mTimeVad;

    public int mTimeServer;

    /**
     * Both maps start empty for each instance and are public, so callers add entries to these live
     * maps rather than to copies.
     */
    public Map<String, Object> asrParamMap = new HashMap<String, Object>();
    public Map<String, Object> extendParam = new HashMap<String, Object>();

    /**
     * 是否开启降噪 默认开启
     */
    public boolean OPEN_NS = true;

    public String mMidText;
    private String[] mHotWords;

    private String mASRFile;

    /**
     * 用于记录录音过程中的开关状态
     */
    public StatusFlags mStatus = new StatusFlags();
    private int mFastClickTime = 0;

    private boolean mMuteBackgroundMusic = false;
    /**
     * Any string is accepted by setEncoding, and no check is made against the default.
     */
    private String encoding = "pcm"; //音频编码，默认为pcm
    private boolean mDetectionDecibel = true;// 是否上报语音消息音量变化
    /**
     * The VAD start and end values both default to 5; their unit is not defined in this class.
     */
    private int vadStartTime = 5;
    private int vadEndTime = 5;
    // 自定义识别输出文件名
    private String mCustomFileName = "";
    private boolean mKeepRecogniseFlag = false;


    /**
     * Raw untyped map that starts empty; setCookies replaces the reference instead of merging
     * entries.
     */
    private HashMap mCookieMap = new HashMap();

    private boolean onCallBackLogInfo = false;

    private int mRetryTimes = 10;
    private boolean mRetryFlag = false;

    public HashMap getCustomCookies() {
        return mCookieMap;
    }

    public void setCookies(HashMap cookieDecorator) {
        // Stores the caller's map itself, so later changes the caller makes to it show up through
        // getCustomCookies; passing null makes getCustomCookies return null.
        this.mCookieMap = cookieDecorator;
    }


    public boolean isOnCallBackLogInfo() {
        return onCallBackLogInfo;
    }

    public void setOnLogInfoCallBack(boolean onCallBackLogInfo) {
        this.onCallBackLogInfo = onCallBackLogInfo;

    }


    /**
     * Private, so this class exposes no public way to change the flag, and isKeepRecognise reports
     * its initial false value.
     */
    private void setKeepRecognise(boolean flag) {
        this.mKeepRecogniseFlag = flag;
    }

    public boolean isKeepRecognise() {
        return this.mKeepRecogniseFlag;
    }

    public boolean ismMuteBackgroundMusic() {
        return mMuteBackgroundMusic;
    }

    public void setMuteBackgroundMusic(boolean mute) {
        this.mMuteBackgroundMusic = mute;
    }

    /**
     * Joins the words with a ';' after every entry, including the last: {"a","b"} gives "a;b;". A
     * null or empty array gives "".
     */
    public String getHotWords() {
        if (mHotWords == null || mHotWords.length == 0)
            return "";
        StringBuilder hotWords = new StringBuilder();
        for (String hotWord : mHotWords) {
            hotWords.append(hotWord);
            hotWords.append(";");
        }
        return hotWords.toString();
    }

    public void setHotWords(String[] hotWordList) {
        this.mHotWords = hotWordList;
    }

    // 设置录音文件夹路径
    public void setSaveRecordFileFolderPath(String fileFolderPath) {
        // Writes the same public field that getRecorderFileFolderPath reads; null or an empty path
        // is stored unchanged.
        OUTPUT_FILE = fileFolderPath;
    }

    public String getRecorderFileFolderPath() {
        return OUTPUT_FILE;
    }

    // 设置文件的名称，默认为""
    public void setCustomOutPutFileName(String fileName) {
        mCustomFileName = fileName;
    }

    public String getCustomFileName() {
        return mCustomFileName;
    }

    public String getAsrFilePath() {
        return mASRFile;
    }

    public void setNeedAsrFilePath(String asrPath) {
        this.mASRFile = asrPath;
    }

    // 设置去噪开关
    public void setNoiseSuppression(boolean isNS) {
        // Shares state with the public OPEN_NS field, so assigning either one changes what
        // isNoiseSuppression returns.
        OPEN_NS = isNS;
    }

    // 降噪开关判断
    public boolean isNoiseSuppression() {
        return OPEN_NS;
    }

    public int getFastClickTime() {
        return mFastClickTime;
    }

    public void setFastClickTime(int mFastClickTime) {
        this.mFastClickTime = mFastClickTime;
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * 设置编码，默认为pcm
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * 是否打开声音大小上报，默认打开
     */
    public boolean isOpenDecibel() {
        return mDetectionDecibel;
    }

    public void setOpenDecibel(boolean openDecibel) {
        this.mDetectionDecibel = openDecibel;
    }

    public int getVadStartTime() {
        return vadStartTime;
    }

    public void setVadStartTime(int vadStartTime) {
        this.vadStartTime = vadStartTime;
    }

    public int getVadEndTime() {
        return vadEndTime;
    }

    public void setVadEndTime(int vadEndTime) {
        this.vadEndTime = vadEndTime;
    }

    /**
     * 设置重试次数
     */
    public void setNetRetryTimes(int retryTimes) {
        // Defaults to 10 and is stored separately from the retry flag; setting the count does not
        // turn the flag on.
        this.mRetryTimes = retryTimes;
    }

    public int getNetRetryTimes() {
        return this.mRetryTimes;
    }

    public void setRetryFlag(boolean flag) {
        this.mRetryFlag = flag;
    }

    public boolean getRetryFlag() {
        return mRetryFlag;
    }

    public void setSceneID(String mSceneID) {
        this.mSceneID = mSceneID;
    }

    public String getSceneID() {
        return mSceneID;
    }

    /**
     * Six independent booleans that all start true; each EngineParams creates its own instance in
     * mStatus, so sessions do not share these flags.
     */
    public static class StatusFlags {
        public boolean flagA = true;
        public boolean flagB = true;
        public boolean flagC = true;
        public boolean flagD = true;
        public boolean flagE = true;
        public boolean flagF = true;
    }
}
