package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

import app.speech.log.SpeechLogger;

@Keep
public class TBNR_JNI_API {
    private static final String TAG = TBNR_JNI_API.class.getSimpleName();
    public static int TBNR_TSR_ALAW_PCM = 0;
    public static int TBNR_TSR_ULAW_PCM = 1;
    public static int TBNR_TSR_LINEAR_PCM = 2;
    public static int TBNR_TSR_ADPCM = 3;
    public static int TBNR_TSR_RAW_16 = 6;
    public static int TBNR_TSR_16K_16 = 14;
    public static int TBNR_TSR_MFCC = 16;
    public static int TBNR_TSR_MFCCPLP = 17;
    public static int TBNR_TSR_RASTAPLP = 18;
    public static int TBNR_TSR_WITHEAD = 19;
    public static int TBNR_TSR_MFCC_FE = 24;
    public static int TBNR_TSR_MFCCPLP_FE = 25;
    public static int TBNR_TSR_RASTAPLP_FE = 26;
    public static int TBNR_TSR_WITHEAD_FE = 27;
    public static int TBNR_TSR_SILENCE = 32;
    public static int TBNR_TSR_LOST = 33;

    /**
     * Takes no session id, unlike the per-session calls below.
     */
    public static int TBNR_Exit() {
        // Stand-in for the vendor engine's native library, which is not here: nothing to release.
        return 0;
    }

    public static int TBNR_Init(final String resPath, final String logPath, int priority) {
        // Stand-in: the engine's models are not loaded; initialisation is reported as done.
        return 0;
    }

    /**
     * 发送录音信息给引擎进行识别，此过程需在引擎start后终止前调用。
     *
     * @param sourceStr
     * @param engineId
     * @param sessionId
     * @param volumn
     * @param img
     * @return
     */
    public static int TBNR_SendData(byte[] sourceStr, int engineId, int sessionId, int volumn, long img) {
        // Stand-in: audio is taken but never recognised, so no result is called back.
        return 0;
    }

    public static int TBNR_Start(int sessionId, String str) {
        // Stand-in: the session starts at once and says so through the event callback.
        TBNR_EventCallbackFunc(TBNR_Event.TBNR_EVENT_START_COMPLETE.ordinal(), sessionId);
        return 0;
    }

    public static int TBNR_Stop(int sessionId) {
        return 0;
    }

    public static int TBNR_StopRecording(int sessionId) {
        // Stand-in: recording ends at once and says so through the event callback.
        TBNR_EventCallbackFunc(TBNR_Event.TBNR_EVENT_STOP_COMPLETE.ordinal(), sessionId);
        return 0;
    }

    /**
     * 事件回调
     *
     * @param event
     * @param sessionID
     * @return
     */
    public static int TBNR_EventCallbackFunc(int event, int sessionID){
        // Registered with native by this exact name in TBNR_SetEventCallbackFunc, so renaming this
        // method breaks event delivery.
        SpeechLogger.error(TAG,"=====TBNR_EventCallbackFunc====eventId:" + event+",sessionID:"+sessionID);
        return TBNREnginer.eventCallbackFunc(TBNR_Event.convert(event), sessionID);
    }


    /**
     * native 层面的事件回调函数设置
     *
     * @param type
     * @param sessionId
     * @return
     */
    public static int TBNR_SetEventCallbackFunc(int type, int sessionId) {
        // type is ignored; the same handler name is always registered.
        return TBNR_SetEventCallbackFunc("TBNR_EventCallbackFunc", sessionId);
    }

    /**
     * native 层面结果回调函数的设置
     *
     * @param type
     * @param sessionId
     * @return
     */
    public static int TBNR_SetResultCallbackFunc(int type, int sessionId) {
        // Only type 2, which comes from asrVersion, selects the V2 name. These strings are handed
        // to native as callback names.
        if (type == 2) {
            SpeechLogger.debug(TAG, "set asr callback TBNR_SetResultCallbackFuncV2");
            return TBNR_SetResultCallbackFunc("TBNR_SetResultCallbackFuncV2", sessionId);
        } else {
            return TBNR_SetResultCallbackFunc("TBNR_SetResultCallbackFunc", sessionId);
        }
    }

    /**
     * 结果回调，并且将task copy到新的内存区域，避免native内存释放导致jni内存的释放
     *
     * @param src
     * @param sessionId
     * @return
     */
    public static int TENR_ResultCallbackFunc(TBNR_Task[] src, int sessionId) {
        // src must be non-null; the listener receives only the copies.
        TBNR_Task[] dest = new TBNR_Task[src.length];
        for (int i=0; i< src.length;i++) {
            dest[i] = new TBNR_Task(src[i]);
        }
        return TBNREnginer.resultCallbackFunc(dest, sessionId);
    }

    private static int TBNR_SetResultCallbackFunc(String strCallbackName, int sessionId) {
        // Stand-in: the Java callbacks above are called directly, so the names need no registering.
        return 0;
    }
    private static int TBNR_SetEventCallbackFunc(String strCallbackName, int sessionId) {
        return 0;
    }
}
