/*
 * Routes speech-engine callbacks between a whole-course listener and a per-command listener, and
 * collects the finished sentences from the whole-course one. Switching whole-course recognition on
 * attaches its listener and prepares the engine if needed. Switching it off posts a task to the
 * engine's thread that detaches the listener and cancels audio. A switch counter lets that task
 * see whether a command listener took over in the meantime, and if so it leaves things alone. On
 * an engine error, the listener cancels the audio, waits a configured delay and prepares a new
 * session.
 */
package com.pingan.ai.asr.znzj;

import android.os.Handler;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.pingan.ai.asr.ASRInterface;
import com.pingan.ai.asr.ASRInterfaceManager;
import com.pingan.ai.speech.impl.OnSpeechRecognizeListener;

import java.util.LinkedHashSet;

public class SpeechRecognizeListenerDispatcher {
    private static final String TAG = "SpeechRecognizeListener| 全程 ｜";
    /**
     * Points at the whole-course listener while it is on, and is null after it is switched off.
     */
    public OnSpeechRecognizeListener readyListenner;
    //用于 指令语音识别
    public OnSpeechRecognizeListener recognizeCommandListenner;
    /**
     * Incremented on every command-listener switch; volatile because a posted switch-off task
     * reads it on the engine's handler thread.
     */
    private volatile int mCommandSwitchCount;
    private ASRInterface mASRInterface;
    /**
     * Only finished sentences accumulate here; getRecognizeContent reads them and stringBuildClear
     * empties them.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    //已确定句子的识别结果
    private String speechResult = "";
    //本次识别返回的句子缓存
    private String speechCache = "";
    // 全程语音识别监听器
    private OnSpeechRecognizeListener mOnSpeechRecognizeListener = new OnSpeechRecognizeListener() {

        @Override
        public void onVolumeChanged(int volumn) {

        }

        @Override
        public void onRecognizerResult(String recognizerResult) {

        }

        @Override
        public void onRealRecognizerResult(String recognizerResult, String status, String time, LinkedHashSet<String> words) {

            DrLogger.d("RECORDING", "SpeechRecognizeListener| 全程 ｜ : " + recognizerResult + " islast:" + status + " requestTime:" + time);

            if (recognizerResult.length() < 0) {
                return;
            }
            // Status "1" marks a finished sentence: it is appended to speechResult and the buffer,
            // and the interim cache is reset. Status "0" is an interim result that only replaces
            // the cache; for example, interim "hel" then final "hello" leaves "hello" in the
            // buffer once.
            if ("1".equals(status)) {
                speechCache = "";
                speechResult = speechResult + recognizerResult;
                stringBuffer.append(recognizerResult);
            } else if ("0".equals(status)) {
                speechCache = recognizerResult;
            }
        }

        @Override
        public void onEosEnd() {
            DrLogger.d("RECORDING", "SpeechRecognizeListener| 全程 ｜ ｜ recognizeFinish | 语音识别结束");
            // Logs whether the engine is still prepared after an end-of-speech callback.
            DrLogger.d("RECORDING", "SpeechRecognizeListener| 全程 ｜ ｜ isPrepared " + mASRInterface.isPrepared());
        }

        @Override
        public void onError(String sessionId, int errorcode, String error) {
            DrLogger.d("RECORDING", "SpeechRecognizeListener| 全程 ｜onError sessionId=" + sessionId + "，desc=" + error);
            // Re-fetches the engine, and recovers only if it is prepared: it cancels the current
            // audio, blocks this thread for ASR_DELAY_TIME milliseconds, then prepares a new
            // session with 600 ms VAD start and end times.
            mASRInterface = ASRInterfaceManager.getInstance();
            if (mASRInterface != null && mASRInterface.isPrepared()) {
                mASRInterface.cancelAudio();
                try {
                    Thread.sleep(Long.parseLong(CommonConstants.ASR_DELAY_TIME));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // prepare audio
                EngineParams params = new EngineParams();
                params.setVadStartTime(600);
                params.setVadEndTime(600);
                mASRInterface.prepareWriteAudio(params);
            }
        }
    };

    /**
     * 获取语音识别内容
     */
    public String getRecognizeContent() {
        // Returns only finished sentences; the interim cache is never included.
        return stringBuffer.toString();
    }

    public void stringBuildClear() {
        // Resets the buffer and speechResult but leaves speechCache as it is.
        stringBuffer.setLength(0);
        speechResult = "";
    }

    public void switchRecogCommand(OnSpeechRecognizeListener listener) {
        recognizeCommandListenner = listener;
        // Installs the command listener directly, replacing the whole-course one. Bumping the
        // counter makes any switch-off task already posted skip its detach and cancel.
        mCommandSwitchCount++;
        mASRInterface = ASRInterfaceManager.getInstance();
        if (mASRInterface != null) {
            mASRInterface.setOnSpeechRecognizeListener(recognizeCommandListenner);
        }
        PaLogger.d("语音识别｜指令 ：" + listener);
    }

    public void switchToWholeCourseAiRecog(final boolean ready) {
        // Updated even when the engine is missing, so it reflects the request rather than what the
        // engine actually holds.
        readyListenner = ready ? mOnSpeechRecognizeListener : null;
        mASRInterface = ASRInterfaceManager.getInstance();
        if (mASRInterface != null) {
            if (!ready) {
                Handler handler = mASRInterface.getThreadHandler();
                if (handler != null) {
                    // The count captured now is compared when the task runs. If switchRecogCommand
                    // ran in between, the command listener stays attached and audio is not
                    // cancelled. With no handler, nothing is detached at all.
                    final int commandSwitchCount = mCommandSwitchCount;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mASRInterface != null && commandSwitchCount == mCommandSwitchCount) {
                                mASRInterface.setOnSpeechRecognizeListener(null);
                                mASRInterface.cancelAudio();
                            }
                        }
                    });
                }
            } else {
                // Switching on attaches the listener at once and prepares a session only if the
                // engine is not prepared yet, using the same 600 ms VAD values as error recovery.
                mASRInterface.setOnSpeechRecognizeListener(mOnSpeechRecognizeListener);
                if (!mASRInterface.isPrepared()) {
                    DrLogger.d("COMMON", "语音识别 | 全程 ｜初始化参数 ======");
                    EngineParams params = new EngineParams();
                    params.setVadStartTime(600);
                    params.setVadEndTime(600);
                    mASRInterface.prepareWriteAudio(params);
                }
            }
        }
        DrLogger.d("COMMON", "语音识别 ｜全程 | ready =" + ready + " |readyListenner =" + readyListenner);
    }
}
