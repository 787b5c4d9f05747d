/*
 * Runs one speech recognition session per sessionId on top of the static TBNR_JNI_API calls. Each
 * instance registers itself in a shared static array under its sessionId, so the static event and
 * result callbacks can find it and pass the data on to its listener. The invalid flag gates every
 * call: start() clears it when it succeeds, and stop() sets it again when it succeeds. The
 * expected order is start, setOnCallbackListener, sendData for each frame, then stopRecording.
 * stopRecording waits for a completion event, stops the session and calls the static exit. state
 * and lastOperateTime are only kept for callers through setState.
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

import app.speech.log.SpeechLogger;

/**
 * 使用注意事项：
 * 1.setOnCallbackListener
 */
@Keep
public class TBNREnginer {
    private static final String TAG = TBNREnginer.class.getSimpleName();
    /**
     * Shared by all instances and indexed by sessionId; its length comes from the first
     * constructor's maxEngineCount, and counts given later are ignored.
     */
    private static TBNREnginer[] enginers;
    private int asrVersion = 0;
    private int sessionId = -1;//会话码，用于创建/销毁引擎
    /**
     * Volatile so that a write made by one thread is seen by the polling loop in waitStopComplete.
     */
    private volatile boolean invalid = true;
    private OnCallBackListener listener = null;
    private volatile boolean isStopRecorded = false;//标识是否走到stopRecorded的流程

    private EngineState state = EngineState.INIT;//引擎状态
    private long lastOperateTime = 0;//引擎状态的最后更新时间

    /**
     * sessionId must lie in 0..maxEngineCount-1 of the first construction or the array store
     * throws; a second instance with the same id replaces the first in its slot.
     */
    public TBNREnginer(int asrVersion, int maxEngineCount, int sessionId) {
        if (enginers == null) {
            synchronized (TBNREnginer.class) {
                if (enginers == null) {
                    enginers = new TBNREnginer[maxEngineCount];
                }
            }
        }
        this.asrVersion = asrVersion;
        this.sessionId = sessionId;
        enginers[sessionId] = this;
    }

    private boolean canDo() {
        return !this.invalid;
    }

    private void disable() {
        this.invalid = true;
    }

    private void enable() {
        this.invalid = false;
    }

    /**
     * Returns -55 while the engine is not enabled, otherwise the listener's answer;
     * setOnCallbackListener must have run first so the listener is set. Both completion events
     * raise isStopRecorded, which ends the wait in stopRecording.
     */
    public static int eventCallbackFunc(TBNR_Event event, int sessId) {
        TBNREnginer enginer = enginers[sessId];
        if (!enginer.canDo())
        {
            return -55;
        }
        int ret = enginer.listener.event(event);
        switch (event) {
            case TBNR_EVENT_STOP_COMPLETE:
                //完成识别
                enginer.isStopRecorded = true;
                break;
            case TBNR_EVENT_RECOGNITION_COMPLETE:
                //完成识别
                enginer.isStopRecorded = true;
                break;
        }

        return ret;
    }

    public static int exit() {
        return TBNR_JNI_API.TBNR_Exit();
    }

    public static int init(String resPath, String logPath, int logPriority) {
        return TBNR_JNI_API.TBNR_Init(resPath, logPath, logPriority);
    }

    /**
     * A blank jsonContext on the first task, such as "  ", returns -44 without reaching the
     * listener, while a null jsonContext is passed on; tasks must hold at least one element.
     */
    public static int resultCallbackFunc(TBNR_Task[] tasks, int sessionId) {
        if (!enginers[sessionId].canDo())
        {
            return -55;
        }
        if (tasks[0].jsonContext != null) {
            if (tasks[0].jsonContext.trim().isEmpty()) {
                return -44;
            }
        }
        return enginers[sessionId].listener.result(tasks);
    }

    private int setEventCallbackFunc() {
        return TBNR_JNI_API.TBNR_SetEventCallbackFunc(this.asrVersion, this.sessionId);
    }


    private int setResultCallbackFunc() {
        return TBNR_JNI_API.TBNR_SetResultCallbackFunc(this.asrVersion, this.sessionId);
    }

    /**
     * A return of 0 disables the engine, so later sendData calls and callbacks get -55.
     */
    private int stop() {
        if (!canDo())
        {
            return -55;
        }
        int ret = TBNR_JNI_API.TBNR_Stop(this.sessionId);
        if (ret == 0) {
            disable();
        }
        return ret;
    }

