package sdk.speech.recorder.writer;

/**
 * 录音数据监听回调
 */
public interface RecordDataListener {

    /**
     * 开始录音
     */
    void start();

    /**
     * 是否停止
     *
     * @return 是 否
     */
    boolean shouldStop();

    /**
     * 录音音频数据回调
     *
     * @param data 录音音频数据
     * @param byteCount 数据字节长度
     */
    void onData(byte[] data, int byteCount);

    /**
     * 结束录音
     */
    void onEnd();

    /**
     * 释放
     */
    void release();

}
