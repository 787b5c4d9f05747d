package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

/**
 * IEngineCallback callback of asr recognition.
 */
public interface IEngineCallback
{
    /**
     * The constant order fixes ordinal() and compareTo results, so reordering or inserting values
     * changes those numbers for any code that relies on them.
     */
    public enum RECORDER_STATUS
    {
        END,
        ERROR,
        BEGIN,
        RELEASE,
        STOP;
    }

	/**
     * Called when asr begins speech.
     *
     * @param sessionID unique session ID generated..
     */
    void onBeginOfSpeech(String sessionID);

    /**
     * Called when a silence node is detected.
     *
     * @param sessionID unique session ID generated..
     */
    default void onSilenceNodeNotification(String sessionID) {
    }

    /**
     * Called when asr finished recording.
     *
     * @param sessionID unique session ID generated..
     */
    void onEndOfSpeech(String sessionID, String file, Throwable error);

    /**
     * An error occurred at any point during asr session.
     *
     * @param sessionID unique session ID generated..
     * @param errorCode An int containing the error code.
     * @param error     Describes the cause of error.
     */
    void onError(String sessionID, int errorCode, String error);

    /**
     * Final here binds no implementation; an override may declare the parameter without it.
     */
    default void onRecorderStatus(final RECORDER_STATUS status) {
    }

    /**
     * Called when partial results are found.
     *
     * @param sessionID unique session ID generated..
     * @param content   partial result.
     * @param isLast    is the last sentence or not.
     */
	void onResult(String sessionID, String content, boolean isLast);

    /**
     * onExtendResult 扩展识别结果回调
     */
    void onExtendResult(String id, String key, String value);

    /**
     * On volume changed.
     * 说话声音大小变化回调
     */
    void onVolumeChanged(String sessionID, int volume);

    /**
     * On log info.
     *
     * @param sessionID the session id
     * @param logStr    the log str
     */
    default void onLogInfo(String sessionID, String logStr) {
    }

    /**
     * get file when audio file ready  with file
     */
    default void onFile(String id,String file) {
    }

    default void onWaveFileBack(String id, String file) {
    }


}