    /**
     * Polls every 5 ms with no timeout until a completion event arrives, the engine is not
     * enabled, or the waiting thread is interrupted.
     */
    private void waitStopComplete()
    {
        // Exits when a completion event sets the flag or the engine is disabled; on interrupt it
        // restores the interrupt flag and returns early.
        while (!isStopRecorded && canDo())
        {
            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Builds a one-task "no speech" result with zero timestamps and saveFileIdx -1; taskId goes
     * into the task's sessionId and this engine's sessionId into decoderId.
     */
    public TBNR_Task[] emptyTask(long taskId) {
        TBNR_Task[] tbnrTasks = new TBNR_Task[1];
        tbnrTasks[0] = new TBNR_Task();
        tbnrTasks[0].dataTimestamp = 0L;
        tbnrTasks[0].dataTimestampEnd = 0L;
        tbnrTasks[0].saveFileIdx = -1l;
        tbnrTasks[0].sessionId = taskId;
        tbnrTasks[0].decoderId = sessionId;
        tbnrTasks[0].jsonContext = "{\"final\":\"true\",\"text\":\"no speech\",\"snr\":\"\",\"role\":\"\"}";
        tbnrTasks[0].wordresult = new TBNR_WORDRESULT[1];
        tbnrTasks[0].wordresult[0] = new TBNR_WORDRESULT();
        tbnrTasks[0].wordresult[0].candNum = 1;
        tbnrTasks[0].wordresult[0].ACand = new TBNR_ACand[ 1 ];
        tbnrTasks[0].wordresult[0].ACand[0] =  new TBNR_ACand();
        tbnrTasks[0].wordresult[0].ACand[0].text = "no speech";
        tbnrTasks[0].wordresult[0].ACand[0].phone = "no speech";
        tbnrTasks[0].wordresult[0].ACand[0].score = 1.0f;
        tbnrTasks[0].wordresult[0].ACand[0].segTime = "";
        tbnrTasks[0].wordresult[0].ACand[0].startTime = 0.0f;
        tbnrTasks[0].wordresult[0].ACand[0].endTime = 0.0f;
        return tbnrTasks;
    }

    /**
     * 获取当前状态后经过的时间间隔
     *
     * @return
     */
    public long getLastOperateTime() {
        // If setState has never run, lastOperateTime is 0 and this returns the current epoch
        // milliseconds.
        return System.currentTimeMillis() - lastOperateTime;
    }

    /**
     * 获取sessionId
     * @return
     */
    public int getSessionId() {
        return this.sessionId;
    }

    /**
     *
     * @return 获取引擎状态
     */
    public EngineState getState() {
        return this.state;
    }

    /**
     * 判断当前引擎是否已启动且可用
     *
     * @return
     */
    public boolean isAlive() {
        return canDo();
    }

    /**
     * 传递一帧语音数据给tbnr解码
     *
     * @param pBuffer
     * @return
     */
    public int sendData(byte[] pBuffer, int sessionId, int dataSize, long dataTimestamp) {
        if (!canDo())
        {
            return -55;
        }
        // The caller's sessionId fills the native engineId slot, this engine's id fills the
        // sessionId slot, and dataSize and dataTimestamp fill the last two.
        return TBNR_JNI_API.TBNR_SendData(pBuffer, sessionId, this.sessionId, dataSize, dataTimestamp);
    }


    /**
     * 设置回调接口
     *
     * @param listener
     */
    public int setOnCallbackListener(OnCallBackListener listener) {
        // Only works after a successful start (otherwise -55). If registering the result callback
        // fails, the engine is stopped and -1 returned; if the event callback fails, it is stopped
        // and -2 returned; 0 means both succeeded. The listener stays stored even on failure.
        if (!canDo())
        {
            return -55;
        }
        this.listener = listener;
        int ret = this.setResultCallbackFunc();
        SpeechLogger.error("Model",ret + "set  callback");
        if (ret < 0) {
            stop();
            return -1;
        }
        ret = this.setEventCallbackFunc();
        if (ret < 0) {
            this.stop();
            ret = -2;
        } else {
            ret = 0;
        }
        return ret;
    }

    /**
     * @param state
     */
    public void setState(EngineState state) {
        this.state = state;
        lastOperateTime = System.currentTimeMillis();
    }

    /**
     * 启动一个当前引擎
     */
    public int start() {
        // Refuses with -55 when already enabled. Because enable() runs only after the native call
        // returns, any event delivered during TBNR_Start finds the engine disabled and gets -55.
        if (canDo())
        {
            return -55;
        }
        int ret = TBNR_JNI_API.TBNR_Start(this.sessionId, "");
        if (ret >= 0) {
            enable();
        }
        return ret;
    }

    /**
     * 终止当前引擎的录音
     */
    public int stopRecording() {
        long startTime;
        long endTime;

        startTime = System.currentTimeMillis();
        // Cleared before the native call, so a completion event delivered during
        // TBNR_StopRecording sets it again afterwards and is not lost.
        isStopRecorded = false;
        int ret = TBNR_JNI_API.TBNR_StopRecording(this.sessionId);
        endTime = System.currentTimeMillis();
        SpeechLogger.info(TAG,"enginers[" + this.sessionId + "].stopRecording()..." + "ret=" + ret+", cost time:" + (endTime - startTime));

        startTime = System.currentTimeMillis();
        waitStopComplete();
        endTime = System.currentTimeMillis();
        SpeechLogger.info(TAG,"enginers[" + this.sessionId + "].decodeComplete()" + ". cost time:" + (endTime - startTime));

        startTime = System.currentTimeMillis();
        // The value returned to the caller is this stop() result; the stopRecording and exit codes
        // are only logged.
        ret = stop();
        endTime = System.currentTimeMillis();
        SpeechLogger.info(TAG,"enginers[" + this.sessionId + "].stop()..." + "ret:" + ret+", cost time:" + (endTime - startTime));

        int finalRet = exit();
        if(finalRet==0) {
            SpeechLogger.error("222backPress_b", "result0");

        }else if(finalRet !=0)
        {
            SpeechLogger.error("222backPress_b", "result" + finalRet);

        }
        SpeechLogger.error("222backPress_mm", "222mm");
        SpeechLogger.error("222backPress_b","0 end "+System.currentTimeMillis());
        return ret;
    }

    /**
     * Nothing in this class moves between these states; only callers change it through setState.
     */
    public enum EngineState {
        INIT,//引擎初始化成功，当前状态可用
        RECOG,//引擎开始录音，当前状态不可用
        STOPING,//引擎停止录音，但是未识别完成，当前状态不可用，等待回调offline
        STOPED//引擎停止录音，的识别已经完成，当前状态可用
    }
}
